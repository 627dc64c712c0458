/*
 * Static bridge between the SDL activity and the game's native code. It keeps the context, layout,
 * activity, message handler and platform helpers in static fields, and exposes them along with
 * device facts such as locale, build strings, DPI, headphones and touch support. preCreate must
 * run before postCreate: preCreate stores the activity and handler and asks native code for the
 * platform type, and postCreate switches on that type to set up either the Ouya path or the
 * standard path. Commands reach handleMessage, which handles cursor and immersive-mode commands
 * and passes the rest to VideoPlayback. pause and resume pair up the expansion-download client
 * connection.
 */
package com.belririo.nightmare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import tv.ouya.console.api.OuyaActivity;
import tv.ouya.console.api.OuyaController;
import tv.ouya.console.api.OuyaFacade;

class SDLActivityExtensions
{
    /**
     * The first four return null until postCreate creates the helper, and again after initialize
     * clears it; mUserId is also created in postCreate, but initialize does not clear it.
     */
    public static ZeroConfiguration getZeroConfiguration() { return mZeroConfiguration; }
    public static OuyaMarket getOuyaMarket() { return mOuyaMarket; }
    public static Internet getInternet() { return mInternet; }
    public static VideoPlayback getVideoPlayback() { return mVideoPlayback; }
    public static UserId getUserId() { return mUserId; }

