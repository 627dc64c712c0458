// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

public abstract class CancelIgnoringOuyaResponseListener<T> implements OuyaResponseListener<T>
{
    @Override
    public void onCancel()
    {
    }
}
