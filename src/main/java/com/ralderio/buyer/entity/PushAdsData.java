/*
 * Holds a list of push-ad entries, each with ids, an image source, a title and remarks. PushAds is
 * an inner, non-static class, so each entry is created through a PushAdsData instance.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PushAdsData {

    private List<PushAds> PushAds;

    public List<PushAds> getPushAds() {
        return PushAds;
    }

    public void setPushAds(List<PushAds> pushAds) {
        this.PushAds = pushAds;
    }

    public class PushAds {

        /**
         * TopicId has a getter but no setter, so it stays at its default of 0 unless it is written
         * some other way.
         */
        private int TopicId;
        private int DCID;

        public int getTopicId() {
            return TopicId;
        }

        public int getDCID() {
            return DCID;
        }

        public void setDCID(int DCID) {
            this.DCID = DCID;
        }

        private String ImgSrc;

        private String Title;
        private String Remarks;

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

    }
}
