/*
 * Describes one page of a shop listing together with the query that produced it. AddressID,
 * SortType, FilterType, Keyword, PageIndex and PageSize sit on the outer object. ListDatas holds
 * the page's total DataCount, its own page index and size, and a list of Datas rows, one per shop.
 * Every field has a plain getter and setter with no validation, and the outer and inner paging
 * values are separate fields that nothing here keeps equal.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ShopListPageData {

    private ListDatas ListDatas;
    private int AddressID;
    private int SortType;
    private int FilterType;
    private String Keyword;
    /**
     * These PageIndex and PageSize values are independent of the same-named fields in ListDatas;
     * setting one pair does not update the other.
     */
    private int PageIndex;
    private int PageSize;

    public ShopListPageData.ListDatas getListDatas() {
        return ListDatas;
    }

    public void setListDatas(ShopListPageData.ListDatas ListDatas) {
        this.ListDatas = ListDatas;
    }

    public int getAddressID() {
        return AddressID;
    }

    public void setAddressID(int AddressID) {
        this.AddressID = AddressID;
    }

    public int getSortType() {
        return SortType;
    }

    public void setSortType(int SortType) {
        this.SortType = SortType;
    }

    public int getFilterType() {
        return FilterType;
    }

    public void setFilterType(int FilterType) {
        this.FilterType = FilterType;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String Keyword) {
        this.Keyword = Keyword;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    /**
     * A non-static inner class, so creating one with new requires an enclosing ShopListPageData
     * instance, as in outer.new ListDatas().
     */
    public class ListDatas {

        /**
         * A total held separately, not derived from Datas.size(). No method here turns it into a
         * page count: with PageSize 20 and DataCount 45, that count would need 45 / 20 rounded up
         * to 3.
         */
        private int DataCount;
        private int PageIndex;
        private int PageSize;
        /**
         * Package-private, unlike the other fields, so classes in com.ralderio.buyer.entity can
         * read or assign it directly as well as through getDatas and setDatas.
         */
        List<Datas> Datas;


        public List<ShopListPageData.Datas> getDatas() {
            return Datas;
        }

        /**
         * Keeps the given list reference; null is accepted and later returned by getDatas.
         */
        public void setDatas(List<ShopListPageData.Datas> datas) {
            this.Datas = datas;
        }

        public int getDataCount() {
            return DataCount;
        }

        public void setDataCount(int DataCount) {
            this.DataCount = DataCount;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }
    }
    /**
     * An inner class for one shop row; like ListDatas, it needs an enclosing ShopListPageData
     * instance to be constructed.
     */
    public class Datas {

        private int ShopID;
        private String ShopName;
        /**
         * Held as an int, so values above 2147483647 cannot be represented; the same holds for
         * PublishProductCount.
         */
        private int TradeTotalOfSeller;
        private String CTime;
        private String Address;
        private int PublishProductCount;
        private String MainProduct;
        /**
         * PublishProducts is a String, while PublishProductCount is a separate int; nothing here
         * keeps the two consistent.
         */
        private String PublishProducts;
        private boolean OpenCSTService;
        private String PerName;
        private String LinkMan;
        private String Mobile;
        private String SMSMobile;
        /**
         * The five Person20MFlag booleans are separate fields whose suffixes are powers of two (8
         * = 2^3, 524288 = 2^19, 16777216 = 2^24, 33554432 = 2^25, 67108864 = 2^26). Each one is
         * read and set on its own, and no field or method here combines them into a single number.
         */
        private boolean Person20MFlag_8;
        private boolean Person20MFlag_524288;
        private boolean Person20MFlag_16777216;
        private boolean Person20MFlag_33554432;
        private boolean Person20MFlag_67108864;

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


        public boolean isPerson20MFlag_8() {
            return Person20MFlag_8;
        }

        public void setPerson20MFlag_8(boolean person20MFlag_8) {
            Person20MFlag_8 = person20MFlag_8;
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

        public boolean isPerson20MFlag_67108864() {
            return Person20MFlag_67108864;
        }

        public void setPerson20MFlag_67108864(boolean person20MFlag_67108864) {
            Person20MFlag_67108864 = person20MFlag_67108864;
        }

        public int getTradeTotalOfSeller() {
            return TradeTotalOfSeller;
        }

        public void setTradeTotalOfSeller(int TradeTotalOfSeller) {
            this.TradeTotalOfSeller = TradeTotalOfSeller;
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

        public int getPublishProductCount() {
            return PublishProductCount;
        }

        public void setPublishProductCount(int PublishProductCount) {
            this.PublishProductCount = PublishProductCount;
        }

        public String getMainProduct() {
            return MainProduct;
        }

        public void setMainProduct(String MainProduct) {
            this.MainProduct = MainProduct;
        }

        public String getPublishProducts() {
            return PublishProducts;
        }

        public void setPublishProducts(String PublishProducts) {
            this.PublishProducts = PublishProducts;
        }

        public boolean isOpenCSTService() {
            return OpenCSTService;
        }

        public void setOpenCSTService(boolean OpenCSTService) {
            this.OpenCSTService = OpenCSTService;
        }

        public String getPerName() {
            return PerName;
        }

        public void setPerName(String PerName) {
            this.PerName = PerName;
        }

        public String getLinkMan() {
            return LinkMan;
        }

        public void setLinkMan(String LinkMan) {
            this.LinkMan = LinkMan;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getSMSMobile() {
            return SMSMobile;
        }

        public void setSMSMobile(String SMSMobile) {
            this.SMSMobile = SMSMobile;
        }
    }
}
