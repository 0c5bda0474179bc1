/*
 * Holds four int comment counts, Good, Average, Bad and All, each with a plain getter and setter;
 * nothing here checks that All equals the sum of the other three.
 */
package com.ralderio.buyer.entity;

public class ProductCommentCountData {

    private int Good;
    private int Average;
    private int Bad;
    private int All;

    public int getGood() {
        return Good;
    }

    public void setGood(int good) {
        Good = good;
    }

    public int getAverage() {
        return Average;
    }

    public void setAverage(int average) {
        Average = average;
    }

    public int getBad() {
        return Bad;
    }

    public void setBad(int bad) {
        Bad = bad;
    }

    public int getAll() {
        return All;
    }

    public void setAll(int all) {
        All = all;
    }
}
