// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

public class Purchasable
{
    private final String mProductId;

    public Purchasable(String productId)
    {
        mProductId = productId;
    }

    public String getProductId()
    {
        return mProductId;
    }
}
