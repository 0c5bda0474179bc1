/*
 * Wraps one paged list of product rows: the outer object holds a single ListDatas, which carries
 * the paging counts and the list of Datas rows. No setters or constructors are declared anywhere,
 * so field values can only arrive through reflective assignment, the path the existing field
 * comments tie to JSON keys; to other code these objects are read-only.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class OneShopGoDatas {

    private ListDatas ListDatas;

    public ListDatas getListDatas() {
        return ListDatas;
    }

    /**
     * A non-static inner class, so constructing one directly needs an enclosing OneShopGoDatas
     * instance.
     */
    public class ListDatas {
        /**
         * All three paging values are ints that read 0 when absent; nothing here checks that Datas
         * holds at most PageSize items or relates its size to DataCount.
         */
        private int DataCount;//JSON中的DataCount.  The data count.
        private int PageSize;//JSON中的PageSize.  The size of the page.
        private int PageIndex;//JSON中的PageIndex.  The index of the page.
        private List<Datas> Datas;//JSON中的Datas.  The items.

        public List<Datas> getDatas() {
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
     * Also a non-static inner class; each row keeps a numeric ProID alongside the string ProID_g.
     */
    public class Datas {

        private String ImageUrl;//JSON中的ImageUrl.
        private int ProID;//JSON中的ProID.
        private String ProID_g;//JSON中的ProID_g.
        private String ProName;//JSON中的ProName.
        /**
         * UnitPrice and TradeSum are floats, so decimal amounts are kept only approximately.
         */
        private float UnitPrice;//JSON中的UnitPrice.
        private int UnitsInStock;//JSON中的UnitsInStock.
        private int TradeTotal;//JSON中的TradeTotal.
        private float TradeSum;//JSON中的TradeSum.
        private String UnitName;//JSON中的UnitName.
        private boolean Person20MFlag_8;//JSON中的Person20MFlag_8.
        private boolean Person20MFlag_524288;//JSON中的Person20MFlag_524288.
        private boolean Person20MFlag_67108864;//JSON中的Person20MFlag_67108864.
        private boolean Person20MFlag_16777216;//JSON中的Person20MFlag_16777216.
        private boolean Person20MFlag_33554432;//JSON中的Person20MFlag_33554432.


        public String getImageUrl() {
            return ImageUrl;
        }

        public int getProID() {
            return ProID;
        }

        public String getProID_g() {
            return ProID_g;
        }

        public String getProName() {
            return ProName;
        }

        public float getUnitPrice() {
            return UnitPrice;
        }

        public int getUnitsInStock() {
            return UnitsInStock;
        }

        public int getTradeTotal() {
            return TradeTotal;
        }

        public float getTradeSum() {
            return TradeSum;
        }

        public String getUnitName() {
            return UnitName;
        }

        public boolean isPerson20MFlag_8() {
            return Person20MFlag_8;
        }

        public boolean isPerson20MFlag_524288() {
            return Person20MFlag_524288;
        }

        public boolean isPerson20MFlag_67108864() {
            return Person20MFlag_67108864;
        }

        public boolean isPerson20MFlag_16777216() {
            return Person20MFlag_16777216;
        }

        public boolean isPerson20MFlag_33554432() {
            return Person20MFlag_33554432;
        }


    }
}
