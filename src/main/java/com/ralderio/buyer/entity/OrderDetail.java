/*
 * Groups one order's detail data: order info, a list of goods skus, seller info, a list of
 * logistic records, refund info and a reminder flag.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class OrderDetail {
    private OrderDetailInfo OrderInfo;//订单详细信息
    private List<OrderGoodsSku> ProductsInfo;//货物信息
    private Seller SupplierInfo;//卖家信息
    private List<OrderLogisticInfo> LogisticInfo;//物流信息
    private OrderRefundInfo RefundInfo;//退款信息
    private boolean IsSendReminMessage;  //表示是否已发送提醒发货标志


    /**
     * Only IsSendReminMessage has a setter; the other fields have no setter or constructor, so
     * they get values only through reflection and otherwise stay null.
     */
    public OrderDetailInfo getOrderInfo() {
        return OrderInfo;
    }

    public boolean isSendReminMessage() {
        return IsSendReminMessage;
    }

    public void setIsSendReminMessage(boolean isSendReminMessage) {
        IsSendReminMessage = isSendReminMessage;
    }

    public List<OrderGoodsSku> getProductsInfo() {
        return ProductsInfo;
    }

    public Seller getSupplierInfo() {
        return SupplierInfo;
    }

    public List<OrderLogisticInfo> getLogisticInfo() {
        return LogisticInfo;
    }


    public OrderRefundInfo getRefundInfo() {
        return RefundInfo;
    }


}
