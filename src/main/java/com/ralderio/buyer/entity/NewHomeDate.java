/*
 * Holds the data of one home-screen payload as a tree of plain beans: two
 * PushAdsListData.PushDatas lists, a list of shops that each carry their own product list, two
 * product lists, a list of school entries and six region groups of type ProBean. Every member is a
 * private field with a getter and a setter that store and return the same reference, with no
 * copying, checks or derived values. The nested classes are static, so each can be built on its
 * own without a NewHomeDate instance. Until a setter or reflective filling runs, lists and beans
 * read back as null and numbers as zero.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create it, and it
 * leaves all twelve fields null.
 */
public class NewHomeDate {
    /**
     * AdPushList and ChannelPushList share the element type PushAdsListData.PushDatas from another
     * entity class, so a change to that class changes what both lists hold.
     */
    private List<PushAdsListData.PushDatas> AdPushList;
    private List<PushAdsListData.PushDatas> ChannelPushList;
    private List<StrengthShopListBean> StrengthShopList;
    /**
     * SeedsFreshTop and SeedsFreshDown use the same AreaProductPushListBean as the region groups
     * and the shop product lists, so this one item type serves every product list in this tree.
     */
    private List<AreaProductPushListBean> SeedsFreshTop;
    private List<AreaProductPushListBean> SeedsFreshDown;
    private List<SchoolListBean> SchoolList;
    /**
     * Six region groups, each in its own ProBean field; none is created by default, so a region
     * absent from the data reads back null from its getter rather than as an empty ProBean.
     */
    private ProBean SouthWest;
    private ProBean NorthChina;
    private ProBean NorthEast;
    private ProBean EastChina;
    private ProBean SouthChina;
    private ProBean NorthWest;

    /**
     * Returns the stored reference itself, so changes the caller makes through it show up in this
     * object; the same holds for every getter in this file.
     */
    public ProBean getSouthWest() {
        return SouthWest;
    }

    public void setSouthWest(ProBean SouthWest) {
        this.SouthWest = SouthWest;
    }

    public ProBean getNorthChina() {
        return NorthChina;
    }

    public void setNorthChina(ProBean NorthChina) {
        this.NorthChina = NorthChina;
    }

    public ProBean getEastChina() {
        return EastChina;
    }

    public void setEastChina(ProBean EastChina) {
        this.EastChina = EastChina;
    }

    public ProBean getSouthChina() {
        return SouthChina;
    }

    public void setSouthChina(ProBean SouthChina) {
        this.SouthChina = SouthChina;
    }

    public ProBean getNorthWest() {
        return NorthWest;
    }

    public void setNorthWest(ProBean NorthWest) {
        this.NorthWest = NorthWest;
    }

    public ProBean getNorthEast() {
        return NorthEast;
    }

    public void setNorthEast(ProBean NorthEast) {
        this.NorthEast = NorthEast;
    }

