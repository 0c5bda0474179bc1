/*
 * A mutable record of a topic's Title, Content and CTime: three strings with plain getters and
 * setters and no checks.
 */
package com.ralderio.buyer.entity;

public class TopicByIdData {

    private String Title;
    private String Content;
    private String CTime;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCTime() {
        return CTime;
    }

    public void setCTime(String CTime) {
        this.CTime = CTime;
    }

}
