/*
 * Holds a single int DataCount with a plain getter and setter.
 */
package com.ralderio.buyer.entity;

public class PageDataResponse {
    private int DataCount;

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int dataCount) {
        DataCount = dataCount;
    }
}