    /**
     * Builds a language-country tag from the default locale: language en with country US gives
     * en-US, and a locale with no country gives a trailing dash, as in en-.
     */
    public static String getLocale()
    {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Uses the context stored by preCreate, so preCreate must have run first.
     */
    public static AssetManager getAssetManager()
    {
        return mContext.getApplicationContext().getAssets();
    }

    public static ViewGroup getLayout()
    {
        return mLayout;
    }

    /**
     * postCreate creates this surface hidden and on top; VideoPlayback makes it visible while a
     * video plays and hides it again on stop.
     */
    public static SurfaceView getVideoPlaybackSurface()
    {
        return mVideoPlaybackSurface;
    }

    /**
     * Selector ids for getBuildString; each maps to one android.os.Build field.
     */
    public static final int BUILDSTRING_ANDROID = 0;
    public static final int BUILDSTRING_BOARD = 1;
    public static final int BUILDSTRING_BOOTLOADER = 2;
    public static final int BUILDSTRING_BRAND = 3;
    public static final int BUILDSTRING_CPU_ABI = 4;
    public static final int BUILDSTRING_CPU_ABI2 = 5;
    public static final int BUILDSTRING_DEVICE = 6;
    public static final int BUILDSTRING_DISPLAY = 7;
    public static final int BUILDSTRING_FINGERPRINT = 8;
    public static final int BUILDSTRING_HARDWARE = 9;
    public static final int BUILDSTRING_HOST = 10;
    public static final int BUILDSTRING_ID = 11;
    public static final int BUILDSTRING_MANUFACTURER = 12;
    public static final int BUILDSTRING_MODEL = 13;
    public static final int BUILDSTRING_PRODUCT = 14;
    public static final int BUILDSTRING_RADIO = 15;
    public static final int BUILDSTRING_TAGS = 16;
    public static final int BUILDSTRING_TYPE = 17;
    public static final int BUILDSTRING_USER = 18;

    /**
     * Example: getBuildString(13) returns Build.MODEL, while 19 or -1 matches no case and returns
     * the initial empty value.
     */
    public static String getBuildString(int id)
    {
        String ret = "";
        switch(id)
        {
            case BUILDSTRING_ANDROID:
                ret = android.os.Build.VERSION.RELEASE;
                break;
            case BUILDSTRING_BOARD:
                ret = android.os.Build.BOARD;
                break;
            case BUILDSTRING_BOOTLOADER:
                ret = android.os.Build.BOOTLOADER;
                break;
            case BUILDSTRING_BRAND:
                ret = android.os.Build.BRAND;
                break;
            case BUILDSTRING_CPU_ABI:
                ret = android.os.Build.CPU_ABI;
                break;
            case BUILDSTRING_CPU_ABI2:
                ret = android.os.Build.CPU_ABI2;
                break;
            case BUILDSTRING_DEVICE:
                ret = android.os.Build.DEVICE;
                break;
            case BUILDSTRING_DISPLAY:
                ret = android.os.Build.DISPLAY;
                break;
            case BUILDSTRING_FINGERPRINT:
                ret = android.os.Build.FINGERPRINT;
                break;
            case BUILDSTRING_HARDWARE:
                ret = android.os.Build.HARDWARE;
                break;
            case BUILDSTRING_HOST:
                ret = android.os.Build.HOST;
                break;
            case BUILDSTRING_ID:
                ret = android.os.Build.ID;
                break;
            case BUILDSTRING_MANUFACTURER:
                ret = android.os.Build.MANUFACTURER;
                break;
            case BUILDSTRING_MODEL:
                ret = android.os.Build.MODEL;
                break;
            case BUILDSTRING_PRODUCT:
                ret = android.os.Build.PRODUCT;
                break;
            case BUILDSTRING_RADIO:
                ret = android.os.Build.RADIO;
                break;
            case BUILDSTRING_TAGS:
                ret = android.os.Build.TAGS;
                break;
            case BUILDSTRING_TYPE:
                ret = android.os.Build.TYPE;
                break;
            case BUILDSTRING_USER:
                ret = android.os.Build.USER;
                break;
        }
        return ret;
    }

    /**
     * Dispatches on msg.arg1, the command code, and returns true when the command was handled. Any
     * other command goes to VideoPlayback, so this needs postCreate to have created
     * mVideoPlayback.
     */
    public static boolean handleMessage(Message msg)
    {
        switch(msg.arg1)
        {
            // Cursor commands change the Ouya cursor only on the Ouya platform, but they return
            // true on every platform, so they never reach VideoPlayback.
            case Constants.COMMAND_CURSOR_ENABLE:
            {
                // Video playback entered
                if(mPlatformType == AndroidPlatformType.OUYA)
                {
                    OuyaController.showCursor(true);
                }
                return true;
            }
            case Constants.COMMAND_CURSOR_DISABLE:
            {
                // Video playback exited
                if(mPlatformType == AndroidPlatformType.OUYA)
                {
                    OuyaController.showCursor(false);
                }
                return true;
            }
            // sendResetImmersive posts this command 500 ms after a focus gain or a volume key
            // press; handling it reapplies the fullscreen flags.
            case Constants.COMMAND_RESET_IMMERSIVE_MODE:
            {
                // Reset immersive mode
                hideStatusBar();
                return true;
            }
            default:
            {
                return mVideoPlayback.handleMessage(msg);
            }
        }
    }

    /**
     * Clears the helpers and the message handler but leaves the context, layout, activity, audio
     * manager, user id and platform type as they were. After this, the default branch of
     * handleMessage and sendMessageDelayed need the create steps to run again.
     */
    public static void initialize()
    {
        mZeroConfiguration = null;
        mOuyaMarket = null;
        mInternet = null;
        mVideoPlayback = null;
        mMessageHandler = null;
        mDownloaderClientStub = null;
    }

    /*
    ** This function should only be called if the platform being run on is
    ** the Ouya platform.  This extra post-initialize step is needed because
    ** we don't know what platform this executable is running on until runtime.
    */
    private static void postInit(Context context, OuyaActivity activity)
    {
        // Needs mUserId to exist already; postCreate creates it before the platform switch that
        // leads here. The market object is built first because UserId.setup reads its facade.
        OuyaFacade ouyaFacade = OuyaFacade.getInstance();
        Log.i("Nightmare", "postInit: OuyaFacade isInitialized " + ouyaFacade
                .isInitialized());

        mOuyaMarket = new OuyaMarket(context, activity, ouyaFacade);
        mUserId.setup(mOuyaMarket);
        // init OuyaController
        OuyaController.init(context);
    }

    private static void createOuya(Context context, OuyaActivity activity)
    {
        OuyaFacade ouyaFacade = OuyaFacade.getInstance();
        // A null developer bundle ends the process through forceQuit instead of continuing without
        // market data.
        Bundle developerInfo = OuyaMarket.createMarketBundle(context);
        if(developerInfo == null)
        {
            forceQuit();
        }
        else
        {
            Log.i("Nightmare", "Initializing the Ouya facade");
            try
            {
                ouyaFacade.init(context, developerInfo);
            }
            catch(java.lang.Exception ex)
            {
            }

            // Runs only once a bundle was obtained; it keeps the screen on through the activity's
            // content view when that view exists.
            postInit(context, activity);
            View content = activity.findViewById(android.R.id.content);
            if(content != null)
            {
                content.setKeepScreenOn(true);
            }
        }
    }

    /**
     * On non-Ouya platforms there is no market object, and the user id comes from the device's
     * Android ID.
     */
    private static void createStandard(Context context, OuyaActivity activity)
    {
        mOuyaMarket = null;
        mUserId.setup();
        activity.setFlags(10);
    }

    /**
     * Only the first creation stores the shared context, layout, activity and handler; later
     * recreations keep the first values. nativeDetectPlatform has to run before
     * nativeGetPlatformType, and postCreate relies on mPlatformType being set here.
     */
    public static void preCreate(Context context, ViewGroup layout, SDLActivity activity, Handler messageHandler, boolean firstCreate)
    {
        if(firstCreate)
        {
            mContext = context;
            mLayout = layout;
            mActivity = activity;
            mMessageHandler = messageHandler;

            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Detect the platform we're running on
            nativeDetectPlatform();
            mPlatformType = AndroidPlatformType.from(nativeGetPlatformType());
        }
    }

    public static void postCreate(Context context, ViewGroup layout, SDLActivity activity, Handler messageHandler, boolean firstCreate)
    {
        if(firstCreate)
        {
            // Helpers are built only on the first creation. mUserId is created before the platform
            // switch because both createOuya and createStandard call its setup.
            mZeroConfiguration = new ZeroConfiguration(context);
            mInternet = new Internet(context);
            mVideoPlayback = new VideoPlayback(context);

            // The video surface sits above the SDL surface and starts hidden; VideoPlayback
            // toggles its visibility.
            mVideoPlaybackSurface = new SurfaceView(context);
            mVideoPlaybackSurface.setZOrderOnTop(true);
            mVideoPlaybackSurface.setVisibility(View.INVISIBLE);
            layout.addView(mVideoPlaybackSurface);

            mUserId = new UserId(context, activity);

            mSurfaceReady = false;

            // OUYA gets the market and controller setup, GooglePlay and DRMFree share the standard
            // path, and any other value logs an error and quits the process.
            switch ( mPlatformType )
            {
                case OUYA:
                {
                    createOuya(context, activity);
                    break;
                }

                case GooglePlay:
                case DRMFree:
                {
                    createStandard(context, activity);
                    break;
                }

                default:
                {
                    Log.e("Nightmare", "Invalid platform type");
                    forceQuit();
                }
            }

            // Only the GooglePlay platform verifies the main expansion file, and any state other
            // than Ok (Missing, Corrupt or Permission) leads to the download service check.
            if(needsExpansionCheck() && verifyMainExpansionFile(context) != FileState.Ok)
            {
                try
                {
                    // A downloader client stub is created only when the service reports that a
                    // download is needed; pause and resume then disconnect and reconnect it.
                    if(DownloaderClientMarshaller.startDownloadServiceIfRequired(context, activity.getIntent(),
                            InfinitapDownloaderService.class) != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
                    {
                        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(activity, InfinitapDownloaderService.class);
                    }
                }
                catch(PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
            }

            // Touch capability flags are passed to native code once, on the first creation.
            PackageManager pm = context.getPackageManager();
            setHasTouchScreen(pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN));
            setSupportsMultitouch(pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH));
        }
    }

    public static void setSurfaceReady(boolean ready)
    {
        mSurfaceReady = ready;
    }

    /**
     * Computed once when the class loads. On KitKat and later it adds hidden navigation and sticky
     * immersive mode; older versions get only the stable, layout-fullscreen and fullscreen flags.
     */
    private final static int NewViewFlags =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : 0);

