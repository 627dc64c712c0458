// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

import android.os.Bundle;

public interface OuyaResponseListener<T>
{
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage, Bundle errorBundle);

    void onCancel();
}
