/*
 * A plain mutable record for a favorited shop: ids, shop name, time, address, SKU count, MFlagID,
 * a list of GoodsRecommend entries and a selected flag. Each field is read and written only
 * through its getter and setter pair, with no checks.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class SellerFavorite {

    private int PerID;
    private String PerID_g;
    private String ShopName;
    private String CTime;
    private String Address;
    private int SKUCount;
    private int MFlagID;
    private List<GoodsRecommend> ProductList;
    /**
     * Starts as false; nothing here ties it to the other fields, so it changes only through
     * setSelected.
     */
    private boolean selected;

    public int getPerID() {
        return PerID;
    }

    public void setPerID(int PerID) {
        this.PerID = PerID;
    }

    public String getPerID_g() {
        return PerID_g;
    }

    public void setPerID_g(String PerID_g) {
        this.PerID_g = PerID_g;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getCTime() {
        return CTime;
    }

    public void setCTime(String CTime) {
        this.CTime = CTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public int getSKUCount() {
        return SKUCount;
    }

    public void setSKUCount(int SKUCount) {
        this.SKUCount = SKUCount;
    }

    public int getMFlagID() {
        return MFlagID;
    }

    public void setMFlagID(int MFlagID) {
        this.MFlagID = MFlagID;
    }

    public List<GoodsRecommend> getProductList() {
        return ProductList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getProductList.
     */
    public void setProductList(List<GoodsRecommend> ProductList) {
        this.ProductList = ProductList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
