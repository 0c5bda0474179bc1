/*
 * Holds a list of pushed product entries, each a flat set of ids, URLs, text, times and a unit
 * price with get and set methods. PushDatas here is static and is a different type from
 * PushAdsListData.PushDatas despite the shared simple name, so one cannot be assigned to the
 * other.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PushProductData {

    private List<PushDatas> PushDatas;

    public List<PushDatas> getPushDatas() {
        return PushDatas;
    }

    public void setPushDatas(List<PushDatas> PushDatas) {
        this.PushDatas = PushDatas;
    }

    /**
     * Fields are declared next to their accessors rather than at the top. Their order has no
     * effect on behaviour.
     */
    public static class PushDatas {

        /**
         * CreateTime and LastUpdateTime are raw strings, and nothing here parses or orders them.
         */
        private String CreateTime;

        private String LastUpdateTime;

        private String Keyword;

        /**
         * ProId, RangeLimit1 and SkuId have getters but no setters, so code using this class
         * cannot set them, and they read 0 unless written some other way.
         */
        private int ProId;
        private int RangeLimit1;
        private int SkuId;

        public int getProId() {
            return ProId;
        }

        public int getSkuId() {
            return SkuId;
        }

        public int getRangeLimit1() {
            return RangeLimit1;
        }

        private int DCID;

        public int getDCID() {
            return DCID;
        }

        public void setDCID(int DCID) {
            this.DCID = DCID;
        }

        private String Url;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        private String ImgSrc;

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        private int SubjectID;

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLastUpdateTime() {
            return LastUpdateTime;
        }

        public void setLastUpdateTime(String LastUpdateTime) {
            this.LastUpdateTime = LastUpdateTime;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }

        private String Remarks;

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        /**
         * UnitPrice is a double and UnitName a separate string. Nothing here pairs them with
         * RangeLimit1 or computes a total.
         */
        private double UnitPrice;

        public double getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(double UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        private String UnitName;

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String UnitName) {
            this.UnitName = UnitName;
        }


    }
}
