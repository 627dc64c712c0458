/*
 * Tests MiResponseListener's thread handoff and MiMessageResponse's Parcel format. Results are
 * sent from a background thread, and callbacks run only when the main looper is idled, on the main
 * thread. Status 0 with valid JSON goes to onComplete, and a non-zero status goes to onError, here
 * with a null result. Status 0 with text that is not JSON produces no callback. The Parcel test
 * writes a response and reads it back through CREATOR to check that status and result survive.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.gamecenter.sdk.entry.MiMessageResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiResponseListenerTest
{
    @Test
    public void resultsReachTheirCallbackOnTheMainLooper() throws Exception
    {
        final List<String> calls = new ArrayList<String>();
        final Thread main = Thread.currentThread();
        MiResponseListener listener = new MiResponseListener() {
            @Override
            protected void onError(int sdkStatus, JSONObject msgResult) {
                calls.add("error " + sdkStatus + " " + msgResult + " " + (Thread.currentThread() == main));
            }

            @Override
            protected void onComplete(int sdkStatus, JSONObject msgResult) {
                calls.add("complete " + sdkStatus + " " + msgResult.optInt("uid") + " " + (Thread.currentThread() == main));
            }
        };

        Thread sdk = new Thread(() -> {
            listener.sendResultMsg(0, "{\"uid\":42}");
            listener.sendResultMsg(3, null);
            listener.sendResultMsg(0, "not json");
        });
        sdk.start();
        sdk.join();
        // The sending thread has finished, but nothing has run yet because delivery waits for the
        // main looper.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Two calls, not three: the "not json" result produced no callback.
        assertEquals(Arrays.asList("complete 0 42 true", "error 3 null true"), calls);
    }

    @Test
    public void messageResponseRoundTripsThroughAParcel()
    {
        MiMessageResponse response = new MiMessageResponse();
        response.setSdkStatus(-18006);
        response.setMsgResult("{\"uid\":42}");
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinding to the start is required before CREATOR reads the fields back.
        parcel.setDataPosition(0);

        MiMessageResponse read = (MiMessageResponse) MiMessageResponse.CREATOR.createFromParcel(parcel);
        assertEquals(-18006, read.getSdkStatus());
        assertEquals("{\"uid\":42}", read.getMsgResult());
    }
}
