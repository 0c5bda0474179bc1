/*
 * Mutable holder for one order's detail values: identifiers, numeric state codes with stored
 * display names, money amounts, date strings, receiver and transport data, close and evaluation
 * info, and a change-order flag. Every field is private and reached through a plain getter and
 * setter pair with no validation, conversion or cross-field logic, so callers fill and read it
 * field by field in any order. Fields never set keep Java defaults: 0 for the ints and the long,
 * 0.0 for the doubles, false for the boolean and null for the strings.
 */
package com.ralderio.buyer.entity;

/**
 * 订单详情页内容
 */

public class OrderDetailInfo {


    /**
     * The int and string identifiers are stored independently; setting one never updates the
     * other, so a caller changing the order must set both.
     */
    private int OrdID;
    private String OrdID_g;
    private int OrdTypeID;
    /**
     * OrdState, OrdStage and OrdBizState are three separate int codes; nothing here maps between
     * them or limits their ranges.
     */
    private int OrdState;
    private int OrdStage;
    private int OrdBizState;
    /**
     * The name is stored beside OrdBizState, not derived from it, so after the code changes the
     * name stays whatever was last set; PayWayName relates to PayWay the same way.
     */
    private String OrdBizStateName;
    private int PayWay;
    private String PayWayName;
    /**
     * Dates are kept as raw strings with no parsing, so their format is exactly what the setter
     * received and null means never set.
     */
    private String ShippedDate;
    private String ReceiveDate;
    private String Remarks;
    private String RecvAddress;
    private String RecvMobile;

    /**
     * Amounts are independent doubles, so GrandTotal is not recomputed from Freight or
     * DiscountAmount; binary floating point makes 0.1 + 0.2 equal 0.30000000000000004, so round
     * before display or comparison.
     */
    private double GrandTotal;
    private double ShouldPayMoney;
    private double ShouldOldPayMoney;
    private double DiscountAmount;
    private double Freight;
    private double CouponAmount;

    private String PayDate; //订单付款时间
    /**
     * PayDate2 has no link to PayDate; either may be set without the other.
     */
    private String PayDate2;
    private String OrderDate;
    /**
     * Stored as given; nothing in the class counts it down or relates it to the date strings.
     */
    private long SurSeconds;
    private String Receiver;

    /**
     * TransporID and TransporInfo are independent; setting the id does not fill the text.
     */
    private int TransporID;
    private String TransporInfo;

    private String OrdCloseReason;
    private String EvaluateDate;

    private boolean IsChangeOrder;

    public String getOrdID_g() {
        return OrdID_g;
    }

    public int getPayWay() {
        return PayWay;
    }

    public double getDiscountAmount() {
        return DiscountAmount;

    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public double getCouponAmount() {
        return CouponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        CouponAmount = couponAmount;
    }

    public void setPayWay(int payWay) {
        PayWay = payWay;
    }

    public void setOrdID_g(String ordID_g) {
        OrdID_g = ordID_g;
    }


    public int getOrdID() {
        return OrdID;
    }

    public void setOrdID(int ordID) {
        OrdID = ordID;
    }

    public int getOrdTypeID() {
        return OrdTypeID;
    }

    public String getEvaluateDate() {
        return EvaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        EvaluateDate = evaluateDate;
    }

    public void setOrdTypeID(int ordTypeID) {
        OrdTypeID = ordTypeID;
    }

    public double getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        GrandTotal = grandTotal;
    }

    public double getShouldOldPayMoney() {
        return ShouldOldPayMoney;
    }

    public void setShouldOldPayMoney(double shouldOldPayMoney) {
        ShouldOldPayMoney = shouldOldPayMoney;
    }

    public double getShouldPayMoney() {
        return ShouldPayMoney;
    }

    public void setShouldPayMoney(double shouldPayMoney) {
        ShouldPayMoney = shouldPayMoney;
    }

    public int getTransporID() {
        return TransporID;
    }

    public void setTransporID(int transporID) {
        TransporID = transporID;
    }

    public String getTransporInfo() {
        return TransporInfo;
    }

    public void setTransporInfo(String transporInfo) {
        TransporInfo = transporInfo;
    }

    public double getFreight() {
        return Freight;
    }

    public int getOrdBizState() {
        return OrdBizState;
    }

    public void setOrdBizState(int ordBizState) {
        OrdBizState = ordBizState;
    }

    public String getOrdBizStateName() {
        return OrdBizStateName;
    }

    public void setOrdBizStateName(String ordBizStateName) {
        OrdBizStateName = ordBizStateName;
    }

    public String getOrdCloseReason() {
        return OrdCloseReason;
    }

    public void setOrdCloseReason(String ordCloseReason) {
        OrdCloseReason = ordCloseReason;
    }

    public void setFreight(double freight) {
        Freight = freight;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getRecvAddress() {
        return RecvAddress;
    }

    public void setRecvAddress(String recvAddress) {
        RecvAddress = recvAddress;
    }

    public String getRecvMobile() {
        return RecvMobile;
    }

    public void setRecvMobile(String recvMobile) {
        RecvMobile = recvMobile;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getPayDate() {
        return PayDate;
    }

    public void setPayDate(String payDate) {
        PayDate = payDate;
    }

    public String getPayDate2() {
        return PayDate2;
    }

    public void setPayDate2(String payDate2) {
        PayDate2 = payDate2;
    }

    public String getShippedDate() {
        return ShippedDate;
    }

    public void setShippedDate(String shippedDate) {
        ShippedDate = shippedDate;
    }

    public String getReceiveDate() {
        return ReceiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        ReceiveDate = receiveDate;
    }

    public long getSurSeconds() {
        return SurSeconds;
    }

    public void setSurSeconds(long surSeconds) {
        SurSeconds = surSeconds;
    }

    public int getOrdStage() {
        return OrdStage;
    }

    public void setOrdStage(int ordStage) {
        OrdStage = ordStage;
    }

    public int getOrdState() {
        return OrdState;
    }

    public void setOrdState(int ordState) {
        OrdState = ordState;
    }

    public boolean isChangeOrder() {
        return IsChangeOrder;
    }

    /**
     * The getter is isChangeOrder while the setter is setIsChangeOrder, so code calling them by
     * name must use these exact forms; the parameter shadows the field, hence this.
     */
    public void setIsChangeOrder(boolean IsChangeOrder) {
        this.IsChangeOrder = IsChangeOrder;
    }

    public String getPayWayName() {
        return PayWayName;
    }

    public void setPayWayName(String payWayName) {
        PayWayName = payWayName;
    }
}
