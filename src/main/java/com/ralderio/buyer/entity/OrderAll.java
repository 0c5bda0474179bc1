/*
 * Extends OrderBase with a last-time string and two flags, and keeps them across Parcel writes and
 * reads by appending them after the base fields.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAll extends OrderBase implements Parcelable {


    private String LastTime;
    private boolean IsSendReminMessage;  //表示是否已发送提醒发货标志
    private boolean IsEvaluationExt; //表示是否已评价

    /**
     * No setter exists for IsEvaluationExt; it is set only by the Parcel constructor or by
     * reflection.
     */
    public boolean isEvaluationExt() {
        return IsEvaluationExt;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String value) {
        this.LastTime = value;
    }

    public boolean isSendReminMessage() {
        return IsSendReminMessage;
    }

    public void setIsSendReminMessage(boolean isSendReminMessage) {
        IsSendReminMessage = isSendReminMessage;
    }

    public OrderAll() {

    }

    /**
     * Declares its own CREATOR so that unparcelling builds an OrderAll rather than an OrderBase
     * and restores the extra fields.
     */
    public static final Creator<OrderAll> CREATOR = new Creator<OrderAll>() {
        @Override
        public OrderAll createFromParcel(Parcel in) {
            return new OrderAll(in);
        }

        @Override
        public OrderAll[] newArray(int size) {
            return new OrderAll[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first; the Parcel constructor below reads them back through
        // super(parcel) at the same position, so the two orders must match.
        super.writeToParcel(dest, flags);
        dest.writeString(LastTime);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte((byte) (IsSendReminMessage ? 1 : 0));
        dest.writeByte((byte) (IsEvaluationExt ? 1 : 0));
    }

    protected OrderAll(Parcel parcel) {
        super(parcel);
        LastTime = parcel.readString();
        IsSendReminMessage = parcel.readByte() != 0;
        IsEvaluationExt = parcel.readByte() != 0;
    }
}
