/*
 * Plain mutable bean for a supply-related message. It holds ids, a name, unit, spec, amount,
 * source area, contact details, message text and a time string. Unlike the other message types it
 * does not implement Parcelable, so it cannot be put into an Android Parcel or Bundle as-is. Every
 * field is set and read separately, and nothing checks the values.
 */
package com.ralderio.buyer.entity;

public class MessageSupplyLeave {
    private int ExchangeID;

    public int getExchangeID() {
        return ExchangeID;
    }

    public void setExchangeID(int value) {
        this.ExchangeID = value;
    }

    private int TypeId;

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int value) {
        this.TypeId = value;
    }

    /**
     * Its setter appears further down, after the Unit accessors.
     */
    private String MName;

    public String getMName() {
        return MName;
    }

    private String Unit;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String value) {
        this.Unit = value;
    }

    public void setMName(String value) {
        this.MName = value;
    }

    private String MSpec;

    public String getMSpec() {
        return MSpec;
    }

    public void setMSpec(String value) {
        this.MSpec = value;
    }

    /**
     * Held as an int, so only whole amounts are stored, with a default of 0.
     */
    private int Amount;

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int value) {
        this.Amount = value;
    }

    private String AreaFrom;

    public String getAreaFrom() {
        return AreaFrom;
    }

    public void setAreaFrom(String value) {
        this.AreaFrom = value;
    }

    private String ContactPhone;

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String value) {
        this.ContactPhone = value;
    }

    private String ContactName;

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String value) {
        this.ContactName = value;
    }

    private String MessageContent;

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String value) {
        this.MessageContent = value;
    }

    /**
     * The time is kept as raw text. Nothing here parses or checks its format.
     */
    private String CTime;

    public String getCTime() {
        return CTime;
    }

    public void setCTime(String value) {
        this.CTime = value;
    }
}
