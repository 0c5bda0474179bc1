/*
 * Describes a recommended product by its int and string product ids, name, default picture, and
 * int and string SKU ids, with getters and setters only.
 */
package com.ralderio.buyer.entity;

public class GoodsRecommend {
    private int ProID;
    /**
     * ProID_g and SKUID_g are string counterparts of ProID and SkuID; each pair is set separately
     * and may disagree.
     */
    private String ProID_g;
    private String ProName;
    private String DefaultPicture;
    private int SkuID;
    private String SKUID_g;

    public int getProID() {
        return ProID;
    }

    public void setProID(int proID) {
        ProID = proID;
    }

    public String getProID_g() {
        return ProID_g;
    }

    public void setProID_g(String proID_g) {
        ProID_g = proID_g;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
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
}