    /**
     * Needs mActivity from preCreate. resume and the reset-immersive command both call it, so
     * fullscreen is reapplied when the activity returns and after focus or volume-key events.
     */
    private static void hideStatusBar()
    {
        Window window = mActivity.getWindow();
        // Make and keep the Android main window view fullscreen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            // API 15 only has flags to change full screen setting, not the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            // API >= 16 has a nicer interface.
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(NewViewFlags);
        }
    }

    /**
     * Cancels native touch state first, then drops the downloader client connection if postCreate
     * created one.
     */
    public static void pause()
    {
        cancelAllTouches();

        if(mDownloaderClientStub != null)
        {
            mDownloaderClientStub.disconnect(mActivity);
        }
    }

    public static boolean surfaceCreated(SurfaceHolder holder)
    {
        // We're all done with 'pre-flight' stuff, we can
        // safely bring the main program body to life now!
        return true;
    }

    /**
     * Only a focus gain schedules the reset; losing focus does nothing.
     */
    public static void onWindowFocusChanged(boolean hasFocus)
    {
        if (hasFocus)
        {
            sendResetImmersive();
        }
    }

    public static void handleVolumeKey()
    {
        Log.v("Nightmare", "Volume key pressed!");
        sendResetImmersive();
    }

    /**
     * Posts the reset with a 500 ms delay instead of applying it now, and returns whether the
     * handler accepted the message.
     */
    private static boolean sendResetImmersive()
    {
        return sendMessageDelayed(Constants.COMMAND_RESET_IMMERSIVE_MODE, 500);
    }

    /**
     * Needs the handler from preCreate. obj is cleared so only arg1 carries the command, and the
     * result is Handler.sendMessageDelayed's, which is false when the message could not be queued.
     */
    private static boolean sendMessageDelayed(int command, long delay)
    {
        Message msg = mMessageHandler.obtainMessage();
        msg.arg1 = command;
        msg.obj = null;
        return mMessageHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Resumes the Ouya market only when one exists, reapplies fullscreen, hides the Ouya
     * controller cursor on every platform, and reconnects the downloader client if one exists.
     */
    public static void resume()
    {
        if(mOuyaMarket != null)
        {
            mOuyaMarket.resume();
        }

        hideStatusBar();
        OuyaController.showCursor(false);

        if(mDownloaderClientStub != null)
        {
            mDownloaderClientStub.connect(mActivity);
        }
    }

    public static void destroy()
    {
        if(mOuyaMarket != null)
        {
            mOuyaMarket.destroy();
        }
    }

    public static void onBackPressed()
    {
    }

    public static void onTrimMemory(int level)
    {
        nativeTrimMemory(level);
    }

    /**
     * True if either Bluetooth A2DP audio or a wired headset is active; uses the audio manager
     * captured in preCreate.
     */
    public static boolean isHeadphonesConnected()
    {
        return mAudioManager.isBluetoothA2dpOn()
                || mAudioManager.isWiredHeadsetOn();
    }

    /**
     * Fetches the Dots per Inch count for screen space.
     *
     * @return The larger of the horizontal and vertical dots per inch on the display
     */
    public static float getDPI()
    {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        // Example: xdpi 320.0 and ydpi 318.7 give 320.0.
        return Math.max(dm.xdpi, dm.ydpi);
    }

    /**
     * Lets native code react first, then kills this process.
     */
    private static void forceQuit()
    {
        Log.e("Nightmare", "forceQuit() is being called!");
        nativeForceQuit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * States returned by checkFile; postCreate treats every state except Ok as needing the
     * download check.
     */
    public static enum FileState
    {
        Ok,
        Missing,
        Corrupt,
        Permission
    }

    public static String getAPKExpansionFile()
    {
        return getAPKExpansionFile(mContext.getApplicationContext());
    }

    /**
     * Uses the external storage root, or /sdcard when none is reported. For root
     * /storage/emulated/0 and package name P, the result is
     * /storage/emulated/0/Android/obb/P/main.V.P.obb, where V is Constants.DATA_VERSION.
     */
    public static String getAPKExpansionFile(Context ctx)
    {
        File root = Environment.getExternalStorageDirectory();
        String expPath;
        if (root == null)
        {
            expPath = "/sdcard";
        }
        else
        {
            expPath = root.toString();
        }
        String packageName = ctx.getPackageName();
        File expansionPath = new File(expPath + EXP_PATH + packageName);
        return expansionPath + File.separator + "main." + Constants.DATA_VERSION + "."+ packageName + ".obb";
    }
    private static FileState checkFile(Context ctx, String filename)
    {
        FileState state = FileState.Ok;

        // Native codes 0 to 3 map to Ok, Missing, Corrupt and Permission; any other code is
        // treated as Missing.
        int stateCode = nativeVerifyPackFile(filename);
        switch(stateCode)
        {
            case 0:
            {
                state = FileState.Ok;
                break;
            }
            case 1:
            {
                state = FileState.Missing;
                break;
            }
            case 2:
            {
                state = FileState.Corrupt;
                break;
            }
            case 3:
            {
                state = FileState.Permission;
                break;
            }
            default:
            {
                state = FileState.Missing;
                break;
            }
        }

        return state;
    }

    public static FileState verifyMainExpansionFile(Context ctx)
    {
        String filename = getAPKExpansionFile(ctx);
        FileState ret = checkFile(ctx, filename);
        Log.i("Nightmare", "Verify expansion state: " + ret);
        return ret;
    }

    /**
     * Only the GooglePlay platform type checks the expansion file; OUYA and DRMFree skip it.
     */
    public static boolean needsExpansionCheck()
    {
        return mPlatformType == AndroidPlatformType.GooglePlay;
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened, so callers must check for
     * null.
     */
    public static AssetFileDescriptor getAssetFileDescriptor(String name)
    {
        AssetFileDescriptor afd = null;
        AssetManager am = mContext.getAssets();
        try
        {
            afd = am.openFd(name);
        }
        catch ( IOException ex )
        {
            afd = null;
        }
        return afd;
    }

    public static String getPackageResourcePath()
    {
        return mContext.getPackageResourcePath();
    }

    public static Activity getActivity()
    {
        return mActivity;
    }

    /**
     * Passes the activity result unchanged to native code, along with the activity that received
     * it.
     */
    public static void onActivityResult(Activity activity,
                               int requestCode, int resultCode, Intent data)
    {
        nativeActivityResult(activity, requestCode, resultCode, data);
    }

    /*
    ** This method is implemented in native code.
    */
    public static native void cancelAllTouches();

    private static native void nativeActivityResult(Activity activity,
                                                    int requestCode, int resultCode, Intent data);
    /**
     * Must run before nativeGetPlatformType; preCreate calls them in that order.
     */
    private static native void nativeDetectPlatform();
    private static native void nativeForceQuit();
    private static native int nativeGetPlatformType();
    private static native void nativeTrimMemory(int level);
    private static native int nativeVerifyPackFile(String filename);
    private static native void setHasTouchScreen(boolean hasTouchScreen);
    private static native void setSupportsMultitouch(boolean supportsMultitouch);

    private static SDLActivity mActivity = null;
    private static Context mContext = null;
    private static ViewGroup mLayout = null;
    private static AudioManager mAudioManager = null;
    private static ZeroConfiguration mZeroConfiguration = null;
    private static OuyaMarket mOuyaMarket = null;
    private static Internet mInternet = null;
    private static VideoPlayback mVideoPlayback = null;
    private static UserId mUserId = null;
    /**
     * Has no initializer, so it stays null until preCreate sets it, and the switch in postCreate
     * reads it.
     */
    private static AndroidPlatformType mPlatformType;
    private static SurfaceView mVideoPlaybackSurface = null;
    private static Handler mMessageHandler = null;

    private static boolean mSurfaceReady = false;

    private static final String EXP_PATH = "/Android/obb/";

    /**
     * Non-null only after postCreate found that a download was required.
     */
    static private IStub mDownloaderClientStub = null;
}
