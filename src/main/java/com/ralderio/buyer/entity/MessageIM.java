/*
 * Chat message bean that records sender and receiver ids, names, shop details and open-shop flags,
 * along with the text, send time, mode and state. It implements Parcelable. writeToParcel writes
 * the seventeen fields in a fixed order, and the protected Parcel constructor reads them back in
 * that same order. CREATOR exposes that constructor to the Android framework. copyValues
 * overwrites every field from another instance.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageIM implements Parcelable {
    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * Leaves every String null, every number 0 and both open-shop flags false.
     */
    public MessageIM() {
        super();
    }

    /**
     * The boxed parameters are unboxed into primitive fields. Passing null for any Integer,
     * Boolean or Long argument therefore throws NullPointerException.
     */
    public MessageIM(Integer UserId, String MessageGuid, String SenderIMUID, Integer SenderPersonId, String ReceiverIMUID, Integer ReceiverPersonId, String SenderName, String SenderShopName, Boolean SenderIsOpenShop, String ReceiverName, String ReceiverShopName, Boolean ReceiverIsOpenShop, String Message, String SendTime, Long SendTimeTicks, Integer Mode, Integer State) {
        super();
        this.UserId = UserId;
        this.MessageGuid = MessageGuid;
        this.SenderIMUID = SenderIMUID;
        this.SenderPersonId = SenderPersonId;
        this.ReceiverIMUID = ReceiverIMUID;
        this.ReceiverPersonId = ReceiverPersonId;
        this.SenderName = SenderName;
        this.SenderShopName = SenderShopName;
        this.SenderIsOpenShop = SenderIsOpenShop;
        this.ReceiverName = ReceiverName;
        this.ReceiverShopName = ReceiverShopName;
        this.ReceiverIsOpenShop = ReceiverIsOpenShop;
        this.Message = Message;
        this.SendTime = SendTime;
        this.SendTimeTicks = SendTimeTicks;
        this.Mode = Mode;
        this.State = State;
    }

    /**
     * Overwrites all seventeen fields from the given message. String references are shared rather
     * than duplicated. A null argument throws NullPointerException on the first getter call.
     */
    public void copyValues(MessageIM messageIM) {

        this.UserId = messageIM.getUserId();
        this.MessageGuid = messageIM.getMessageGuid();
        this.SenderIMUID = messageIM.getSenderIMUID();
        this.SenderPersonId = messageIM.getSenderPersonId();
        this.ReceiverIMUID = messageIM.getReceiverIMUID();
        this.ReceiverPersonId = messageIM.getReceiverPersonId();
        this.SenderName = messageIM.getSenderName();
        this.SenderShopName = messageIM.getSenderShopName();
        this.SenderIsOpenShop = messageIM.getSenderIsOpenShop();
        this.ReceiverName = messageIM.getReceiverName();
        this.ReceiverShopName = messageIM.getReceiverShopName();
        this.ReceiverIsOpenShop = messageIM.getReceiverIsOpenShop();
        this.Message = messageIM.getMessage();
        this.SendTime = messageIM.getSendTime();
        this.SendTimeTicks = messageIM.getSendTimeTicks();
        this.Mode = messageIM.getMode();
        this.State = messageIM.getState();
    }

    private String MessageGuid;

    public String getMessageGuid() {
        return MessageGuid;
    }

    public void setMessageGuid(String value) {
        this.MessageGuid = value;
    }

    private String SenderIMUID;

    public String getSenderIMUID() {
        return SenderIMUID;
    }

    public void setSenderIMUID(String value) {
        this.SenderIMUID = value;
    }

    private int SenderPersonId;

    public int getSenderPersonId() {
        return SenderPersonId;
    }

    public void setSenderPersonId(int value) {
        this.SenderPersonId = value;
    }

    private String ReceiverIMUID;

    public String getReceiverIMUID() {
        return ReceiverIMUID;
    }

    public void setReceiverIMUID(String value) {
        this.ReceiverIMUID = value;
    }

    private int ReceiverPersonId;

    public int getReceiverPersonId() {
        return ReceiverPersonId;
    }

    public void setReceiverPersonId(int value) {
        this.ReceiverPersonId = value;
    }

    private String SenderName;

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String value) {
        this.SenderName = value;
    }

    private String SenderShopName;

    public String getSenderShopName() {
        return SenderShopName;
    }

    public void setSenderShopName(String value) {
        this.SenderShopName = value;
    }

    private boolean SenderIsOpenShop;

    public boolean isSenderIsOpenShop() {
        return SenderIsOpenShop;
    }

    /**
     * Boxes the primitive flag, so it never returns null. It gives the same value as
     * isSenderIsOpenShop.
     */
    public Boolean getSenderIsOpenShop() {
        return SenderIsOpenShop;
    }

    public void setSenderIsOpenShop(boolean value) {
        this.SenderIsOpenShop = value;
    }

    private String ReceiverName;

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String value) {
        this.ReceiverName = value;
    }

    private String ReceiverShopName;

    public String getReceiverShopName() {
        return ReceiverShopName;
    }

    public void setReceiverShopName(String value) {
        this.ReceiverShopName = value;
    }

    private boolean ReceiverIsOpenShop;

    public boolean isReceiverIsOpenShop() {
        return ReceiverIsOpenShop;
    }

    /**
     * Boxed twin of isReceiverIsOpenShop, used by copyValues. It never returns null.
     */
    public Boolean getReceiverIsOpenShop() {
        return ReceiverIsOpenShop;
    }

    public void setReceiverIsOpenShop(boolean value) {
        this.ReceiverIsOpenShop = value;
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

    /**
     * Numeric form of the send time, kept beside the SendTime string. Nothing here keeps the two
     * in step.
     */
    private long SendTimeTicks;

    public long getSendTimeTicks() {
        return SendTimeTicks;
    }

    public void setSendTimeTicks(long value) {
        this.SendTimeTicks = value;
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


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, because Parcel stores values by
     * position, not by name. Reordering or adding a field on only one side shifts every later
     * read. Booleans go out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.UserId);
        dest.writeString(this.MessageGuid);
        dest.writeString(this.SenderIMUID);
        dest.writeInt(this.SenderPersonId);
        dest.writeString(this.ReceiverIMUID);
        dest.writeInt(this.ReceiverPersonId);
        dest.writeString(this.SenderName);
        dest.writeString(this.SenderShopName);
        dest.writeByte(this.SenderIsOpenShop ? (byte) 1 : (byte) 0);
        dest.writeString(this.ReceiverName);
        dest.writeString(this.ReceiverShopName);
        dest.writeByte(this.ReceiverIsOpenShop ? (byte) 1 : (byte) 0);
        dest.writeString(this.Message);
        dest.writeString(this.SendTime);
        dest.writeLong(this.SendTimeTicks);
        dest.writeInt(this.Mode);
        dest.writeInt(this.State);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A flag byte counts as true when
     * it is non-zero.
     */
    protected MessageIM(Parcel in) {
        this.UserId = in.readInt();
        this.MessageGuid = in.readString();
        this.SenderIMUID = in.readString();
        this.SenderPersonId = in.readInt();
        this.ReceiverIMUID = in.readString();
        this.ReceiverPersonId = in.readInt();
        this.SenderName = in.readString();
        this.SenderShopName = in.readString();
        this.SenderIsOpenShop = in.readByte() != 0;
        this.ReceiverName = in.readString();
        this.ReceiverShopName = in.readString();
        this.ReceiverIsOpenShop = in.readByte() != 0;
        this.Message = in.readString();
        this.SendTime = in.readString();
        this.SendTimeTicks = in.readLong();
        this.Mode = in.readInt();
        this.State = in.readInt();
    }

    /**
     * Parcelable requires a public static field named CREATOR, which Android uses to rebuild
     * MessageIM objects and arrays from a Parcel.
     */
    public static final Creator<MessageIM> CREATOR = new Creator<MessageIM>() {
        @Override
        public MessageIM createFromParcel(Parcel source) {
            return new MessageIM(source);
        }

        @Override
        public MessageIM[] newArray(int size) {
            return new MessageIM[size];
        }
    };
}
