/*
 * Order entry that adds a ship time string to OrderBase and can be written to and rebuilt from an
 * Android Parcel through CREATOR.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderWaitReceive extends OrderBase {
    private String OrdShipTime;

    public String getOrdShipTime() {
        return OrdShipTime;
    }

    public void setOrdShipTime(String ordShipTime) {
        OrdShipTime = ordShipTime;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special objects such as file descriptors in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields and read back in the same position by the Parcel
        // constructor; a new field must be added at the same point on both sides.
        dest.writeString(this.OrdShipTime);
    }

    public OrderWaitReceive() {
    }

    protected OrderWaitReceive(Parcel in) {
        super(in);
        this.OrdShipTime = in.readString();
    }

    public static final Parcelable.Creator<OrderWaitReceive> CREATOR = new Parcelable.Creator<OrderWaitReceive>() {
        @Override
        public OrderWaitReceive createFromParcel(Parcel source) {
            return new OrderWaitReceive(source);
        }

        @Override
        public OrderWaitReceive[] newArray(int size) {
            return new OrderWaitReceive[size];
        }
    };
}
