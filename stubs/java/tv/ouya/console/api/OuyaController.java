// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

import android.content.Context;
import android.util.Log;

/**
 * The OUYA controller; there is no controller here, so each call is only logged.
 */
public class OuyaController
{
    private static final String TAG = "OuyaController";

    public static void init(Context context)
    {
        Log.i(TAG, "init");
    }

    public static void showCursor(boolean visible)
    {
        Log.i(TAG, "showCursor(" + visible + ")");
    }
}
