/*
 * Wraps one page of big-cargo products: a DataCount and the page's items. The items reuse
 * ProductListPageData.Datas rather than a type of their own, so this page and that list share one
 * item shape.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * One page of big-cargo products; the items have the shape of ProductListPageData.Datas.
 */
public class BigProductListPageData {
    private ProductPageData ProductPageData;

    public com.ralderio.buyer.entity.BigProductListPageData.ProductPageData getProductPageData() {
        return ProductPageData;
    }

    public class ProductPageData {
        private int DataCount;
        private List<ProductListPageData.Datas> Datas;

        public int getDataCount() {
            return DataCount;
        }

        public List<ProductListPageData.Datas> getDatas() {
            return Datas;
        }
    }
}
