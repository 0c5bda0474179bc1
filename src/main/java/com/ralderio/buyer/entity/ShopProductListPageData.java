/*
 * One page of a shop's products. ListDatas carries DataCount, PageIndex, PageSize and a list of
 * Datas rows, each describing one product SKU with ids, name, unit price and unit, image,
 * description, flags and TradeTotal. Only the outer ListDatas field has a setter; every other
 * value is exposed through a getter alone.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ShopProductListPageData {

    private ListDatas ListDatas;


    public ListDatas getListDatas() {
        return ListDatas;
    }

    public void setListDatas(ListDatas listDatas) {
        ListDatas = listDatas;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing ShopProductListPageData
     * instance; the same holds for Datas.
     */
    public class ListDatas {

        private int DataCount;
        private List<Datas> Datas;
        private int PageIndex;
        private int PageSize;

        public int getDataCount() {
            return DataCount;
        }

        public List<Datas> getDatas() {
            return Datas;
        }

        public int getPageSize() {
            return PageSize;
        }


        public int getPageIndex() {
            return PageIndex;
        }


    }
    public class Datas {

        private int ProID;
        private String ProID_g;
        private String ProductName;
        /**
         * A float, so decimal prices are approximate: 0.1f, for example, is stored as about
         * 0.100000001, and sums of many prices can drift in the last digits.
         */
        private float UnitPrice;
        private String UnitName;
        private String ImgUrl;
        private String SkuGuid;
        private int SkuID;
        private int SupplierId;
        private String Description;
        private int ProFlag;
        private int MBID;
        private int TradeTotal;


        public int getProID() {
            return ProID;
        }


        public String getProID_g() {
            return ProID_g;
        }


        public String getProductName() {
            return ProductName;
        }


        public float getUnitPrice() {
            return UnitPrice;
        }


        public String getUnitName() {
            return UnitName;
        }


        public String getImgUrl() {
            return ImgUrl;
        }


        public String getSkuGuid() {
            return SkuGuid;
        }


        public int getSkuID() {
            return SkuID;
        }

        public int getSupplierId() {
            return SupplierId;
        }


        public String getDescription() {
            return Description;
        }


        public int getProFlag() {
            return ProFlag;
        }


        public int getMBID() {
            return MBID;
        }


        public int getTradeTotal() {
            return TradeTotal;
        }


    }
}
