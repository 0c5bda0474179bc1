/*
 * Holds one seller's supplier id, shop name, contact name, mobile and MFlagID, and implements
 * Parcelable so a Seller can be flattened into a Parcel and rebuilt through CREATOR. writeToParcel
 * and the Parcel constructor must walk the five fields in the same order and with matching types,
 * because a Parcel stores values by position, not by name.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Seller implements Parcelable{

    private int SupplierID;
    private String ShopName;
    private String LinkMan;
    private String Mobile;
    private int MFlagID;
    /**
     * Assigns each argument to its field unchanged; nothing is checked, so null strings stay null.
     */
    public Seller(int supplierID, String shopName, String linkMan, String mobile, int mFlagID){
        this.SupplierID = supplierID;
        this.ShopName = shopName;
        this.LinkMan = linkMan;
        this.Mobile=mobile;
        this.MFlagID = mFlagID;
    }


    public int getMFlagID() {
        return MFlagID;
    }

    public void setMFlagID(int MFlagID) {
        this.MFlagID = MFlagID;
    }

    public int getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(int supplierID) {
        SupplierID = supplierID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    /**
     * Leaves both ints at 0 and the three strings null until the setters run.
     */
    public Seller(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SupplierID);
        dest.writeString(this.ShopName);
        dest.writeString(this.LinkMan);
        dest.writeString(this.Mobile);
        dest.writeInt(this.MFlagID);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; swapping two string reads on either side
     * would, for example, put the shop name into LinkMan.
     */
    protected Seller(Parcel in) {
        this.SupplierID = in.readInt();
        this.ShopName = in.readString();
        this.LinkMan = in.readString();
        this.Mobile = in.readString();
        this.MFlagID = in.readInt();
    }

    public static final Parcelable.Creator<Seller> CREATOR = new Parcelable.Creator<Seller>() {
        @Override
        public Seller createFromParcel(Parcel source) {
            return new Seller(source);
        }

        @Override
        public Seller[] newArray(int size) {
            return new Seller[size];
        }
    };
}
