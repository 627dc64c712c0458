/*
 * Tests startup and lifecycle forwarding. Platform 0 starts with the zero-config, internet, video
 * and user-id subsystems and no OUYA market. The video surface sits hidden above the game surface,
 * and surfaceCreated hands the engine empty arguments. Platform 1 initialises OuyaFacade and the
 * controller, keeps the screen on, and shuts the facade down on destroy. The lifecycle test checks
 * that regaining focus or a volume key restores immersive flags after a 500 ms delay. It also
 * checks that trim-memory, activity results, back and pause reach the engine, and that back does
 * not finish the activity.
 */
package com.belririo.nightmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaFacade;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTest
{
    /**
     * Masks the two flags checked, so other system UI bits do not affect the comparisons.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void drmFreeStartsStandardAndTheSurfaceStartsTheGameThread() throws Exception
    {
        SDLActivity activity = start(0);

        assertSame(activity, SDLActivity.mSingleton);
        // The flags value differs by platform: 10 here, 0 on OUYA.
        assertEquals(10, activity.getFlags());
        assertNull(SDLActivityExtensions.getOuyaMarket());
        assertNotNull(SDLActivityExtensions.getZeroConfiguration());
        assertNotNull(SDLActivityExtensions.getInternet());
        assertNotNull(SDLActivityExtensions.getVideoPlayback());
        assertNotNull(SDLActivityExtensions.getUserId());
        assertFalse(logs("OuyaController").contains("init"));
        assertTrue(logs("Engine").contains("setHasTouchScreen(true)"));

        ViewGroup layout = SDLActivityExtensions.getLayout();
        // Child 0 is the game surface added in onCreate, and the video surface is expected at
        // child 1, above it.
        assertSame(SDLActivityExtensions.getVideoPlaybackSurface(), layout.getChildAt(1));
        assertEquals(View.INVISIBLE, layout.getChildAt(1).getVisibility());

        StartGame.surfaceCreated();
        assertTrue(logs("Engine").contains("nativeInit([])"));
    }

    @Test
    public void ouyaInitialisesTheFacadeAndControllerAndShutsTheMarketOnDestroy()
    {
        SDLActivity activity = start(1);

        assertTrue(OuyaFacade.getInstance().isInitialized());
        assertNotNull(SDLActivityExtensions.getOuyaMarket());
        assertTrue(logs("OuyaController").contains("init"));
        assertTrue(activity.findViewById(android.R.id.content).getKeepScreenOn());
        assertEquals(0, activity.getFlags());

        finish();
        assertFalse(OuyaFacade.getInstance().isInitialized());
    }

    @Test
    public void lifecycleIsForwarded()
    {
        SDLActivity activity = start(0);
        View decor = activity.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
        assertTrue(logs("OuyaController").contains("showCursor(false)"));

        idle(1000);
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        // Nothing has changed at 499 ms. The flags come back at 500 ms.
        idle(499);
        assertEquals(0, decor.getSystemUiVisibility());
        idle(1);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        decor.setSystemUiVisibility(0);
        // The volume key is expected to return false, leaving it to the system, and still to
        // restore immersive mode after 500 ms.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        idle(500);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        activity.onTrimMemory(15);
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onBackPressed();
        // Pausing is where the test expects the engine to hear cancelAllTouches.
        controller.pause();
        assertTrue(logs("Engine").contains("nativeTrimMemory(15)"));
        assertTrue(logs("Engine").contains("nativeActivityResult(7, -1, null)"));
        assertTrue(logs("Engine").contains("cancelAllTouches()"));
        // Back was sent to the game, not to Activity, so the activity is not finishing.
        assertFalse(activity.isFinishing());
    }
}
