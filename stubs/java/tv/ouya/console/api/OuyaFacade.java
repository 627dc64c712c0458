// Stand-in for the OUYA console SDK (a device with its store and sign-in): not the real SDK.
package tv.ouya.console.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * The OUYA store and account service. The store answers unpaid: a purchase fails and no gamer is
 * signed in, unless a test's own call has made the store pay (setStorePays) or signed a gamer in
 * (signInGamer). Answers come later on the main looper, as a service's do.
 */
public class OuyaFacade
{
    public static final int ERROR_NOT_PAID = 402;
    public static final int ERROR_NOT_SIGNED_IN = 401;

    private static final OuyaFacade sInstance = new OuyaFacade();

    private boolean mInitialized;
    private boolean mStorePays;
    private String mGamerUuid;
    private final List<Receipt> mReceipts = new ArrayList<Receipt>();

    public static OuyaFacade getInstance()
    {
        return sInstance;
    }

    public void init(Context context, Bundle developerInfo)
    {
        mInitialized = true;
    }

    public boolean isInitialized()
    {
        return mInitialized;
    }

    public void shutdown()
    {
        mInitialized = false;
    }

    public boolean isRunningOnOUYASupportedHardware()
    {
        return "OUYA".equals(Build.MANUFACTURER);
    }

    public void requestProductList(Activity activity, List<Purchasable> purchasables,
                                   final OuyaResponseListener<List<Product>> listener)
    {
        final List<Product> products = new ArrayList<Product>();
        for (Purchasable purchasable : purchasables)
        {
            products.add(new Product(purchasable.getProductId()));
        }
        answer(() -> listener.onSuccess(products));
    }

    public void requestPurchase(Activity activity, Purchasable purchasable,
                                final OuyaResponseListener<PurchaseResult> listener)
    {
        final String productId = purchasable.getProductId();
        if (!mStorePays)
        {
            answer(() -> listener.onFailure(ERROR_NOT_PAID, "Not paid: " + productId, new Bundle()));
            return;
        }
        synchronized (mReceipts)
        {
            mReceipts.add(new Receipt(productId));
        }
        answer(() -> listener.onSuccess(new PurchaseResult(productId)));
    }

    public void requestReceipts(Activity activity, final OuyaResponseListener<Collection<Receipt>> listener)
    {
        final List<Receipt> receipts;
        synchronized (mReceipts)
        {
            receipts = new ArrayList<Receipt>(mReceipts);
        }
        answer(() -> listener.onSuccess(receipts));
    }

    public void requestGamerInfo(Activity activity, final OuyaResponseListener<GamerInfo> listener)
    {
        final String uuid = mGamerUuid;
        answer(() -> {
            if (uuid == null)
            {
                listener.onFailure(ERROR_NOT_SIGNED_IN, "No gamer is signed in", new Bundle());
            }
            else
            {
                listener.onSuccess(new GamerInfo(uuid));
            }
        });
    }

    /** For a test's own call only: the store takes payment for every purchase from now on. */
    public void setStorePays(boolean pays)
    {
        mStorePays = pays;
    }

    /** For a test's own call only: signs a gamer in, or out with null. */
    public void signInGamer(UUID uuid)
    {
        mGamerUuid = uuid == null ? null : uuid.toString();
    }

    private static void answer(Runnable answer)
    {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
