/*
 * Holds a list of entries, each with an integer MBID and several name strings plus a URL. The
 * outer list has only a getter. Each entry is a mutable bean whose fields are set and read one by
 * one through its setters and getters.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class MCodexDataByPinyinData {




    /**
     * This field is package-private and has no setter, so only code in this package or reflection
     * can assign the list. Until then it is null.
     */
    List<MCodexList> MCodexList;

    public List<com.ralderio.buyer.entity.MCodexDataByPinyinData.MCodexList> getMCodexList() {
        return MCodexList;
    }

    /**
     * Non-static inner class: each entry is tied to an enclosing MCodexDataByPinyinData instance
     * and cannot be created without one.
     */
    public class MCodexList {
        private int MBID;
        private String MName;
        /**
         * Stored apart from MName with its own getter and setter, so changing one never affects
         * the other.
         */
        private String _MName;
        private String URL;
        private String MName2;

        public String getMName2() {
            return MName2;
        }

        public void setMName2(String MName2) {
            this.MName2 = MName2;
        }

        public int getMBID() {
            return MBID;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public String getMName() {
            return MName;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }

        public String get_MName() {
            return _MName;
        }

        public void set_MName(String _MName) {
            this._MName = _MName;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
