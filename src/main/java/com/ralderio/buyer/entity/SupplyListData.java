/*
 * One page of supply listings. The outer object has PageIndex, PageSize and a SupplyPageData,
 * which in turn has DataCount, its own PageIndex and PageSize, and a list of Datas rows. All
 * members are getters only, so every field is 0 or null unless it is filled from outside the
 * class.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class SupplyListData {

    private int PageIndex;
    private int PageSize;
    private SupplyPageData SupplyPageData;

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }


    public SupplyListData.SupplyPageData getSupplyPageData() {
        return SupplyPageData;
    }


    /**
     * A non-static inner class whose PageIndex and PageSize are separate from the outer ones;
     * creating one needs an enclosing SupplyListData instance.
     */
    public class SupplyPageData {

        private int DataCount;
        private List<Datas> Datas;
        private int PageIndex;
        private int PageSize;

        public int getDataCount() {
            return DataCount;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public List<Datas> getDatas() {
            return Datas;
        }

    }
    public class Datas {

        private String LTime;
        /**
         * The price is kept as a String, so any numeric use requires the reader to parse it.
         */
        private String SPrice;
        private String ImageUrl;
        private String AreaFrom;
        private int ShopID;
        private String ShopName;
        private int ExchID;
        private String Title;
        private String LinkMan;
        private String Tel;
        public String getLTime() {
            return LTime;
        }

        public String getSPrice() {
            return SPrice;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getAreaFrom() {
            return AreaFrom;
        }

        public int getShopID() {
            return ShopID;
        }

        public String getShopName() {
            return ShopName;
        }


        public int getExchID() {
            return ExchID;
        }


        public String getTitle() {
            return Title;
        }


        public String getLinkMan() {
            return LinkMan;
        }
        public String getTel() {
            return Tel;
        }


    }

}
