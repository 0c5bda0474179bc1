/*
 * Records one keyword history entry. The entry holds a flag naming the section the keyword belongs
 * to, the keyword, a time value, a show flag and an optional Long id.
 */
package com.ralderio.buyer.entity;

public class HistoryData {
    /**
     * Flag values are not declared in numeric order: BIG_FLAG is 3 and WHOLESALE_FLAG is 2, so
     * compare against the constants rather than their position in the list.
     */
    public static final int CONTRAST = 0;//"对比询价"
    public static final int ONESHOPGO_FLAG = 1;//"在线采购"
    public static final int BIG_FLAG = 3;//"大宗供应"
    public static final int WHOLESALE_FLAG = 2;//"量贩订货"
    public static final int STORE_FLAG= 4;//"门店直通"
    public static final int AREA_MARKET_FLAG= 5;//"菜市场运营"
    public static final int SUPPLY_MESSAGE_FLAG= 6;//"供应应留言"
    public static final int BUY_MESSAGE_FLAG= 7;

    /**
     * All fields are boxed, so each stays null until set; unboxing getFlag, getTime or getIsShow
     * into a primitive on such an entry throws NullPointerException.
     */
    private Long id;
    private Integer flag;
    private String keyWord;
    private Long time;
    private Boolean isShow;//是否显示

    public HistoryData() {
    }

    /**
     * Leaves id null; the five-argument constructor below sets id as well as the other four
     * fields.
     */
    public HistoryData(Integer flag, String keyWord, Long time, Boolean isShow) {
        this.flag = flag;
        this.keyWord = keyWord;
        this.time = time;
        this.isShow = isShow;
    }

    public HistoryData(Long id) {
        this.id = id;
    }

    public HistoryData(Long id, Integer flag, String keyWord, Long time, Boolean isShow) {
        this.id = id;
        this.flag = flag;
        this.keyWord = keyWord;
        this.time = time;
        this.isShow = isShow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }
}
