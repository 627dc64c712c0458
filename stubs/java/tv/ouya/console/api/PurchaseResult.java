// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

public class PurchaseResult
{
    private final String mProductIdentifier;

    PurchaseResult(String productIdentifier)
    {
        mProductIdentifier = productIdentifier;
    }

    public String getProductIdentifier()
    {
        return mProductIdentifier;
    }
}
