/*
 * Order entry that adds a pay time string and a boolean flag to OrderBase and supports Android
 * Parcel transfer, writing base fields, then the string, then the flag.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderWaitSend extends OrderBase {
    private String OrdPayTime;
    private boolean IsSendReminMessage;

    public String getOrdPayTime() {
        return OrdPayTime;
    }

    public void setOrdPayTime(String ordPayTime) {
        OrdPayTime = ordPayTime;
    }

    public boolean isSendReminMessage() {
        return IsSendReminMessage;
    }

    public void setIsSendReminMessage(boolean isSendReminMessage) {
        IsSendReminMessage = isSendReminMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.OrdPayTime);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.IsSendReminMessage ? (byte) 1 : (byte) 0);
    }

    public OrderWaitSend() {
    }

    protected OrderWaitSend(Parcel in) {
        super(in);
        this.OrdPayTime = in.readString();
        // Any nonzero byte reads as true, so the 1 written above comes back as true and 0 as
        // false; this read must stay last to match the write order.
        this.IsSendReminMessage = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderWaitSend> CREATOR = new Parcelable.Creator<OrderWaitSend>() {
        @Override
        public OrderWaitSend createFromParcel(Parcel source) {
            return new OrderWaitSend(source);
        }

        @Override
        public OrderWaitSend[] newArray(int size) {
            return new OrderWaitSend[size];
        }
    };
}
