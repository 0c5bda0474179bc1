/*
 * Carries one list of subject push entries, readable through getPushList and null until filled.
 */
package com.ralderio.buyer.entity;

import java.util.List;

/**
 * 大宗专题页面数据Model
 */
public class LargeCargoTopicData{


    private List<PushAdsListData.SubjectPushDatas> PushList;

    public List<PushAdsListData.SubjectPushDatas> getPushList() {
        return PushList;
    }
}
