/*
 * Order entry that adds one time string to OrderBase and can pass through an Android Parcel,
 * writing and reading the base fields first and its own field last.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderWaitComment extends OrderBase {
    private String OrdReceiveTime;

    public String getOrdReceiveTime() {
        return OrdReceiveTime;
    }

    public void setOrdReceiveTime(String ordReceiveTime) {
        OrdReceiveTime = ordReceiveTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the base write, because the Parcel constructor reads the base fields
        // first and then this string; swapping either side shifts every later read.
        dest.writeString(this.OrdReceiveTime);
    }

    public OrderWaitComment() {
    }

    protected OrderWaitComment(Parcel in) {
        super(in);
        this.OrdReceiveTime = in.readString();
    }

    public static final Parcelable.Creator<OrderWaitComment> CREATOR = new Parcelable.Creator<OrderWaitComment>() {
        @Override
        public OrderWaitComment createFromParcel(Parcel source) {
            return new OrderWaitComment(source);
        }

        @Override
        public OrderWaitComment[] newArray(int size) {
            return new OrderWaitComment[size];
        }
    };
}
