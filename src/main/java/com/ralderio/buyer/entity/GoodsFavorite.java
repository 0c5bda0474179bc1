/*
 * Holds one favorited product row: product id and name, unit price and unit name, picture, SKU ids
 * in int and string form, and a sales count. It also holds a selected flag, and every field is
 * exposed through plain getters and setters.
 */
package com.ralderio.buyer.entity;

public class GoodsFavorite {
    private int ProID;
    private String ProName;
    private float UnitPrice;
    private String UnitName;
    private String DefaultPicture;
    private int SkuID;
    /**
     * String form of the SKU id, kept beside the int SkuID; the two are set separately and nothing
     * here keeps them consistent.
     */
    private String SKUID_g;
    private int SellCountSum;
    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean selected;

    public int getProID() {
        return ProID;
    }

    public void setProID(int proID) {
        ProID = proID;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public float getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getDefaultPicture() {
        return DefaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        DefaultPicture = defaultPicture;
    }

    public int getSkuID() {
        return SkuID;
    }

    public void setSkuID(int skuID) {
        SkuID = skuID;
    }

    public String getSKUID_g() {
        return SKUID_g;
    }

    public void setSKUID_g(String SKUID_g) {
        this.SKUID_g = SKUID_g;
    }

    public int getSellCountSum() {
        return SellCountSum;
    }

    public void setSellCountSum(int sellCountSum) {
        SellCountSum = sellCountSum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
