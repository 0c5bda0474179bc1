/*
 * Carries one sku line of an order to create, with sku id, unit price and quantity, and passes
 * through a Parcel by writing and reading the three fields in the same int, float, int order.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCreateSku implements Parcelable {
    private int SkuID;//商品SkuID
    private float UnitPrice;//单价
    private int Quantity;

    public OrderCreateSku(int skuID, float unitPrice, int quantity) {
        SkuID = skuID;
        UnitPrice = unitPrice;
        Quantity = quantity;
    }

    /**
     * Leaves UnitPrice at its default 0.0f, which is then also what writeToParcel sends; skuID and
     * quantity are not checked, so zero or negative values are kept as given.
     */
    public OrderCreateSku(int skuID, int quantity) {
        SkuID = skuID;
        Quantity = quantity;
    }

    public int getSkuID() {
        return SkuID;
    }

    public void setSkuID(int SkuID) {
        this.SkuID = SkuID;
    }

    public float getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(float UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SkuID);
        dest.writeFloat(this.UnitPrice);
        dest.writeInt(this.Quantity);
    }

    /**
     * Reads back in the order writeToParcel wrote: SkuID, then UnitPrice, then Quantity.
     */
    protected OrderCreateSku(Parcel in) {
        this.SkuID = in.readInt();
        this.UnitPrice = in.readFloat();
        this.Quantity = in.readInt();
    }

    public static final Parcelable.Creator<OrderCreateSku> CREATOR = new Parcelable.Creator<OrderCreateSku>() {
        @Override
        public OrderCreateSku createFromParcel(Parcel source) {
            return new OrderCreateSku(source);
        }

        @Override
        public OrderCreateSku[] newArray(int size) {
            return new OrderCreateSku[size];
        }
    };
}
