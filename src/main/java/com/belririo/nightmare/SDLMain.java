package com.belririo.nightmare;

class SDLMain implements Runnable
{
	/**
	 * nativeInit blocks for the whole life of the game.
	 */
	public void run()
	{
		SDLActivity.nativeInit( SDLActivity.mSingleton.getArguments() );

		// Kill the process once the native main has returned
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
