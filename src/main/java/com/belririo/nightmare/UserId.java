/*
 * Produces one user id string per instance and lets readers block until it is ready. setup with an
 * OuyaMarket requests gamer info on Ouya-supported hardware and falls back to an id built from the
 * device's Android ID on failure or on other hardware; setup with no argument always uses the
 * Android ID. Both paths end in setFinishedGettingId, which wakes threads waiting in
 * getUserIdString, so one setup method must be called or readers wait until interrupted.
 */
package com.belririo.nightmare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.GamerInfo;
import tv.ouya.console.api.OuyaFacade;

class UserId {
    private Context mContext;
    private Activity mActivity;
    private static final boolean allowOuyaId = false;
    private boolean finishedGettingId = false;
    private String userIdString;
    private boolean mIsOuya;

    public UserId(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        // Stays empty until setup fills it, and remains empty if the Android ID is null.
        userIdString = "";
    }

    public void setup() {
        setUserIdToAndroidId();
    }

    public void setup(OuyaMarket ouyaMarket) {
        final OuyaFacade ouyaFacade = ouyaMarket.getFacade();

        mIsOuya = ouyaFacade.isRunningOnOUYASupportedHardware();

        if (mIsOuya) {
            CancelIgnoringOuyaResponseListener<GamerInfo> gamerInfoListener = new CancelIgnoringOuyaResponseListener<GamerInfo>() {
                @Override
                public void onSuccess(GamerInfo gamerInfo) {
                    userIdString = gamerInfo.getUuid().toString();
                    Log.i("Nightmare", "Got ouya ID: " + userIdString);
                    setFinishedGettingId();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage,
                                      Bundle errorBundle) {
                    // A failed gamer info request falls back to the Android ID, which also marks
                    // the id as finished.
                    setUserIdToAndroidId();
                }
            };

            ouyaFacade.requestGamerInfo(mActivity, gamerInfoListener);
        } else {
            setUserIdToAndroidId();
        }
    }

    /**
     * False unless setup(OuyaMarket) ran on Ouya-supported hardware.
     */
    public boolean getIsOuya() {
        return mIsOuya;
    }

    /**
     * Left-pads the Android ID with zeros to 16 characters and puts it in the last two groups of a
     * UUID-shaped string. Example: abc123 becomes 0000000000abc123, giving
     * 00000000-0000-0000-0000-000000abc123. A null ID leaves the string unchanged but still marks
     * it finished.
     */
    private void setUserIdToAndroidId() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            while (androidId.length() < 16) {
                androidId = "0" + androidId;
            }
            userIdString = "00000000-0000-0000-"
                    + androidId.substring(0, 4)
                    + "-"
                    + androidId.substring(4);
        }
        setFinishedGettingId();
    }

    private void setFinishedGettingId() {
        synchronized (this) {
            finishedGettingId = true;
            this.notifyAll();
        }
    }

    /**
     * Blocks until setup has finished. An interrupt ends the wait early and returns whatever value
     * is set at that moment, which may still be empty.
     */
    public String getUserIdString() {
        synchronized (this) {
            while (!finishedGettingId) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        return userIdString;
    }
}
