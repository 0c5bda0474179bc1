/*
 * Wraps a list of ListDatas entries, each an MBID with MName and PY strings. Only getters exist,
 * so the values are set outside this class.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ShopMBNameData {


    private List<ListDatas> ListDatas;

    public List<ListDatas> getListDatas() {
        return ListDatas;
    }


    public class ListDatas {

        private int MBID;
        private String MName;
        private String PY;

        public int getMBID() {
            return MBID;
        }


        public String getMName() {
            return MName;
        }


        public String getPY() {
            return PY;
        }


    }
}
