/*
 * Holds a notification time and message that can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: hour, min, isDay, msg,
 * isSend. CREATOR rebuilds instances from that data.
 */
package com.evmeren.westwar;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalNotification implements Parcelable {
	public int hour;
	public int min;
	public boolean isDay;
	public String msg;
	public boolean isSend;
	
	public LocalNotification() {
		hour = 0;
		min = 0;
		isDay = false;
		msg = "";
		isSend = false;
	}
	
	public LocalNotification(int h, int m, boolean d, String str) {
		hour = h;
		min = m;
		isDay = d;
		msg = str;
		isSend = false;
	}
	
	public LocalNotification(int h, int m, boolean d, String str, boolean send) {
		hour = h;
		min = m;
		isDay = d;
		msg = str;
		isSend = send;
	}
	
	public LocalNotification(Parcel in) {
		hour = in.readInt();
		min = in.readInt();
		// Booleans travel as ints. Only 1 reads as true, and any other value reads as false.
		if(in.readInt() == 1) {
			isDay = true;
		} else {
			isDay = false;
		}
		msg = in.readString();
		if(in.readInt() == 1) {
			isSend = true;
		} else {
			isSend = false;
		}

	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hour);
		dest.writeInt(min);
		if(isDay) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
		dest.writeString(msg);
		if(isSend) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}
	
	/**
	 * Android finds this field by name when unparceling, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<LocalNotification> CREATOR  = new Parcelable.Creator<LocalNotification>() {

		@Override
		public LocalNotification createFromParcel(Parcel in) {
			return new LocalNotification(in);
		}

		@Override
		public LocalNotification[] newArray(int size) {
			return new LocalNotification[size];
		}
	};
}
