/*
 * Holds a refund's type and reason as two plain strings, each with a getter and a setter and no
 * checks; both are null until set.
 */
package com.ralderio.buyer.entity;

public class OrderRefundInfo {

    private String RefundType;
    private String RefundReason;

    public String getRefundType() {
        return RefundType;
    }

    public void setRefundType(String refundType) {
        RefundType = refundType;
    }

    public String getRefundReason() {
        return RefundReason;
    }

    public void setRefundReason(String refundReason) {
        RefundReason = refundReason;
    }
}
