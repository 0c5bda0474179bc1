package com.ralderio.buyer.entity;

/**
 * One bidding notice: title, content and creation time, all as Strings.
 */
public class BiddingDetailsData {
    private String Title;
    private String Content;
    /**
     * CTime stays the reply's text; nothing here parses it as a date.
     */
    private String CTime;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCTime() {
        return CTime;
    }
}
