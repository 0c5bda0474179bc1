/*
 * Reply data for one page of an area's products. ProductPageData holds a count and this page's
 * rows, each row a Datas. None of the getters guards against null, so a list or the page data left
 * out of the reply comes back as null.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * One page of the products of an area.
 */
public class AreaProductListPageData {
    private ProductPageData ProductPageData;

    public com.ralderio.buyer.entity.AreaProductListPageData.ProductPageData getProductPageData() {
        return ProductPageData;
    }

    public class ProductPageData {
        private int DataCount;
        private List<Datas> Datas;

        public int getDataCount() {
            return DataCount;
        }

        public List<com.ralderio.buyer.entity.AreaProductListPageData.Datas> getDatas() {
            return Datas;
        }
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing AreaProductListPageData
     * instance.
     */
    public class Datas {
        private int ProductId;
        private String Title;
        private String ImageUrl;
        private int TradeCount;
        /**
         * Held as a float, so the price carries binary rounding and needs formatting before
         * display.
         */
        private float UnitPrice;
        private String UnitName;

        public int getProductId() {
            return ProductId;
        }

        public String getTitle() {
            return Title;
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
