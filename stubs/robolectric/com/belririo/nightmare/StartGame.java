// The start: plays the host's part (Android, here Robolectric) for one run of the game. Not a test
// of the suite; run it with: mvn -q test -Dtest=StartGame -Dnightmare.platform=N (0 DRM-free,
// 1 OUYA, 2 Google Play).
package com.belririo.nightmare;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartGame
{
    @Test
    public void start() throws Exception
    {
        ShadowLog.stream = System.out;
        ActivityController<SDLActivity> controller = Robolectric.buildActivity(SDLActivity.class)
                .create().start().resume();
        surfaceCreated();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * Robolectric makes no real surface: tells the SDL surface's holder callbacks that it exists,
     * then waits for the game thread that this starts.
     */
    static void surfaceCreated() throws InterruptedException
    {
        SurfaceView surface = (SurfaceView) SDLActivityExtensions.getLayout().getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
        {
            callback.surfaceCreated(surface.getHolder());
        }
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.getName().equals("SDLThread"))
            {
                thread.join(5000);
            }
        }
    }
}
