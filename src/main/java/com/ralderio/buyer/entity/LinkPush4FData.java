/*
 * Pairs one head push entry with a list of product push entries from PushProductData; both are
 * read-only here and null until filled.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * 关联推送餐饮类 拉取数据列表
 */

public class LinkPush4FData {
    private PushAdsListData.PushDatas HeadData;
    private List<PushProductData.PushDatas> ProductDatas;

    public PushAdsListData.PushDatas getHeadData() {
        return HeadData;
    }

    public List<PushProductData.PushDatas> getProductDatas() {
        return ProductDatas;
    }
}
