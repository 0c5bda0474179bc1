/*
 * A read-only view of one shop's profile: contact details, address fields, descriptive text,
 * counters such as SkuCount, ProductCount and Hits, a favorite flag and a list of Categorys. The
 * outer class declares getters only, so the shown code never assigns its fields. They read as 0,
 * false or null until they are filled from outside the class.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ShopInfoData {

    private int AddID;
    private int PerID;
    private String PerName;
    /**
     * PerID (int) and PerId (String) are separate fields whose names differ only by case; getPerID
     * and getPerId return different values.
     */
    private String PerId;
    private int ShopAddType;
    private String LinkMan;
    private String Address;
    private int AddressID;
    private String PostCode;
    private String Tel;
    private String SMSMobile;
    private String Mobile;
    private String CustomerMobile;
    private String Fax;
    private String EMail;
    private int AddFlag;
    private int AddTag;
    private String ShopName;
    private String MainProduct;
    private String Introduce;
    private String Banner;
    private String QQ;
    private String CTime;
    private int MFlagID;
    private int SkuCount;
    private int ProductCount;
    private int Hits;
    private String StoreImgSrc;
    /**
     * Read through isFavorite; it is false when it has never been assigned.
     */
    private boolean IsFavorite;
    /**
     * The field has the same name as the nested type Categorys. In a type position such as
     * List<Categorys>, the name refers to the nested class, while as an expression in getCategorys
     * it refers to this field.
     */
    private List<Categorys> Categorys;

    public int getAddID() {
        return AddID;
    }

    public int getPerID() {
        return PerID;
    }

    public String getPerName() {
        return PerName;
    }

    public String getPerId() {
        return PerId;
    }

    public int getShopAddType() {
        return ShopAddType;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public String getAddress() {
        return Address;
    }

    public int getAddressID() {
        return AddressID;
    }

    public String getPostCode() {
        return PostCode;
    }

    public String getTel() {
        return Tel;
    }

    public String getSMSMobile() {
        return SMSMobile;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public String getFax() {
        return Fax;
    }

    public String getEMail() {
        return EMail;
    }

    public int getAddFlag() {
        return AddFlag;
    }

    public int getAddTag() {
        return AddTag;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getMainProduct() {
        return MainProduct;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public String getBanner() {
        return Banner;
    }

    public String getQQ() {
        return QQ;
    }

    public String getCTime() {
        return CTime;
    }

    public int getMFlagID() {
        return MFlagID;
    }

    public int getSkuCount() {
        return SkuCount;
    }

    public int getProductCount() {
        return ProductCount;
    }

    public int getHits() {
        return Hits;
    }

    public String getStoreImgSrc() {
        return StoreImgSrc;
    }

    public boolean isFavorite() {
        return IsFavorite;
    }

    public List<Categorys> getCategorys() {
        return Categorys;
    }



    /**
     * A static nested class, so instances exist without an enclosing ShopInfoData. Unlike the
     * outer class, it lets CategoryName change through setCategoryName, while ShopCategoryID and
     * ShowOrder stay read-only.
     */
    public static class Categorys {

        private int ShopCategoryID;
        private String CategoryName;
        private int ShowOrder;

        public int getShopCategoryID() {
            return ShopCategoryID;
        }


        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public int getShowOrder() {
            return ShowOrder;
        }

    }
}
