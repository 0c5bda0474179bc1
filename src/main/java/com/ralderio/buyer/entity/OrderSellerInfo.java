/*
 * Holds seller values for an order: shop id and name, contact person, mobile and an int MFlagID,
 * each with a plain getter and setter and no validation.
 */
package com.ralderio.buyer.entity;

public class OrderSellerInfo {
    private int ShopID;
    private String ShopName;
    private String LinkMan;
    private String Mobile;
    private int MFlagID;

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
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

    public int getMFlagID() {
        return MFlagID;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this to reach the
     * field.
     */
    public void setMFlagID(int MFlagID) {
        this.MFlagID = MFlagID;
    }
}
