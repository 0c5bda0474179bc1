/*
 * Holds a list of push entries built from static nested classes, so an entry can be created
 * without an outer instance. SubjectPushDatas extends PushDatas with one extra id.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PushAdsListData {

    /**
     * Declared as List<PushDatas>, so it can also hold SubjectPushDatas elements. A reader must
     * test with instanceof and cast before calling getSubjectID.
     */
    private List<PushDatas> PushDatas;

    public List<PushDatas> getPushDatas() {
        return PushDatas;
    }

    public void setPushDatas(List<PushDatas> PushDatas) {
        this.PushDatas = PushDatas;
    }

    /**
     * Adds only SubjectID. All other fields and accessors come from PushDatas.
     */
    public static class SubjectPushDatas extends PushDatas {
        private int SubjectID;

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int SubjectID) {
            this.SubjectID = SubjectID;
        }
    }

    public static class PushDatas {

        private int DCID;

        private String ImgSrc;

        private String Url;

        private String Title;

        public void setDCID(int DCID) {
            this.DCID = DCID;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitle() {
            return this.Title;
        }

        public int getDCID() {
            return this.DCID;
        }

        public String getImgSrc() {
            return this.ImgSrc;
        }

        public String getUrl() {
            return this.Url;
        }

    }
}
