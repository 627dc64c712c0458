// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

import android.app.Activity;

/**
 * The activity base of the OUYA SDK; it only keeps what setFlags is given.
 */
public class OuyaActivity extends Activity
{
    private int mFlags;

    public void setFlags(int flags)
    {
        mFlags = flags;
    }

    public int getFlags()
    {
        return mFlags;
    }
}
