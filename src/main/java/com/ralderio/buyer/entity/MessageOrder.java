/*
 * Subclass of MessageSystem that adds an integer OrderId. Its parcel layout is the parent's six
 * fields followed by OrderId. Writing calls the parent first and reading calls super(in) first, so
 * both sides stay aligned.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;

public class MessageOrder extends MessageSystem {
    public MessageOrder() {
        super();
    }

    private int OrderId;

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int value) {
        this.OrderId = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first because the Parcel constructor reads them
        // through super(in) before it reads OrderId.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.OrderId);
    }

    /**
     * super(in) consumes the six MessageSystem values. The next int in the stream is then the
     * OrderId appended by writeToParcel.
     */
    protected MessageOrder(Parcel in) {
        super(in);
        this.OrderId = in.readInt();
    }

    /**
     * This CREATOR hides the one inherited from MessageSystem, so unparcelling a MessageOrder
     * builds the subclass and keeps OrderId.
     */
    public static final Creator<MessageOrder> CREATOR = new Creator<MessageOrder>() {
        @Override
        public MessageOrder createFromParcel(Parcel source) {
            return new MessageOrder(source);
        }

        @Override
        public MessageOrder[] newArray(int size) {
            return new MessageOrder[size];
        }
    };
}
