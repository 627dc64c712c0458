// Stand-in for the game engine's native library: Robolectric shadows of its native methods, which
// log what the engine is told under the tag "Engine". Not the engine; its main loop is not here.
package com.belririo.nightmare;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(SDLActivityExtensions.class)
public class ShadowSDLActivityExtensions
{
    static void told(String call)
    {
        Log.i("Engine", call);
    }

    @Implementation
    protected static void cancelAllTouches()
    {
        told("cancelAllTouches()");
    }

    @Implementation
    protected static void nativeActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        told("nativeActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
    }

    @Implementation
    protected static void nativeDetectPlatform()
    {
        told("nativeDetectPlatform()");
    }

    @Implementation
    protected static void nativeForceQuit()
    {
        told("nativeForceQuit()");
    }

    /** The platform the engine was built for: the system property nightmare.platform (0 if unset). */
    @Implementation
    protected static int nativeGetPlatformType()
    {
        int platform = Integer.getInteger("nightmare.platform", 0);
        told("nativeGetPlatformType() = " + platform);
        return platform;
    }

    @Implementation
    protected static void nativeTrimMemory(int level)
    {
        told("nativeTrimMemory(" + level + ")");
    }

    /** 0 readable, 1 missing, 3 not readable; this stand-in reads no content, so never 2 (corrupt). */
    @Implementation
    protected static int nativeVerifyPackFile(String filename)
    {
        File file = new File(filename);
        int state = !file.exists() ? 1 : (!file.canRead() ? 3 : 0);
        told("nativeVerifyPackFile(" + filename + ") = " + state);
        return state;
    }

    @Implementation
    protected static void setHasTouchScreen(boolean hasTouchScreen)
    {
        told("setHasTouchScreen(" + hasTouchScreen + ")");
    }

    @Implementation
    protected static void setSupportsMultitouch(boolean supportsMultitouch)
    {
        told("setSupportsMultitouch(" + supportsMultitouch + ")");
    }
}
