/*
 * Holds one order's summary fields and sends order actions to the server. cancel, remindSend and
 * sureReceive each build a request keyed by OrdID_g and hand it to a sender together with the
 * caller's ResponseListener; getSureReceiveCode sends a request with no order fields. The class
 * also implements Parcelable, writing its fields in a fixed sequence that the protected Parcel
 * constructor reads back, and OrderAll extends both steps by appending its own fields.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.ResponseListener;

import app.net.RequestBuilder;
import app.net.RequestLauncher;
import app.net.SimpleRequest;
import app.model.DataModel;

public class OrderBase implements Parcelable{
    private int OrdID;// 订单ID;
    private String OrdID_g;// 订单id_g;
    private String OrdTitle;// 订单标题;
    private String DefaultPicture;// 商品默认照片;
    /**
     * Money values are doubles; nothing here relates them to each other, so OrdMoney, for example,
     * is never computed from GrandTotal, Freight and DiscountAmount.
     */
    private double OrdOldMoney;// 原始订单金额;
    private double OrdMoney;// 订单最终金额;
    private double GrandTotal;// 订单商品（不含运费）总金额;
    private double DiscountAmount;// 订单优惠金额
    
    private double Freight	;// 运费;
    private int OrdBizState;// 订单业务阶段;
    private String OrdBizStateName;// 订单业务阶段(文本);
    private int ProNum;// 商品数量;
    private int PayWay;// 支付方式;
    private String PayWayName;// 支付方式(文本);
    private int ShopID;// 店铺ID;
    private String ShopName;// 店铺名称;
    
    private int OrdStage;// 子订单完成阶段;
    private int OrdState;// 订单状态;
    private boolean IsChangeOrder;

    public int getOrdID() {
        return OrdID;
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

    public void setOrdID(int value) {
        this.OrdID = value;
    }

    public String getOrdID_g() {
        return OrdID_g;
    }

    public void setOrdID_g(String value) {
        this.OrdID_g = value;
    }

    public String getOrdTitle() {
        return OrdTitle;
    }

    public void setOrdTitle(String value) {
        this.OrdTitle = value;
    }

    public String getDefaultPicture() {
        return DefaultPicture;
    }

    public void setDefaultPicture(String value) {
        this.DefaultPicture = value;
    }

    public double getOrdOldMoney() {
        return OrdOldMoney;
    }

    public void setOrdOldMoney(double value) {
        this.OrdOldMoney = value;
    }

    public double getOrdMoney() {
        return OrdMoney;
    }

    public void setOrdMoney(double value) {
        this.OrdMoney = value;
    }

    public int getOrdBizState() {
        return OrdBizState;
    }

    public void setOrdBizState(int value) {
        this.OrdBizState = value;
    }

    public String getOrdBizStateName() {
        return OrdBizStateName;
    }

    public void setOrdBizStateName(String value) {
        this.OrdBizStateName = value;
    }

    public int getProNum() {
        return ProNum;
    }

    public void setProNum(int value) {
        this.ProNum = value;
    }

    public int getPayWay() {
        return PayWay;
    }

    public void setPayWay(int value) {
        this.PayWay = value;
    }

    public String getPayWayName() {
        return PayWayName;
    }

    public void setPayWayName(String value) {
        this.PayWayName = value;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int value) {
        this.ShopID = value;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String value) {
        this.ShopName = value;
    }

    public int getOrdStage() {
        return OrdStage;
    }

    public void setOrdStage(int value) {
        this.OrdStage = value;
    }


    public int getOrdState() {
        return OrdState;
    }

    public void setOrdState(int value) {
        this.OrdState = value;
    }

    public boolean isChangeOrder() {
        return IsChangeOrder;
    }

    public void setIsChangeOrder(boolean isChangeOrder) {
        IsChangeOrder = isChangeOrder;
    }

    /**
     * Leaves strings null and numbers zero; calling an action method before setOrdID_g passes null
     * to putString.
     */
    public OrderBase() {

    }

    /**
     * 取消订单
     */
    public void cancel(ResponseListener listener) {
        // Unlike the other actions, cancel goes through a fresh DataModel instance's send rather
        // than RequestLauncher.sendRequestSecondary; the order is named by its string OrdID_g, not
        // the int OrdID.
        RequestBuilder request = new SimpleRequest.DataBuilder("AndroidBuyerOrderService/CancelOrder")
                .putString("OrdID_g", getOrdID_g())
                .build();
        new DataModel().send(request, listener);
    }

    /**
     * Sends the ShipRemind request for this order; the outcome reaches only the listener, and no
     * field of this object is changed here.
     */
    public void remindSend(ResponseListener listener) {
        RequestBuilder request = new SimpleRequest.DataBuilder("AndroidBuyerOrderService/ShipRemind")
                .putString("OrdID_g", getOrdID_g())
                .build();
        RequestLauncher.sendRequestSecondary(request, listener);
    }

    /**
     * 发送确认收货短信码
     */
    public void getSureReceiveCode(ResponseListener listner) {
        // Only the service path is set; no order id or other key is added, so this request does
        // not name which order it is for.
        RequestBuilder request = new SimpleRequest.DataBuilder("AndroidBuyerOrderService/SendReceiveOrderSmsCode")
                .build();
        RequestLauncher.sendRequestSecondary(request, listner);
    }

    /**
     * 确认收货
     */
    public void sureReceive(String checkCode, ResponseListener listner) {
        // checkCode is forwarded under the key SmsValidateCode next to OrdID_g; this class neither
        // checks nor stores it.
        RequestBuilder request = new SimpleRequest.DataBuilder("AndroidBuyerOrderService/ReceiveOrder")
                .putString("OrdID_g", getOrdID_g())
                .putString("SmsValidateCode", checkCode)
                .build();
        RequestLauncher.sendRequestSecondary(request, listner);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order differs from declaration order, with ProNum and ShopID coming before
        // OrdStage, OrdState and OrdBizState; the Parcel constructor must read the same types in
        // this exact sequence, or every later value lands in the wrong field.
        parcel.writeInt(OrdID);
        parcel.writeString(OrdID_g);
        parcel.writeString(OrdTitle);
        parcel.writeString(DefaultPicture);
        parcel.writeDouble(OrdOldMoney);
        parcel.writeDouble(OrdMoney);
        parcel.writeDouble(GrandTotal);
        parcel.writeDouble(DiscountAmount);
        parcel.writeDouble(Freight);
        parcel.writeInt(ProNum);
        parcel.writeInt(ShopID);
        parcel.writeString(ShopName);
        parcel.writeInt(OrdStage);
        parcel.writeInt(OrdState);
        parcel.writeInt(OrdBizState);
        parcel.writeString(OrdBizStateName);
        parcel.writeInt(PayWay);
        parcel.writeString(PayWayName);
        // IsChangeOrder goes last as a byte 1 or 0; OrderAll writes its own fields after this
        // point.
        parcel.writeByte((byte) (IsChangeOrder ? 1 : 0));
    }

    /**
     * Builds plain OrderBase objects; a subclass that adds parcelled fields needs its own CREATOR,
     * as OrderAll has.
     */
    public static final Creator<OrderBase> CREATOR = new Creator<OrderBase>() {
        @Override
        public OrderBase createFromParcel(Parcel in) {
            return new OrderBase(in);
        }

        @Override
        public OrderBase[] newArray(int size) {
            return new OrderBase[size];
        }
    };

    /**
     * Protected so subclasses can call super(parcel) and then read their own appended fields.
     */
    protected OrderBase(Parcel parcel) {
        OrdID = parcel.readInt();
        OrdID_g = parcel.readString();
        OrdTitle = parcel.readString();
        DefaultPicture = parcel.readString();
        OrdOldMoney = parcel.readDouble();
        OrdMoney = parcel.readDouble();
        GrandTotal = parcel.readDouble();
        DiscountAmount = parcel.readDouble();
        Freight = parcel.readDouble();
        ProNum = parcel.readInt();
        ShopID = parcel.readInt();
        ShopName = parcel.readString();
        OrdStage = parcel.readInt();
        OrdState = parcel.readInt();
        OrdBizState = parcel.readInt();
        OrdBizStateName = parcel.readString();
        PayWay = parcel.readInt();
        PayWayName = parcel.readString();
        // Any nonzero byte reads as true.
        IsChangeOrder = parcel.readByte() != 0;
    }
}
