/*
 * Runs SDK results through a Handler on the main looper and passes each one to a subclass
 * callback. sendResultMsg wraps a status code and an optional JSON string in a MiMessageResponse
 * and queues it. dispatchMessage then parses the string, leaving a null string as a null object,
 * and calls onComplete when the status is 0 and onError otherwise. A failed cast or bad JSON is
 * printed and swallowed, so neither callback runs.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.entry.MiMessageResponse;

import org.json.JSONObject;

public abstract class MiResponseListener extends Handler {
	
	public MiResponseListener() {
	        // Binding to the main looper means the callbacks run on the main thread, whichever
	        // thread calls sendResultMsg.
	        super(Looper.getMainLooper());
	}
	
	protected abstract void onError(int sdkStatus, JSONObject msgResult);
	
	protected abstract void onComplete(int sdkStatus, JSONObject msgResult);
	
	@Override
    public void dispatchMessage(Message msg) {
        // The default dispatch runs first; the status routing below follows it for every message.
        super.dispatchMessage(msg);
        try {
        	MiMessageResponse result = (MiMessageResponse)msg.obj;
        	int sdkStatus = result.getSdkStatus();
        	String msgResult = result.getMsgResult();
        	
        	JSONObject resultObj = null;
        	if (msgResult != null) {
        		resultObj = new JSONObject(msgResult);
        	}
        	
        	// status 0 means success, anything else is reported as an error
        	if (sdkStatus == 0) {
        		onComplete(sdkStatus, resultObj);
        	} else {
        		onError(sdkStatus, resultObj);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public void sendResultMsg(int sdkStatus, String msgResult) {
		Message msg = new Message();
		MiMessageResponse result = new MiMessageResponse();
		result.setSdkStatus(sdkStatus);
		result.setMsgResult(msgResult);
		msg.obj = result;
		this.sendMessage(msg);
	}
	
	public void sendResultMsg(MiMessageResponse res) {
		Message msg = new Message();
		msg.obj = res;
		this.sendMessage(msg);
	}

}
