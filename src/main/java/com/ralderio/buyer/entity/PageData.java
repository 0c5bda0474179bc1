/*
 * Generic page of results holding the total count, page size, page index and a list of items of
 * type T, each reached through a plain getter and setter.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class PageData<T> {
    private int DataCount;
    private int PageSize;
    private int PageIndex;
    /**
     * Nothing checks the list size against PageSize or DataCount; the list is null until
     * setDataList is called.
     */
    private List<T> DataList;

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int dataCount) {
        DataCount = dataCount;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public List<T> getDataList() {
        return DataList;
    }

    public void setDataList(List<T> dataList) {
        DataList = dataList;
    }

}
