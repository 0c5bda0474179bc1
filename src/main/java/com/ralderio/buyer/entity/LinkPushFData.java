/*
 * Pairs one head push entry with a body list of push entries of the same PushDatas type; both are
 * read-only here and null until filled.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * 商圈——二级页面货架Model
 */

public class LinkPushFData {
    private List<PushAdsListData.PushDatas> BodyData;
    private PushAdsListData.PushDatas HeadData;

    public List<PushAdsListData.PushDatas> getBodyData() {
        return BodyData;
    }

    public PushAdsListData.PushDatas getHeadData() {
        return HeadData;
    }
}
