/*
 * Hosts the game on a SurfaceView inside a FrameLayout and passes each lifecycle, input and result
 * callback to SDLActivityExtensions, which does the platform work. The static fields outlive a
 * single activity. mSingleton tells onCreate whether this is a first create or a re-create, and
 * mSDLThread keeps the process to one game thread, started from surfaceCreated. The engine thread
 * reaches the UI thread through sendMessage, whose commands SDLCommandHandler runs on the main
 * looper. Joystick motion goes through the static mJoystickHandler. The static initializer loads
 * the native libraries before any native method here can run.
 */
package com.belririo.nightmare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import tv.ouya.console.api.OuyaActivity;

/**
 * The launcher activity: it holds the SDL surface, hands the lifecycle to SDLActivityExtensions
 * and starts the game thread (SDLMain) once the surface exists.
 */
public class SDLActivity extends OuyaActivity implements SurfaceHolder.Callback, IDownloaderClient
{
    /**
     * Set in onCreate and cleared in onDestroy. While it is null no activity is live, and the next
     * onCreate counts as a first create.
     */
    public static SDLActivity mSingleton = null;

    /**
     * Nothing in this class clears it once it is set, so later surface creations, even in a
     * re-created activity, do not start a second game thread.
     */
    private static Thread mSDLThread = null;
    /**
     * Both handlers are rebuilt on every onCreate. Calling handleJoystickMotionEvent or
     * sendMessage before the first onCreate dereferences null and throws NullPointerException.
     */
    private static SDLJoystickHandler mJoystickHandler = null;
    private static Handler mCommandHandler = null;

    // Load the engine's libraries
    static
    {
        // Runs once, when the class is first initialised, so both libraries are loaded before
        // nativeInit or onNativeMouse can be called.
        System.loadLibrary("SDL2");
        System.loadLibrary("main");
    }

    /**
     * A create after the last activity was destroyed is a first create: the subsystems are built
     * anew.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This has to be read before mSingleton is overwritten below, or every create would look
        // like a re-create.
        boolean firstCreate = (mSingleton == null);
        if(firstCreate)
        {
            // Runs only on a first create, so a re-created activity keeps the subsystems that
            // already exist.
            SDLActivityExtensions.initialize();
        }
        mSingleton = this;

        mJoystickHandler = new SDLJoystickHandler();
        mCommandHandler = new SDLCommandHandler();

        SurfaceView surface = new SurfaceView(getApplication());
        // The holder callbacks drive the game thread: surfaceCreated may start it, and
        // surfaceDestroyed only clears the ready flag.
        surface.getHolder().addCallback(this);
        // Generic motion from the surface goes to this listener. Per EngineTest, mouse events
        // reach onNativeMouse and joystick events reach SDLJoystickHandler.
        surface.setOnGenericMotionListener(new SDLGenericMotionListener_API12());

        ViewGroup layout = new FrameLayout(this);
        layout.addView(surface);
        setContentView(layout);

        // Both hooks get the same arguments, preCreate first and then postCreate, each with the
        // firstCreate flag.
        SDLActivityExtensions.preCreate(this, layout, this, mCommandHandler, firstCreate);
        SDLActivityExtensions.postCreate(this, layout, this, mCommandHandler, firstCreate);
    }

    protected String[] getArguments()
    {
        // Empty, and StartTest expects the engine to log nativeInit([]).
        return new String[0];
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDLActivityExtensions.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDLActivityExtensions.resume();
    }

    @Override
    protected void onDestroy()
    {
        // The extensions are torn down while mSingleton still points at this activity. It is
        // cleared before super.onDestroy.
        SDLActivityExtensions.destroy();
        mSingleton = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        SDLActivityExtensions.onWindowFocusChanged(hasFocus);
    }

    /**
     * Volume keys still go on to the system, which changes the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The extension call runs before super, which returns the system's answer. StartTest
        // expects false for volume down, and immersive mode back 500 ms later.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            SDLActivityExtensions.handleVolumeKey();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        SDLActivityExtensions.onTrimMemory(level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SDLActivityExtensions.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The game decides what back does, so the activity is not finished here.
     */
    @Override
    public void onBackPressed()
    {
        SDLActivityExtensions.onBackPressed();
    }

    @Override
    public void onDownloadStateChanged(int newState)
    {
        // ExpansionTest matches this exact text, state 15 meaning unlicensed, so changing the
        // message breaks that test.
        Log.i(Constants.LOG_TAG, "Expansion file download state: " + newState);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The ready flag is set first. The thread starts only if the extensions return true and no
        // game thread exists yet.
        SDLActivityExtensions.setSurfaceReady(true);
        if(SDLActivityExtensions.surfaceCreated(holder) && mSDLThread == null)
        {
            mSDLThread = new Thread(new SDLMain(), "SDLThread");
            mSDLThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Only the flag is cleared. An already running game thread is not stopped here.
        SDLActivityExtensions.setSurfaceReady(false);
    }

    public static boolean handleJoystickMotionEvent(MotionEvent event)
    {
        return mJoystickHandler.handleMotionEvent(event);
    }

    /**
     * Sends a command from the engine to the UI thread: command in msg.arg1, data in msg.obj.
     */
    public static boolean sendMessage(int command, Object data)
    {
        // obtainMessage sets this handler as the target. Handler.sendMessage returns false if the
        // main looper is quitting.
        Message msg = mCommandHandler.obtainMessage();
        msg.arg1 = command;
        msg.obj = data;
        return mCommandHandler.sendMessage(msg);
    }

    private static class SDLCommandHandler extends Handler
    {
        SDLCommandHandler()
        {
            // Binding to the main looper makes handleMessage run on the UI thread, whatever thread
            // calls sendMessage.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The extensions get the first chance at every command. The fallbacks below run only
            // when they return false.
            if(!SDLActivityExtensions.handleMessage(msg))
            {
                if(msg.arg1 == Constants.COMMAND_DOTHROW)
                {
                    // Thrown on the main thread while the message is dispatched. In EngineTest it
                    // therefore surfaces from idle, not from sendMessage.
                    throw new RuntimeException("The engine asked for a throw (COMMAND_DOTHROW)");
                }
                Log.e(Constants.LOG_TAG, "Unhandled command " + msg.arg1);
            }
        }
    }

    public static native int nativeInit(Object arguments);

    /**
     * EngineTest expects action 8 (ACTION_SCROLL) with the scroll axes as x and y, and action 7
     * (ACTION_HOVER_MOVE) with the pointer position.
     */
    public static native void onNativeMouse(int button, int action, float x, float y);
}
