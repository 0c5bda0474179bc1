/*
 * Mutable holder of request settings: page size defaults to 10 and timeout to 300, while the token
 * stays null until set; none of the setters check ranges.
 */
package com.ralderio.buyer.activity;

public class RequestConfig {
    private int pageSize = 10;
    private int timeout = 300;
    private String token;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
