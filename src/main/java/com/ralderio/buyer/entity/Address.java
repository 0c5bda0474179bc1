/*
 * Holds one shipping address and carries it between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, because a Parcel is read back by
 * position. CREATOR is the hook Android uses to rebuild an Address, or an array of them, from a
 * Parcel. The no-argument constructor leaves every string null, both ids 0 and IsDefault false.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address. AddressID is the id of the county (area) chosen; Region, City and Area hold
 * the names of province, city and county.
 */
public class Address implements Parcelable {
    private int AddID;
    private int AddressID;
    private String LinkMan;
    private String Mobile;
    private String Region;
    private String City;
    private String Area;
    private String Address;
    private String Postcode;
    private String Country;
    private boolean IsDefault;

    public Address() {
    }

    public int getAddID() {
        return AddID;
    }

    public void setAddID(int addID) {
        AddID = addID;
    }

    public int getAddressID() {
        return AddressID;
    }

    public void setAddressID(int addressID) {
        AddressID = addressID;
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

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in Address(Parcel). A field added to one but not, at
        // the same place, to the other shifts every later field into the wrong slot.
        dest.writeInt(this.AddID);
        dest.writeInt(this.AddressID);
        dest.writeString(this.LinkMan);
        dest.writeString(this.Mobile);
        dest.writeString(this.Region);
        dest.writeString(this.City);
        dest.writeString(this.Area);
        dest.writeString(this.Address);
        dest.writeString(this.Postcode);
        dest.writeString(this.Country);
        // The flag goes as one byte, 1 for true and 0 for false; the reader takes any non-zero
        // byte as true.
        dest.writeByte(this.IsDefault ? (byte) 1 : (byte) 0);
    }

    protected Address(Parcel in) {
        this.AddID = in.readInt();
        this.AddressID = in.readInt();
        this.LinkMan = in.readString();
        this.Mobile = in.readString();
        this.Region = in.readString();
        this.City = in.readString();
        this.Area = in.readString();
        this.Address = in.readString();
        this.Postcode = in.readString();
        this.Country = in.readString();
        this.IsDefault = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new Address[size];
        }
    };
}
