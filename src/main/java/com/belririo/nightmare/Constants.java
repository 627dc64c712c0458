/*
 * Holds shared compile-time settings: a logging tag, a data version number, a key-debugging switch
 * and distinct integer command codes for cursor, video playback and immersive-mode actions.
 */
package com.belririo.nightmare;

final class Constants
{
	public static final boolean INTENSIVE_KEY_DEBUGGING = false;
	public static final int DATA_VERSION = 22435;
	public static final String LOG_TAG = "Nightmare";

	public static final int COMMAND_CURSOR_ENABLE = 101;
	public static final int COMMAND_CURSOR_DISABLE = 102;
	public static final int COMMAND_VIDEOPLAYBACK_PLAY = 103;
	public static final int COMMAND_VIDEOPLAYBACK_STOP = 104;
	public static final int COMMAND_DOTHROW = 105;
	public static final int COMMAND_RESET_IMMERSIVE_MODE = 106;
}
