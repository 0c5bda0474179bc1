/*
 * Represents one chat contact: IMUID, display name, shop name, whether the contact has an open
 * shop, and a summary of the latest message with an unread count. It implements Parcelable, so
 * writeToParcel flattens the eight fields into a Parcel, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in the same order. The two must change together, or
 * every later field would be read from the wrong slot.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserContacts implements Parcelable {

    private String IMUID;
    private String DispalayName;
    private String ShopName;
    private boolean IsOpenShop;
    private String LastMessageTime;
    private int NotReadMessageCount;
    private String LastMessageID;
    private String LastMessageContent;

    public String getIMUID() {
        return IMUID;
    }

    public void setIMUID(String IMUID) {
        this.IMUID = IMUID;
    }

    public String getDispalayName() {
        return DispalayName;
    }

    public void setDispalayName(String DispalayName) {
        this.DispalayName = DispalayName;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public boolean isOpenShop() {
        return IsOpenShop;
    }

    public void setIsOpenShop(boolean IsOpenShop) {
        this.IsOpenShop = IsOpenShop;
    }

    public String getLastMessageTime() {
        return LastMessageTime;
    }

    public void setLastMessageTime(String LastMessageTime) {
        this.LastMessageTime = LastMessageTime;
    }

    public int getNotReadMessageCount() {
        return NotReadMessageCount;
    }

    public void setNotReadMessageCount(int NotReadMessageCount) {
        this.NotReadMessageCount = NotReadMessageCount;
    }

    public String getLastMessageID() {
        return LastMessageID;
    }

    public void setLastMessageID(String LastMessageID) {
        this.LastMessageID = LastMessageID;
    }

    public String getLastMessageContent() {
        return LastMessageContent;
    }

    public void setLastMessageContent(String LastMessageContent) {
        this.LastMessageContent = LastMessageContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.IMUID);
        dest.writeString(this.DispalayName);
        dest.writeString(this.ShopName);
        // The boolean goes into the Parcel as one byte: 1 for true and 0 for false.
        dest.writeByte(this.IsOpenShop ? (byte) 1 : (byte) 0);
        dest.writeString(this.LastMessageTime);
        dest.writeInt(this.NotReadMessageCount);
        dest.writeString(this.LastMessageID);
        dest.writeString(this.LastMessageContent);
    }

    /**
     * Leaves the strings null, IsOpenShop false and NotReadMessageCount 0 until the setters run.
     */
    public UserContacts() {
    }

    protected UserContacts(Parcel in) {
        this.IMUID = in.readString();
        this.DispalayName = in.readString();
        this.ShopName = in.readString();
        // Any non-zero byte reads as true, so the 1 written above restores true and 0 restores
        // false.
        this.IsOpenShop = in.readByte() != 0;
        this.LastMessageTime = in.readString();
        this.NotReadMessageCount = in.readInt();
        this.LastMessageID = in.readString();
        this.LastMessageContent = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
     * an array of the requested size filled with null.
     */
    public static final Parcelable.Creator<UserContacts> CREATOR = new Parcelable.Creator<UserContacts>() {
        @Override
        public UserContacts createFromParcel(Parcel source) {
            return new UserContacts(source);
        }

        @Override
        public UserContacts[] newArray(int size) {
            return new UserContacts[size];
        }
    };
}
