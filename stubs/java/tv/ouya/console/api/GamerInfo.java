// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

public class GamerInfo
{
    private final String mUuid;

    GamerInfo(String uuid)
    {
        mUuid = uuid;
    }

    public String getUuid()
    {
        return mUuid;
    }
}
