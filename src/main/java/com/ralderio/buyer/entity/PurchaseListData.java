/*
 * Mirrors a paged purchase-list response. Outer paging fields and a flag sit above a
 * PurchasePageData that adds a total count and a list of Datas rows. The class exposes only
 * getters, and no setter or constructor assigns any field. Unless a field is filled reflectively,
 * ints read 0 and references read null.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PurchaseListData {


    private int PageIndex;

    private int PageSize;

    private PurchasePageData PurchasePageData;

    private int UserResourceFlag;

    public int getUserResourceFlag() {
        return UserResourceFlag;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public PurchasePageData getPurchasePageData() {
        return PurchasePageData;
    }

    /**
     * PageSize and PageIndex here are separate from the outer ones, and nothing checks that the
     * two pairs agree.
     */
    public class PurchasePageData{

        private int DataCount;
        private int PageSize;
        private int PageIndex;
        private List<Datas> Datas;

        /**
         * Returns null when the list was never populated, so callers that iterate over it need a
         * null check first.
         */
        public List<PurchaseListData.Datas> getDatas() {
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
    public class Datas{

        private String LTime ;
        private String Title;
        private int ExchID ;
        private String AreaFrom;
        private String LinkMan;
        private String Tel;

        public String getLTime() {
            return LTime;
        }

        public int getExchID() {
            return ExchID;
        }

        public String getTitle() {
            return Title;
        }

        public String getAreaFrom() {
            return AreaFrom;
        }

        public String getLinkMan() {
            return LinkMan;
        }

        public String getTel() {
            return Tel;
        }
    }
}
