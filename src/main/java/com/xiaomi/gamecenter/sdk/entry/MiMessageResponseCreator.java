/*
 * Rebuilds a MiMessageResponse from a Parcel by reading its fields back in the order they were
 * written.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiMessageResponseCreator implements Parcelable.Creator<MiMessageResponse> {

	@Override
	public MiMessageResponse createFromParcel(Parcel source) {
		// Same order as MiMessageResponse.writeToParcel: index, status, then the string.
		MiMessageResponse response = new MiMessageResponse();
		response.index = source.readInt();
		response.sdkStatus = source.readInt();
		response.msgResult = source.readString();
		return response;
	}

	@Override
	public MiMessageResponse[] newArray(int size) {
		// Every slot starts null. Android calls this to size arrays of responses read from a
		// Parcel.
		return new MiMessageResponse[size];
	}
}
