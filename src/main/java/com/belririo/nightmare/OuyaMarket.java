/*
 * Wraps the OUYA store facade for in-app purchases. The constructor marks the store available only
 * on supported hardware and then requests receipts. Before buy can find a product, refreshProducts
 * must have received a product list. buy sets a shared status to in-progress and hands the product
 * to requestPurchase, whose listener later writes success or failure; callers poll that status
 * through purchaseStatus. mMarketLock guards the product array and the status between these calls
 * and the listener callbacks.
 */
package com.belririo.nightmare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.OuyaEncryptionHelper;
import tv.ouya.console.api.OuyaFacade;
import tv.ouya.console.api.OuyaResponseListener;
import tv.ouya.console.api.Product;
import tv.ouya.console.api.Purchasable;
import tv.ouya.console.api.PurchaseResult;
import tv.ouya.console.api.Receipt;

class OuyaMarket {

    private Activity mActivity;
    private Context mContext;
    private OuyaFacade mFacade;
    private boolean mMarketAvailable;

    public OuyaMarket(Context context, Activity activity, OuyaFacade facade) {
        mActivity = activity;
        mContext = context;
        mFacade = facade;
        mMarketAvailable = false;
        // On unsupported hardware the object stays inert: hasMarket() is false, buy returns false
        // and refreshProducts yields an empty array.
        if( !mFacade.isRunningOnOUYASupportedHardware() ) return;
        mMarketAvailable = true;
        refreshReceipts();
    }

    public OuyaFacade getFacade() { return mFacade; }

    private static final String DEVELOPER_ID = "YOUR_OUYA_DEVELOPER_ID";

    private static final String XIAOMI_APP_ID  = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Sizes the buffer from in.available() and reads the raw key resource into it; any exception
     * is logged and becomes null.
     */
    private static byte[] loadPublicKey(Context context) {
        try {
            InputStream in = context.getResources().openRawResource(R.raw.key);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            return buffer;
        } catch( Exception e ) {
            Log.e( Constants.LOG_TAG, "Unable to create encryption key", e );
            return null;
        }
    }

    public static Bundle createMarketBundle(Context context) {
        byte[] marketKey = loadPublicKey(context);
        Bundle bundle = null;
        // Without a key the method returns null, not a partial bundle, so callers must handle
        // null.
        if (marketKey != null) {
            bundle = new Bundle();
            bundle.putString("tv.ouya.developer_id", DEVELOPER_ID);
            bundle.putByteArray("tv.ouya.developer_public_key", marketKey);
        }
        return bundle;
    }

    /**
     * Re-requests receipts only while a store is available; the receipt list is null again until
     * the new response arrives.
     */
    public void resume()
    {
        if( !hasMarket() ) {
            return;
        }
        refreshReceipts();
    }

    /**
     * Shuts the facade down unconditionally, unlike resume, which checks hasMarket() first.
     */
    public void destroy()
    {
        mFacade.shutdown();
    }

    public boolean hasMarket()
    {
        return mMarketAvailable;
    }

    /**
     * Null while a request is pending, an empty array after failure or cancel, otherwise one
     * identifier per receipt.
     */
    private String[] mReceipts = null;
    public void refreshReceipts()
    {
        Context context = mContext;
        mReceipts = null;
        OuyaResponseListener<Collection<Receipt>> receiptListListener = new OuyaResponseListener<Collection<Receipt>>() {
            @Override
            public void onSuccess(Collection<Receipt> receipts) {
                String[] result = new String[receipts.size()];
                int index = 0;
                for( Iterator<Receipt> i = receipts.iterator(); i.hasNext(); ) {
                    Receipt r = i.next();
                    result[index++] = r.getIdentifier();
                }
                mReceipts = result;
            }
            @Override
            public void onFailure(int errorCode, String errorMessage, Bundle errorBundle) {
                mReceipts = new String[0];
            }

            @Override
            public void onCancel() {
                mReceipts = new String[0];
            }
        };
        // The answer arrives only through the listener above, so mReceipts stays null until one of
        // its callbacks runs.
        mFacade.requestReceipts(mActivity, receiptListListener);
    }

    public String[] getReceipts()
    {
        return mReceipts;
    }

    /**
     * Guards mProducts and mPurchaseStatus, which both public calls and listener callbacks read
     * and write.
     */
    private final Object mMarketLock = new Object();
    private static native String[] nativeGetProducts();
    private Product[] mProducts = null;

    public static final int PURCHASE_STATUS_SUCCESS     = 0;
    public static final int PURCHASE_STATUS_FAILED      = 1;
    public static final int PURCHASE_STATUS_IN_PROGRESS = -1;

