/*
 * Order entry that adds a creation time string to OrderBase and supports Android Parcel transfer,
 * with CREATOR rebuilding an instance through the Parcel constructor.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderWaitPay extends OrderBase {
    private String OrdCreateTime;

    public String getOrdCreateTime() {
        return OrdCreateTime;
    }

    public void setOrdCreateTime(String ordCreateTime) {
        OrdCreateTime = ordCreateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.OrdCreateTime);
    }

    public OrderWaitPay() {
    }

    protected OrderWaitPay(Parcel in) {
        super(in);
        // Read after super(in) to mirror writeToParcel, which writes the base fields before this
        // string; the two orders must match exactly.
        this.OrdCreateTime = in.readString();
    }

    public static final Parcelable.Creator<OrderWaitPay> CREATOR = new Parcelable.Creator<OrderWaitPay>() {
        @Override
        public OrderWaitPay createFromParcel(Parcel source) {
            return new OrderWaitPay(source);
        }

        @Override
        public OrderWaitPay[] newArray(int size) {
            return new OrderWaitPay[size];
        }
    };
}
