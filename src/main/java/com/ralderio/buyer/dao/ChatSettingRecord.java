/*
 * Plain holder of six values with a getter and setter for each, all set through the one
 * constructor. Each field is a wrapper type, so any of them can be null.
 */
package com.ralderio.buyer.dao;

/**
 * Entity mapped to table "PRODUCT_CATEGORY" (see ProductCategoryDao).
 */
public class ChatSettingRecord {

    private Long id;
    private Integer mbId;
    private String mName;
    private String pinyin;
    private String mbRealName;
    private Integer basId;

    /**
     * Takes the values in the order id, mbId, mName, pinyin, mbRealName, basId and stores them as
     * given, with no checks or defaults.
     */
    public ChatSettingRecord(Long id, Integer mbId, String mName, String pinyin, String mbRealName, Integer basId) {
        this.id = id;
        this.mbId = mbId;
        this.mName = mName;
        this.pinyin = pinyin;
        this.mbRealName = mbRealName;
        this.basId = basId;
    }

    /**
     * Returns a Long that may be null; unboxing it to long without a check would throw.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMbId() {
        return mbId;
    }

    public void setMbId(Integer mbId) {
        this.mbId = mbId;
    }

    public String getMName() {
        return mName;
    }

    public void setMName(String mName) {
        this.mName = mName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMbRealName() {
        return mbRealName;
    }

    public void setMbRealName(String mbRealName) {
        this.mbRealName = mbRealName;
    }

    public Integer getBasId() {
        return basId;
    }

    public void setBasId(Integer basId) {
        this.basId = basId;
    }
}
