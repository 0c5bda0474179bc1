/*
 * Wraps one page of the coupons the user has claimed: a DataCount and the page's items. The item
 * type is borrowed from CouponsListData.Coupons instead of being declared here.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * One page of the coupons the user has claimed.
 */
public class CouponsListByPerIDData {
    private CouponsPageData CouponsPageData;

    public com.ralderio.buyer.entity.CouponsListByPerIDData.CouponsPageData getCouponsPageData() {
        return CouponsPageData;
    }

    public class CouponsPageData {
        private int DataCount;
        private List<CouponsListData.Coupons> Datas;

        public int getDataCount() {
            return DataCount;
        }

        public List<CouponsListData.Coupons> getDatas() {
            return Datas;
        }
    }
}