    /**
     * Returns true only when the purchase request reached the facade without throwing; the final
     * outcome comes later through purchaseStatus().
     */
    public boolean buy(String productID)
    {
        if( !mMarketAvailable ) return false;
        Product product = null;
        synchronized( mMarketLock )
        {
            // Only one purchase may run at a time, so a second buy is refused while the status is
            // IN_PROGRESS.
            if( mPurchaseStatus == PURCHASE_STATUS_IN_PROGRESS )
            {
                Log.w(Constants.LOG_TAG, "Purchase: Already in progress");
                return false;
            }
            // Null means no product-list response has arrived; an empty array from a failed
            // request falls through to the not-found case instead.
            if( mProducts == null )
            {
                Log.w(Constants.LOG_TAG, "Purchase: No products found??");
                return false;
            }
            // Exact identifier match; if ids repeat, the first match wins.
            for(int i = 0; i < mProducts.length; ++i )
            {
                if( mProducts[i].getIdentifier().equals( productID ) )
                {
                    product = mProducts[i];
                    break;
                }
            }
            if( product == null ) {
                Log.w(Constants.LOG_TAG, "Purchase: Product " + productID + " not found.");
                return false;
            }
            // Set before requestPurchase so that the listener's later value, written under the
            // same lock, replaces it.
            mPurchaseStatus = PURCHASE_STATUS_IN_PROGRESS;
            try {
                requestPurchase( product );
                return true;
            } catch( Exception e ) {
                Log.w(Constants.LOG_TAG, "Purchase: Exception" + e.toString());
                // Resetting here keeps a throw from leaving IN_PROGRESS, which would block every
                // later buy.
                mPurchaseStatus = PURCHASE_STATUS_FAILED;
                return false;
            }
        }
    }

    /**
     * Starts at 0, which equals PURCHASE_STATUS_SUCCESS, until the first buy changes it.
     */
    private int mPurchaseStatus;
    public int purchaseStatus()
    {
        synchronized( mMarketLock )
        {
            return mPurchaseStatus;
        }
    }

    private Product mPurchaseProduct;

    private void requestPurchase( final Product product )
    {
        Purchasable purchasable = new Purchasable( product.getIdentifier() );
        OuyaResponseListener<PurchaseResult> purchaseListener = new OuyaResponseListener<PurchaseResult>() {
            @Override
            public void onSuccess( PurchaseResult result )
            {
                try {
                    OuyaEncryptionHelper helper = new OuyaEncryptionHelper();
                        // A result for a different product counts as failure, e.g. requesting id A
                        // and receiving B.
                        if( !mPurchaseProduct.getIdentifier().equals(result.getProductIdentifier()))
                        {
                            Log.d(Constants.LOG_TAG, "Purchase: Bought wrong product?? " + result.getProductIdentifier());
                            synchronized (mMarketLock) {
                                mPurchaseStatus = PURCHASE_STATUS_FAILED;
                            }
                        }
                        else
                        {
                            Log.d(Constants.LOG_TAG, "Purchase: You bought: " + result.getProductIdentifier());
                            synchronized( mMarketLock )
                            {
                                mPurchaseStatus = PURCHASE_STATUS_SUCCESS;
                            }
                    }
                    // Cleared only on this path; failure, cancel or an exception leave it set
                    // until the next requestPurchase overwrites it.
                    mPurchaseProduct = null;
                } catch (Exception e) {
                    // Any exception while checking the result also ends as FAILED, so this
                    // callback never leaves IN_PROGRESS.
                    Log.d(Constants.LOG_TAG, "Purchase failed: " + e.toString());
                    synchronized( mMarketLock )
                    {
                        mPurchaseStatus = PURCHASE_STATUS_FAILED;
                    }
                }
            }
            @Override
            public void onFailure( int errorCode, String errorMessage, Bundle errorBundle )
            {
                Log.d(Constants.LOG_TAG, "Purchase failed: " + errorMessage);
                synchronized( mMarketLock )
                {
                    mPurchaseStatus = PURCHASE_STATUS_FAILED;
                }
            }
            @Override
            public void onCancel()
            {
                // Cancel is stored as FAILED, so callers cannot tell it from a failure by status
                // alone.
                Log.d(Constants.LOG_TAG, "Purchase cancelled");
                synchronized( mMarketLock )
                {
                    mPurchaseStatus = PURCHASE_STATUS_FAILED;
                }
            };
        };

        // Stored before the facade call so it is in place when the listener compares identifiers.
        mPurchaseProduct = product;
        Log.d(Constants.LOG_TAG, "Starting purchase...");
        mFacade.requestPurchase( mActivity, purchasable, purchaseListener );
    }

    /**
     * buy can find a product only after this request's answer has been stored.
     */
    public void refreshProducts( String[] productIDs )
    {
        if( !mMarketAvailable )
        {
            // Gives getProducts an empty array rather than null when no store exists.
            mProducts = new Product[0];
            return;
        }

        synchronized( mMarketLock )
        {
            // Null marks the list as pending; buy refuses while it is null.
            mProducts = null;
        }

        // request a list of products from the OUYA Store
        List<Purchasable> productList = new ArrayList<Purchasable>();
        for( String productID : productIDs )
        {
            productList.add( new Purchasable( productID ) );
        }

        // Only success and failure are overridden; failure stores an empty array, which ends the
        // pending null state.
        OuyaResponseListener<List<Product>> productListListener = new CancelIgnoringOuyaResponseListener<List<Product>>()
        {
            @Override
            public void onSuccess( List<Product> result )
            {
                synchronized( mMarketLock )
                {
                    Log.d(Constants.LOG_TAG, "Got " + result.size() + " products.");
                    // Replaces any earlier list, e.g. four returned products give a length-four
                    // array.
                    mProducts = result.toArray(new Product[result.size()]);
                }
            }

            @Override
            public void onFailure( int errorCode, String errorMessage, Bundle errorBundle )
            {
                synchronized( mMarketLock )
                {
                    mProducts = new Product[0];
                }
            }
        };

        mFacade.requestProductList( mActivity, productList, productListListener );
    }

    /**
     * Null while a request is pending; empty after a failure or when no store exists.
     */
    public Product[] getProducts()
    {
        synchronized( mMarketLock )
        {
            return mProducts;
        }
    }
}
