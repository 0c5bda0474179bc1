/*
 * Order entry that adds pay and ship time strings to OrderBase and supports Android Parcel
 * transfer through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderWaitRefund extends OrderBase {
    private String OrdPayTime;
    private String OrdShipTime;

    public String getOrdPayTime() {
        return OrdPayTime;
    }

    public void setOrdPayTime(String ordPayTime) {
        OrdPayTime = ordPayTime;
    }

    public String getOrdShipTime() {
        return OrdShipTime;
    }

    public void setOrdShipTime(String ordShipTime) {
        OrdShipTime = ordShipTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcels carry no field names, so the strings must be written in the order the
        // constructor reads them: base fields, then OrdPayTime, then OrdShipTime; swapping them
        // would give each field the other's value.
        dest.writeString(this.OrdPayTime);
        dest.writeString(this.OrdShipTime);
    }

    public OrderWaitRefund() {
    }

    protected OrderWaitRefund(Parcel in) {
        super(in);
        this.OrdPayTime = in.readString();
        this.OrdShipTime = in.readString();
    }

    public static final Parcelable.Creator<OrderWaitRefund> CREATOR = new Parcelable.Creator<OrderWaitRefund>() {
        @Override
        public OrderWaitRefund createFromParcel(Parcel source) {
            return new OrderWaitRefund(source);
        }

        @Override
        public OrderWaitRefund[] newArray(int size) {
            return new OrderWaitRefund[size];
        }
    };
}
