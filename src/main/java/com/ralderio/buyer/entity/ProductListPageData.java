/*
 * Models one page of product listing data. The outer object holds query and paging values
 * (keyword, page index and size, MBID, price bounds, sort and filter types, area id); only
 * keyword, paging and MBID have accessors. ListDatas carries the returned rows with a DataCount
 * and its own page index and size, and each Datas row is a product summary whose every field has a
 * getter and a setter.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ProductListPageData {
    private String Keyword;
    /**
     * Field and nested class share the name ListDatas; the getter spells the return type fully
     * qualified.
     */
    private ListDatas ListDatas;
    private int PageIndex;
    private int PageSize;
    private int MBID;
    /**
     * MaxPrice, MinPrice, SortType, FilterType and AreaFromId have no getter or setter in this
     * class.
     */
    private float MaxPrice;
    private float MinPrice;
    private int SortType;
    private int FilterType;
    private int AreaFromId;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public com.ralderio.buyer.entity.ProductListPageData.ListDatas getListDatas() {
        return ListDatas;
    }


    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getMBID() {
        return MBID;
    }

    public void setMBID(int MBID) {
        this.MBID = MBID;
    }

    /**
     * A returned page: the Datas rows, DataCount, and its own PageSize and PageIndex, separate
     * from the outer object's fields of the same names. Only getters are declared, and nothing
     * here keeps the two pairs equal.
     */
    public class ListDatas {
        /**
         * Like ListDatas above, this field shares its name with a nested class, so the getter
         * qualifies the element type in full.
         */
        private List<Datas> Datas;
        private int DataCount;
        private int PageSize;
        private int PageIndex;

        public List<com.ralderio.buyer.entity.ProductListPageData.Datas> getDatas() {
            return Datas;
        }

        public int getDataCount() {
            return DataCount;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }
    }

    /**
     * One product row of a listing: ids, seller, title, name, image, trade count, spec, origin
     * area, unit price and unit name, a single RangeLimit and several boolean flags. Every setter
     * stores its value as given with no check.
     */
    public class Datas {
        private int ProductId;
        private int MBID;
        private String MName;
        private int SellerId;
        private String Title;
        private String ProductName;
        private String ImageUrl;
        private int TradeCount;
        private String Spec;
        private String AreaFrom;
        /**
         * Stored as a float, so prices carry binary rounding; for example 0.1f is held as about
         * 0.100000001.
         */
        private float UnitPrice;
        private String UnitName;
        /**
         * A single quantity limit, unlike the three limit-and-price pairs held by ProductSku.
         */
        private int RangeLimit;
        private boolean Person20MFlag_524288;
        private boolean Person20MFlag_16777216;
        private boolean Person20MFlag_33554432;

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

        public int getRangeLimit() {
            return RangeLimit;
        }

        public void setRangeLimit(int rangeLimit) {
            RangeLimit = rangeLimit;
        }

        public String getMName() {
            return MName;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }

        public void setProductId(int productId) {
            ProductId = productId;
        }

        public int getSellerId() {
            return SellerId;
        }

        public void setSellerId(int sellerId) {
            SellerId = sellerId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public void setTradeCount(int tradeCount) {
            TradeCount = tradeCount;
        }

        public void setUnitPrice(float unitPrice) {
            UnitPrice = unitPrice;
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        public boolean isPerson20MFlag_524288() {
            return Person20MFlag_524288;
        }

        public void setPerson20MFlag_524288(boolean person20MFlag_524288) {
            Person20MFlag_524288 = person20MFlag_524288;
        }

        public boolean isPerson20MFlag_16777216() {
            return Person20MFlag_16777216;
        }

        public void setPerson20MFlag_16777216(boolean person20MFlag_16777216) {
            Person20MFlag_16777216 = person20MFlag_16777216;
        }

        public boolean isPerson20MFlag_33554432() {
            return Person20MFlag_33554432;
        }

        public void setPerson20MFlag_33554432(boolean person20MFlag_33554432) {
            Person20MFlag_33554432 = person20MFlag_33554432;
        }

        public boolean isProFlag_16777216() {
            return ProFlag_16777216;
        }

        public void setProFlag_16777216(boolean proFlag_16777216) {
            ProFlag_16777216 = proFlag_16777216;
        }

        public boolean isProFlag_33554432() {
            return ProFlag_33554432;
        }

        public void setProFlag_33554432(boolean proFlag_33554432) {
            ProFlag_33554432 = proFlag_33554432;
        }

        public boolean isPerson20MFlag_67108864() {
            return Person20MFlag_67108864;
        }

        public void setPerson20MFlag_67108864(boolean person20MFlag_67108864) {
            Person20MFlag_67108864 = person20MFlag_67108864;
        }

        /**
         * Completes the four Person20MFlag booleans of this row; the two ProFlag booleans below
         * sit beside them, and each flag is stored and returned separately.
         */
        private boolean Person20MFlag_67108864;

        private boolean ProFlag_16777216;
        private boolean ProFlag_33554432;


        public int getProductId() {
            return ProductId;
        }

        public int getMBID() {
            return MBID;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public int getTradeCount() {
            return TradeCount;
        }

        public float getUnitPrice() {
            return UnitPrice;
        }

        public String getUnitName() {
            return UnitName;
        }
    }
}
