// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

public class Product
{
    private final String mIdentifier;

    Product(String identifier)
    {
        mIdentifier = identifier;
    }

    public String getIdentifier()
    {
        return mIdentifier;
    }
}
