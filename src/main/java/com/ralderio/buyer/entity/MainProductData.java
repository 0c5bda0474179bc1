/*
 * Read-only wrapper around a list of records, each with an integer MBID and a name string. No
 * setters exist, so values stay at null or 0 unless filled by reflection.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class MainProductData {
    private List<CodexData> CodexData;

    public List<CodexData> getCodexData() {
        return CodexData;
    }

    public class CodexData {
        private int MBID;

        public int getMBID() {
            return MBID;
        }

        private String MName;

        public String getMName() {
            return MName;
        }
    }
}
