/*
 * Tests, under Robolectric, the calls the engine makes into the Java side and the callbacks sent
 * back, which are read from log lines tagged "Engine". Each test starts SDLActivity through
 * GameTest.start on a platform number, runs posted or delayed work with idle, and then checks
 * state or logs. The areas covered are build and locale queries, DPI, asset lookup, video playback
 * and the surface shown for it, command dispatch, zero-configuration registration with NsdManager,
 * and routing of generic motion. A shadow swaps in for SDLJoystickHandler.handleMotionEvent and
 * records the event it is given, so the test can check joystick routing without a real controller.
 */
package com.belririo.nightmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the engine asks of the Java side, with the engine's stand-in recording what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest extends GameTest
{
    @Test
    public void engineQueries()
    {
        SDLActivity activity = start(0);
        assertEquals(Build.MANUFACTURER, SDLActivityExtensions.getBuildString(SDLActivityExtensions.BUILDSTRING_MANUFACTURER));
        // An unknown build-string id gives an empty string, not an exception.
        assertEquals("", SDLActivityExtensions.getBuildString(99));
        assertEquals("en-US", SDLActivityExtensions.getLocale());

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.xdpi = 120;
        metrics.ydpi = 240;
        // ydpi and the larger of the two are both 240, so this assertion does not tell those two
        // rules apart.
        assertEquals(240, SDLActivityExtensions.getDPI(), 0);

        // intro.mp4 has to exist in the test assets, and a missing name returns null.
        assertNotNull(SDLActivityExtensions.getAssetFileDescriptor("intro.mp4"));
        assertNull(SDLActivityExtensions.getAssetFileDescriptor("missing.mp4"));
    }

    @Test
    public void videoPlaysFromTheAssetsUntilItCompletesOrStops()
    {
        // The player stand-in decodes nothing: every source is a one-second video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        start(0);
        VideoPlayback video = SDLActivityExtensions.getVideoPlayback();
        SurfaceView surface = SDLActivityExtensions.getVideoPlaybackSurface();

        video.play("intro");
        // Playback starts from posted work. idle(0) runs that work without moving the clock.
        idle(0);
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, surface.getVisibility());
        // Moving the clock 1000 ms, the one-second length set above, lets completion fire, which
        // stops playback and hides the surface.
        idle(1000);
        assertFalse(video.isPlaying());
        assertEquals(View.INVISIBLE, surface.getVisibility());

        video.play("intro");
        idle(0);
        video.stop();
        idle(0);
        assertFalse(video.isPlaying());
        assertEquals(View.INVISIBLE, surface.getVisibility());

        // A missing asset never starts playing, and the surface stays hidden.
        video.play("missing");
        idle(0);
        assertFalse(video.isPlaying());
        assertEquals(View.INVISIBLE, surface.getVisibility());
    }

    @Test
    public void commands()
    {
        SDLActivity activity = start(0);
        // Delayed work from startup runs first, so it cannot be what sets the flag checked below.
        idle(1000);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        SDLActivity.sendMessage(Constants.COMMAND_RESET_IMMERSIVE_MODE, null);
        idle(0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

        Message unknown = Message.obtain();
        unknown.arg1 = 999;
        // False here is what makes SDLCommandHandler fall through to its own handling.
        assertFalse(SDLActivityExtensions.handleMessage(unknown));

        SDLActivity.sendMessage(Constants.COMMAND_DOTHROW, null);
        // The exception comes out while the main looper dispatches the message, so it is expected
        // from idle, not from sendMessage.
        assertThrows(RuntimeException.class, () -> idle(0));
    }

    @Test
    public void zeroConfigRegistersWithNsdAndTellsTheEngine()
    {
        // With INTERNET granted, registration goes through NsdManager.
        // zeroConfigWithoutInternetFailsAtOnce covers the case without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        start(0);
        ZeroConfiguration zeroConfig = SDLActivityExtensions.getZeroConfiguration();
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName("nightmare");
        info.setServiceType("_nightmare._tcp");
        info.setPort(4000);
        NsdManager nsd = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);

        zeroConfig.zeroConfigRegister(5, "nightmare", "_nightmare._tcp", 4000);
        idle(0);
        // The status callback echoes request id 5, given to zeroConfigRegister.
        assertTrue(logs("Engine").contains("onNativeZeroConfigStatus(5, true)"));
        // Id 6 was never registered, so unregistering it leaves the listener for id 5 in place.
        // Only id 5 removes it.
        zeroConfig.zeroConfigUnregister(6);
        assertNotNull(shadowOf(nsd).getRegistrationListener(info));
        zeroConfig.zeroConfigUnregister(5);
        assertNull(shadowOf(nsd).getRegistrationListener(info));
    }

    @Test
    public void zeroConfigWithoutInternetFailsAtOnce()
    {
        start(0);
        SDLActivityExtensions.getZeroConfiguration().zeroConfigRegister(7, "nightmare", "_nightmare._tcp", 4000);
        // No idle is needed because the failure is reported before zeroConfigRegister returns.
        assertTrue(logs("Engine").contains("onNativeZeroConfigStatus(7, false)"));
    }

    /**
     * Builds a one-pointer mouse-tool event at (10, 20) with HSCROLL 1 and VSCROLL -2, using the
     * given source and action.
     */
    private static MotionEvent motion(int source, int action)
    {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 10;
        coords.y = 20;
        coords.setAxisValue(MotionEvent.AXIS_HSCROLL, 1);
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -2);
        // After the pointer arrays come metaState 0, buttonState 0, precision 1 on both axes,
        // deviceId 0, edgeFlags 0, the source, and flags 0.
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, source, 0);
    }

    @Implements(SDLJoystickHandler.class)
    public static class ShadowRecordingJoystickHandler
    {
        /**
         * Static, so the test can read it after dispatch. It persists between tests, but only this
         * class's test reads it.
         */
        static MotionEvent handled;

        @Implementation
        protected boolean handleMotionEvent(MotionEvent event)
        {
            handled = event;
            // Returns false, yet the test expects the dispatch to report true, so the listener's
            // answer for joystick events does not follow this result.
            return false;
        }
    }

    @Test
    @Config(shadows = ShadowRecordingJoystickHandler.class)
    public void genericMotionGoesToTheMouseOrTheJoystick()
    {
        start(0);
        View surface = SDLActivityExtensions.getLayout().getChildAt(0);

        assertTrue(surface.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_MOUSE, MotionEvent.ACTION_SCROLL)));
        assertTrue(surface.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_MOUSE, MotionEvent.ACTION_HOVER_MOVE)));
        assertTrue(logs("Engine").contains("onNativeMouse(0, 8, 1.0, -2.0)"));
        assertTrue(logs("Engine").contains("onNativeMouse(0, 7, 10.0, 20.0)"));

        MotionEvent joystick = motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.ACTION_MOVE);
        assertTrue(surface.dispatchGenericMotionEvent(joystick));
        assertSame(joystick, ShadowRecordingJoystickHandler.handled);

        // A touchscreen source is neither mouse nor joystick, so the listener does not consume it.
        assertFalse(surface.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.ACTION_MOVE)));
    }
}
