/*
 * Parcelable bean for a system message, holding a guid, text, send time, mode, state and a system
 * message type. writeToParcel writes those six fields in order, and the protected Parcel
 * constructor reads them back in the same order. MessageOrder extends this class by appending its
 * own field after these six.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageSystem implements Parcelable {

    private String MessageGuid;

    public String getMessageGuid() {
        return MessageGuid;
    }

    public void setMessageGuid(String value) {
        this.MessageGuid = value;
    }

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    private String SendTime;

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String value) {
        this.SendTime = value;
    }

    private int Mode;

    public int getMode() {
        return Mode;
    }

    public void setMode(int value) {
        this.Mode = value;
    }

    private int State;

    public int getState() {
        return State;
    }

    public void setState(int value) {
        this.State = value;
    }

    private int SystemMessageType;

    public int getSystemMessageType() {
        return SystemMessageType;
    }

    public void setSystemMessageType(int value) {
        this.SystemMessageType = value;
    }

    /**
     * Leaves all Strings null and all ints 0.
     */
    public MessageSystem() {
        super();
    }




    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back position by
     * position. Subclasses such as MessageOrder call this first and then append their own fields,
     * so changing it shifts their layout too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MessageGuid);
        dest.writeString(this.Message);
        dest.writeString(this.SendTime);
        dest.writeInt(this.Mode);
        dest.writeInt(this.State);
        dest.writeInt(this.SystemMessageType);
    }

    /**
     * Protected so subclasses can call it to consume these six values before reading their own.
     * The read order must match writeToParcel.
     */
    protected MessageSystem(Parcel in) {
        this.MessageGuid = in.readString();
        this.Message = in.readString();
        this.SendTime = in.readString();
        this.Mode = in.readInt();
        this.State = in.readInt();
        this.SystemMessageType = in.readInt();
    }

    /**
     * Always builds a base MessageSystem. A subclass must declare its own CREATOR, or its extra
     * parcel data is never read.
     */
    public static final Creator<MessageSystem> CREATOR = new Creator<MessageSystem>() {
        @Override
        public MessageSystem createFromParcel(Parcel source) {
            return new MessageSystem(source);
        }

        @Override
        public MessageSystem[] newArray(int size) {
            return new MessageSystem[size];
        }
    };
}
