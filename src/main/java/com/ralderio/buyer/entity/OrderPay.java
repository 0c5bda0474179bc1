/*
 * Mutable holder for the values used when paying one order: identifiers, type, title, product
 * count, money amounts and payment-way settings. Each field has a plain getter and all but PayWays
 * and DefaultPayWay also have a setter; none checks or derives values.
 */
package com.ralderio.buyer.entity;

public class OrderPay {
    private int OrdID;
    private String OrdID_g;
    private int OrdTypeID;
    private String OrdTitle;
    private int ProNum;
    /**
     * Amounts are independent doubles; ShouldPayMoney is not derived from GrandTotal,
     * DiscountAmount or Freight here.
     */
    private double GrandTotal;
    private double DiscountAmount;
    private double Freight;
    private double ShouldPayMoney;
    /**
     * PayWays and DefaultPayWay have getters only, so nothing in this class assigns them and they
     * read 0 unless filled from outside these methods.
     */
    private int PayWays;
    private int DefaultPayWay;

    public int getDefaultPayWay() {
        return DefaultPayWay;
    }

    public int getPayWays() {
        return PayWays;
    }

    public int getOrdID() {
        return OrdID;
    }

    public void setOrdID(int ordID) {
        OrdID = ordID;
    }

    public String getOrdID_g() {
        return OrdID_g;
    }

    public void setOrdID_g(String ordID_g) {
        OrdID_g = ordID_g;
    }

    public int getOrdTypeID() {
        return OrdTypeID;
    }

    public void setOrdTypeID(int ordTypeID) {
        OrdTypeID = ordTypeID;
    }

    public String getOrdTitle() {
        return OrdTitle;
    }

    public void setOrdTitle(String ordTitle) {
        OrdTitle = ordTitle;
    }

    public int getProNum() {
        return ProNum;
    }

    public void setProNum(int proNum) {
        ProNum = proNum;
    }

    public double getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        GrandTotal = grandTotal;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public double getFreight() {
        return Freight;
    }

    public void setFreight(double freight) {
        Freight = freight;
    }

    public double getShouldPayMoney() {
        return ShouldPayMoney;
    }

    public void setShouldPayMoney(double shouldPayMoney) {
        ShouldPayMoney = shouldPayMoney;
    }

}
