// Stand-in for the game engine's native library: Robolectric shadows of its native methods, which
// log what the engine is told under the tag "Engine". Not the engine; its main loop is not here.
package com.belririo.nightmare;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@Implements(SDLActivity.class)
public class ShadowSDLActivity extends ShadowActivity
{
    /** The engine's main would run the game until it quits; this one returns at once. */
    @Implementation
    protected static int nativeInit(Object arguments)
    {
        ShadowSDLActivityExtensions.told("nativeInit(" + Arrays.toString((String[]) arguments) + ")");
        return 0;
    }

    @Implementation
    protected static void onNativeMouse(int button, int action, float x, float y)
    {
        ShadowSDLActivityExtensions.told("onNativeMouse(" + button + ", " + action + ", " + x + ", " + y + ")");
    }
}
