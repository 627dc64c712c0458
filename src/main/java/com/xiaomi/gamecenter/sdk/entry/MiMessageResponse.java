/*
 * Holds an SDK status code and an optional result string, the payload MiResponseListener carries
 * in a Message and can pass through a Parcel.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiMessageResponse implements Parcelable {
	
	int index = 0;
	
	int sdkStatus;
	String msgResult;

	public int getSdkStatus() {
		return sdkStatus;
	}

	public void setSdkStatus(int sdkStatus) {
		this.sdkStatus = sdkStatus;
	}

	public String getMsgResult() {
		return msgResult;
	}

	public void setMsgResult(String msgResult) {
		this.msgResult = msgResult;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel holds index, status and then the string, and a reader must read them in that
		// order.
		dest.writeInt(index);
		dest.writeInt(sdkStatus);
		dest.writeString(msgResult);
	}
	
	public static final Parcelable.Creator CREATOR = new MiMessageResponseCreator();

}
