/*
 * Pairs an int array with a list of entries, each holding one Char string and a list of name
 * strings. Both parts are plain settable fields. Copies made through clone share the same array
 * and list objects with the original.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class MCodexMTypeData implements Cloneable {
    private int[] MCodexCharCount;

    public int[] getMCodexCharCount() {
        return MCodexCharCount;
    }

    public void setMCodexCharCount(int[] mCodexCharCount) {
        MCodexCharCount = mCodexCharCount;
    }

    private List<MCodexData> MCodexData;

    public void setMCodexData(List<MCodexData> value) {
        this.MCodexData = value;
    }

    public List<MCodexData> getMCodexData() {
        return this.MCodexData;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original point at the same int array
     * and List. A change made through one is visible through the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Static nested class, so entries can be built without an outer MCodexMTypeData instance.
     */
    public static class MCodexData {
        private String Char;

        public void setChar(String value) {
            this.Char = value;
        }

        public String getChar() {
            return this.Char;
        }

        private List<String> Names;

        public void setNames(List<String> value) {
            this.Names = value;
        }

        public List<String> getNames() {
            return this.Names;
        }

    }
}
