/*
 * Aggregates the bulk-supply home screen: two top-level push lists and six regional AreaLargeCargo
 * blocks. Each regional block holds a list of plain push entries and a list of ProductPushItem
 * products. ProductPushItem extends PushAdsListData.PushDatas, so a product entry carries every
 * push field plus price, unit, spec, origin and ids. A product entry can also hold its own nested
 * list of push entries.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * 大宗供应页面数据Model
 */
public class LargeCargoHomeData {


    /**
     * 最新供应
     */
    private List<PushAdsListData.PushDatas> AdPushList;
    /**
     * 热销产品数据
     */
    private List<PushAdsListData.PushDatas> HotPurchasePushList;

    /**
     * 东北地区
     */
    private AreaLargeCargo NorthEast;
    /**
     * 华北地区
     */
    private AreaLargeCargo NorthChina;
    /**
     * 华东地区
     */
    private AreaLargeCargo EastChina;
    /**
     * 华中地区/华南地区
     */
    private AreaLargeCargo SouthCentral;
    /**
     * 西北地区
     */
    private AreaLargeCargo NorthWest;
    /**
     * 华中地区/西南地区
     */
    private AreaLargeCargo SouthWest;


    /**
     * Each list and region getter returns the stored reference, or null when the field was never
     * set, so callers must null-check before iterating a list or reading a region.
     */
    public List<PushAdsListData.PushDatas> getAdPushList() {
        return AdPushList;
    }

    public void setAdPushList(List<PushAdsListData.PushDatas> AdPushList) {
        this.AdPushList = AdPushList;
    }

    public List<PushAdsListData.PushDatas> getHotPurchasePushList() {
        return HotPurchasePushList;
    }

    public void setHotPurchasePushList(List<PushAdsListData.PushDatas> HotPurchasePushList) {
        this.HotPurchasePushList = HotPurchasePushList;
    }

    /**
     * The six region fields are independent; a region missing from the data leaves only its own
     * getter returning null, and the others are unaffected.
     */
    public AreaLargeCargo getNorthEast() {
        return NorthEast;
    }

    public void setNorthEast(AreaLargeCargo NorthEast) {
        this.NorthEast = NorthEast;
    }

    public AreaLargeCargo getNorthChina() {
        return NorthChina;
    }

    public void setNorthChina(AreaLargeCargo NorthChina) {
        this.NorthChina = NorthChina;
    }

    public AreaLargeCargo getEastChina() {
        return EastChina;
    }

    public void setEastChina(AreaLargeCargo EastChina) {
        this.EastChina = EastChina;
    }

    public AreaLargeCargo getSouthCentral() {
        return SouthCentral;
    }

    public void setSouthCentral(AreaLargeCargo SouthCentral) {
        this.SouthCentral = SouthCentral;
    }

    public AreaLargeCargo getNorthWest() {
        return NorthWest;
    }

    public void setNorthWest(AreaLargeCargo NorthWest) {
        this.NorthWest = NorthWest;
    }

    public AreaLargeCargo getSouthWest() {
        return SouthWest;
    }

    public void setSouthWest(AreaLargeCargo SouthWest) {
        this.SouthWest = SouthWest;
    }


    /**
     * Static, so it can be created without an enclosing LargeCargoHomeData. The first list holds
     * plain push entries; the second holds full product items.
     */
    public static class AreaLargeCargo {
        private List<PushAdsListData.PushDatas> AreaMNamePushList;
        private List<ProductPushItem> AreaProductPushList;

        public List<PushAdsListData.PushDatas> getAreaMNamePushList() {
            return AreaMNamePushList;
        }

        public void setAreaMNamePushList(List<PushAdsListData.PushDatas> areaMNamePushList) {
            AreaMNamePushList = areaMNamePushList;
        }

        public List<ProductPushItem> getAreaProductPushList() {
            return AreaProductPushList;
        }

        public void setAreaProductPushList(List<ProductPushItem> areaProductPushList) {
            AreaProductPushList = areaProductPushList;
        }
    }

    /**
     * As a subclass, a ProductPushItem can be stored in any List<PushAdsListData.PushDatas>. Only
     * a List<ProductPushItem> gives direct access to the fields below without a cast.
     */
    public static class ProductPushItem extends PushAdsListData.PushDatas {
        /**
         * 周推参考价格
         *
         */
        private List<PushAdsListData.PushDatas> AreaMNamePushLists;

        private String Spec;
        private String AreaFrom;
        /**
         * The accessors drop the Is prefix: isProductAuth and setProductAuth read and write
         * IsProductAuth, which defaults to false.
         */
        private boolean IsProductAuth;
        private String MName;
        /**
         * UnitPrice is a double here, while GoodsFavorite keeps its unit price as a float.
         */
        private double UnitPrice;
        private String UnitName;
        private String ProName;
        private int ProId;
        private int SkuId;
        private int RangeLimit1;

        /**
         * Named with a trailing s, unlike AreaLargeCargo.AreaMNamePushList; each product holds its
         * own nested list, which is null until set.
         */
        public List<PushAdsListData.PushDatas> getAreaMNamePushLists() {
            return AreaMNamePushLists;
        }

        public void setAreaMNamePushLists(List<PushAdsListData.PushDatas> areaMNamePushLists) {
            AreaMNamePushLists = areaMNamePushLists;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public String getAreaFrom() {
            return AreaFrom;
        }

        public void setAreaFrom(String areaFrom) {
            AreaFrom = areaFrom;
        }

        public boolean isProductAuth() {
            return IsProductAuth;
        }

        public void setProductAuth(boolean productAuth) {
            IsProductAuth = productAuth;
        }

        public String getMName() {
            return MName;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }

        public double getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            UnitPrice = unitPrice;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String proName) {
            ProName = proName;
        }

        /**
         * ProId and SkuId default to 0 when unset, so a 0 cannot be told apart from a missing id.
         */
        public int getProId() {
            return ProId;
        }

        public void setProId(int proId) {
            ProId = proId;
        }

        public int getSkuId() {
            return SkuId;
        }

        public void setSkuId(int skuId) {
            SkuId = skuId;
        }

        public int getRangeLimit1() {
            return RangeLimit1;
        }

        public void setRangeLimit1(int rangeLimit1) {
            RangeLimit1 = rangeLimit1;
        }
    }
}