    /**
     * The list returned is the one this object holds, not a copy; adding or removing items alters
     * this bean's data.
     */
    public List<PushAdsListData.PushDatas> getAdPushList() {
        return AdPushList;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list are seen
     * through getAdPushList.
     */
    public void setAdPushList(List<PushAdsListData.PushDatas> AdPushList) {
        this.AdPushList = AdPushList;
    }

    public List<PushAdsListData.PushDatas> getChannelPushList() {
        return ChannelPushList;
    }

    public void setChannelPushList(List<PushAdsListData.PushDatas> ChannelPushList) {
        this.ChannelPushList = ChannelPushList;
    }

    public List<StrengthShopListBean> getStrengthShopList() {
        return StrengthShopList;
    }

    public void setStrengthShopList(List<StrengthShopListBean> StrengthShopList) {
        this.StrengthShopList = StrengthShopList;
    }

    public List<AreaProductPushListBean> getSeedsFreshTop() {
        return SeedsFreshTop;
    }

    public void setSeedsFreshTop(List<AreaProductPushListBean> SeedsFreshTop) {
        this.SeedsFreshTop = SeedsFreshTop;
    }

    public List<AreaProductPushListBean> getSeedsFreshDown() {
        return SeedsFreshDown;
    }

    public void setSeedsFreshDown(List<AreaProductPushListBean> SeedsFreshDown) {
        this.SeedsFreshDown = SeedsFreshDown;
    }

    public List<SchoolListBean> getSchoolList() {
        return SchoolList;
    }

    /**
     * Accepts null without complaint, after which getSchoolList returns null.
     */
    public void setSchoolList(List<SchoolListBean> SchoolList) {
        this.SchoolList = SchoolList;
    }

    /**
     * Pairs two lists for one region, one of AreaMNamePushListBean items and one of
     * AreaProductPushListBean items. The two lists are independent; nothing here keeps their sizes
     * or order in step.
     */
    public static class ProBean {
        private List<AreaMNamePushListBean> AreaMNamePushList;
        private List<AreaProductPushListBean> AreaProductPushList;

        public List<AreaMNamePushListBean> getAreaMNamePushList() {
            return AreaMNamePushList;
        }

        public void setAreaMNamePushList(List<AreaMNamePushListBean> AreaMNamePushList) {
            this.AreaMNamePushList = AreaMNamePushList;
        }

        public List<AreaProductPushListBean> getAreaProductPushList() {
            return AreaProductPushList;
        }

        public void setAreaProductPushList(List<AreaProductPushListBean> AreaProductPushList) {
            this.AreaProductPushList = AreaProductPushList;
        }
    }

    /**
     * A shop entry: its name and int id plus its own AreaProductPushListBean list, the same item
     * type the region groups use.
     */
    public static class StrengthShopListBean {
        private String ShopName;
        /**
         * Primitive int, so a missing value reads as 0, not null.
         */
        private int ShopID;
        private List<AreaProductPushListBean> ProductList;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public List<AreaProductPushListBean> getProductList() {
            return ProductList;
        }

        public void setProductList(List<AreaProductPushListBean> ProductList) {
            this.ProductList = ProductList;
        }

    }

    /**
     * One product item. Its first twelve fields match AreaMNamePushListBean and SchoolListBean
     * field for field, but the classes share no supertype, so code that handles more than one of
     * them must treat each class separately.
     */
    public static class AreaProductPushListBean {
        private int DCID;
        private String Url;
        private String ImgSrc;
        private String Title;
        private int SubjectID;
        /**
         * Times are kept as raw strings; no parsing or format check happens in this class.
         */
        private String CreateTime;
        private String LastUpdateTime;
        private String Keyword;
        private String Remarks;
        private int DCTypeID;
        private String DCTypeName;
        private int OrderID;
        /**
         * ProID here and ProId further down are two separate fields that differ only in letter
         * case; each has its own getter and setter, and setting one leaves the other unchanged.
         */
        private int ProID;
        private boolean IsProductAuth;
        private String MName;
        /**
         * A float price: a value such as 0.1 is stored as the nearest float, so sums over many
         * prices can drift from exact decimal totals.
         */
        private float UnitPrice;
        private String UnitName;
        private String ProName;
        private int ProId;
        private int SkuId;
        /**
         * Primitive int defaulting to 0 when never set; no range check is made.
         */
        private int RangeLimit1;

        public int getDCID() {
            return DCID;
        }

        public void setDCID(int DCID) {
            this.DCID = DCID;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLastUpdateTime() {
            return LastUpdateTime;
        }

        public void setLastUpdateTime(String LastUpdateTime) {
            this.LastUpdateTime = LastUpdateTime;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getDCTypeID() {
            return DCTypeID;
        }

        public void setDCTypeID(int DCTypeID) {
            this.DCTypeID = DCTypeID;
        }

        public String getDCTypeName() {
            return DCTypeName;
        }

        public void setDCTypeName(String DCTypeName) {
            this.DCTypeName = DCTypeName;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getProID() {
            return ProID;
        }

        public void setProID(int ProID) {
            this.ProID = ProID;
        }

        /**
         * The getter is spelled isIsProductAuth, keeping the field's Is prefix after the boolean
         * is prefix; callers must use this exact name.
         */
        public boolean isIsProductAuth() {
            return IsProductAuth;
        }

        public void setIsProductAuth(boolean IsProductAuth) {
            this.IsProductAuth = IsProductAuth;
        }

        public String getMName() {
            return MName;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }

        public float getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(float UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        /**
         * Returns ProId, not ProID; getProID above returns the other field.
         */
        public int getProId() {
            return ProId;
        }

        public void setProId(int ProId) {
            this.ProId = ProId;
        }

        public int getSkuId() {
            return SkuId;
        }

        public void setSkuId(int SkuId) {
            this.SkuId = SkuId;
        }

        public int getRangeLimit1() {
            return RangeLimit1;
        }

        public void setRangeLimit1(int RangeLimit1) {
            this.RangeLimit1 = RangeLimit1;
        }
    }

    /**
     * Has the same twelve fields as the start of AreaProductPushListBean but no product, price or
     * sku fields; in this file it appears only as the first list of ProBean.
     */
    public static class AreaMNamePushListBean {
        private int DCID;
        private String Url;
        private String ImgSrc;
        private String Title;
        private int SubjectID;
        private String CreateTime;
        private String LastUpdateTime;
        private String Keyword;
        private String Remarks;
        private int DCTypeID;
        private int OrderID;
        private String DCTypeName;

        public int getDCID() {
            return DCID;
        }

        public void setDCID(int DCID) {
            this.DCID = DCID;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLastUpdateTime() {
            return LastUpdateTime;
        }

        public void setLastUpdateTime(String LastUpdateTime) {
            this.LastUpdateTime = LastUpdateTime;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getDCTypeID() {
            return DCTypeID;
        }

        public void setDCTypeID(int DCTypeID) {
            this.DCTypeID = DCTypeID;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public String getDCTypeName() {
            return DCTypeName;
        }

        public void setDCTypeName(String DCTypeName) {
            this.DCTypeName = DCTypeName;
        }
    }

    /**
     * A school entry with the same twelve fields as AreaMNamePushListBean, held in
     * NewHomeDate.SchoolList; like the other item classes it only stores values.
     */
    public static class SchoolListBean {
        private int OrderID;
        private int DCID;
        private String Url;
        private String ImgSrc;
        private String Title;
        /**
         * SubjectID, DCTypeID and OrderID are primitive ints, so an absent value cannot be told
         * apart from an explicit 0.
         */
        private int SubjectID;
        private String CreateTime;
        private String LastUpdateTime;
        private String Keyword;
        private String Remarks;
        private int DCTypeID;
        private String DCTypeName;

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public int getDCID() {
            return DCID;
        }

        public void setDCID(int DCID) {
            this.DCID = DCID;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLastUpdateTime() {
            return LastUpdateTime;
        }

        public void setLastUpdateTime(String LastUpdateTime) {
            this.LastUpdateTime = LastUpdateTime;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public int getDCTypeID() {
            return DCTypeID;
        }

        public void setDCTypeID(int DCTypeID) {
            this.DCTypeID = DCTypeID;
        }

        public String getDCTypeName() {
            return DCTypeName;
        }

        public void setDCTypeName(String DCTypeName) {
            this.DCTypeName = DCTypeName;
        }
    }
}
