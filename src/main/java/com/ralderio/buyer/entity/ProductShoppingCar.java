/*
 * Represents one shopping-cart line and lets it pass between Android components as a Parcelable.
 * It stores product and SKU ids, quantity, unit and total price, shelf, state, tag and flag ints,
 * display text, stock, four quantity-limit and price pairs, a picture URL and a selected marker.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching types, and Android looks up CREATOR to rebuild instances.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductShoppingCar implements Parcelable {
    private int ProID;
    private int SkuID;
    private int Quantity;
    private float UnitPrice;
    /**
     * Stored as given; setQuantity and setUnitPrice do not recompute it.
     */
    private float TotalPrice;
    /**
     * An int rather than a boolean, passed through unchanged by every method here.
     */
    private int IsOffShelf;
    private int StateID;
    private int CartTag;
    private int CartFlag;
    private String ProName;
    private String SkuText;
    private String Spec;
    private int UnitsInStock;
    private String UnitName;
    /**
     * Four limit and price pairs, one more than ProductSku; this class stores them without
     * choosing a price for a quantity.
     */
    private int RangeLimit1;
    private float RangePrice1;
    private int RangeLimit2;
    private float RangePrice2;
    private int RangeLimit3;
    private float RangePrice3;
    private int RangeLimit4;
    private float RangePrice4;
    private String DefaultPicture;
    /**
     * The only field with a lower-case name; it is parcelled as one byte.
     */
    private boolean selected;

    public int getProID() {
        return ProID;
    }

    public void setProID(int proID) {
        ProID = proID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSkuID() {
        return SkuID;
    }

    public void setSkuID(int skuID) {
        SkuID = skuID;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public float getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        UnitPrice = unitPrice;
    }

    public float getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        TotalPrice = totalPrice;
    }

    public int getIsOffShelf() {
        return IsOffShelf;
    }

    public void setIsOffShelf(int isOffShelf) {
        IsOffShelf = isOffShelf;
    }

    public int getStateID() {
        return StateID;
    }

    public void setStateID(int stateID) {
        StateID = stateID;
    }

    public int getCartTag() {
        return CartTag;
    }

    public void setCartTag(int cartTag) {
        CartTag = cartTag;
    }

    public int getCartFlag() {
        return CartFlag;
    }

    public void setCartFlag(int cartFlag) {
        CartFlag = cartFlag;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getSkuText() {
        return SkuText;
    }

    public void setSkuText(String skuText) {
        SkuText = skuText;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public int getUnitsInStock() {
        return UnitsInStock;
    }

    public void setUnitsInStock(int unitsInStock) {
        UnitsInStock = unitsInStock;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getRangeLimit1() {
        return RangeLimit1;
    }

    public void setRangeLimit1(int rangeLimit1) {
        RangeLimit1 = rangeLimit1;
    }

    public float getRangePrice1() {
        return RangePrice1;
    }

    public void setRangePrice1(float rangePrice1) {
        RangePrice1 = rangePrice1;
    }

    public int getRangeLimit2() {
        return RangeLimit2;
    }

    public void setRangeLimit2(int rangeLimit2) {
        RangeLimit2 = rangeLimit2;
    }

    public float getRangePrice2() {
        return RangePrice2;
    }

    public void setRangePrice2(float rangePrice2) {
        RangePrice2 = rangePrice2;
    }

    public int getRangeLimit3() {
        return RangeLimit3;
    }

    public void setRangeLimit3(int rangeLimit3) {
        RangeLimit3 = rangeLimit3;
    }

    public float getRangePrice3() {
        return RangePrice3;
    }

    public void setRangePrice3(float rangePrice3) {
        RangePrice3 = rangePrice3;
    }

    public int getRangeLimit4() {
        return RangeLimit4;
    }

    public void setRangeLimit4(int rangeLimit4) {
        RangeLimit4 = rangeLimit4;
    }

    public float getRangePrice4() {
        return RangePrice4;
    }

    public void setRangePrice4(float rangePrice4) {
        RangePrice4 = rangePrice4;
    }

    public String getDefaultPicture() {
        return DefaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        DefaultPicture = defaultPicture;
    }

    /**
     * Leaves numbers at 0, strings null and selected false; separate from the Parcel constructor
     * below.
     */
    public ProductShoppingCar() {
    }

    /**
     * Returns 0, declaring that no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order. The Parcel constructor reads back in the same
     * sequence, so adding, removing or reordering a field means changing both places together, or
     * later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ProID);
        dest.writeInt(this.SkuID);
        dest.writeInt(this.Quantity);
        dest.writeFloat(this.UnitPrice);
        dest.writeFloat(this.TotalPrice);
        dest.writeInt(this.IsOffShelf);
        dest.writeInt(this.StateID);
        dest.writeInt(this.CartTag);
        dest.writeInt(this.CartFlag);
        // Parcel.writeString accepts null and readString returns null for it, so null text fields
        // survive the round trip.
        dest.writeString(this.ProName);
        dest.writeString(this.SkuText);
        dest.writeString(this.Spec);
        dest.writeInt(this.UnitsInStock);
        dest.writeString(this.UnitName);
        dest.writeInt(this.RangeLimit1);
        dest.writeFloat(this.RangePrice1);
        dest.writeInt(this.RangeLimit2);
        dest.writeFloat(this.RangePrice2);
        dest.writeInt(this.RangeLimit3);
        dest.writeFloat(this.RangePrice3);
        dest.writeInt(this.RangeLimit4);
        dest.writeFloat(this.RangePrice4);
        dest.writeString(this.DefaultPicture);
        // selected goes out as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading each value in the order writeToParcel wrote it, for example
     * ProID first, then SkuID, then Quantity; reading an int where a float was written would shift
     * every later value.
     */
    protected ProductShoppingCar(Parcel in) {
        this.ProID = in.readInt();
        this.SkuID = in.readInt();
        this.Quantity = in.readInt();
        this.UnitPrice = in.readFloat();
        this.TotalPrice = in.readFloat();
        this.IsOffShelf = in.readInt();
        this.StateID = in.readInt();
        this.CartTag = in.readInt();
        this.CartFlag = in.readInt();
        this.ProName = in.readString();
        this.SkuText = in.readString();
        this.Spec = in.readString();
        this.UnitsInStock = in.readInt();
        this.UnitName = in.readString();
        this.RangeLimit1 = in.readInt();
        this.RangePrice1 = in.readFloat();
        this.RangeLimit2 = in.readInt();
        this.RangePrice2 = in.readFloat();
        this.RangeLimit3 = in.readInt();
        this.RangePrice3 = in.readFloat();
        this.RangeLimit4 = in.readInt();
        this.RangePrice4 = in.readFloat();
        this.DefaultPicture = in.readString();
        // Any nonzero byte reads back as true.
        this.selected = in.readByte() != 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling, so the
     * name must stay as it is.
     */
    public static final Creator<ProductShoppingCar> CREATOR = new Creator<ProductShoppingCar>() {
        @Override
        public ProductShoppingCar createFromParcel(Parcel source) {
            return new ProductShoppingCar(source);
        }

        @Override
        public ProductShoppingCar[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new ProductShoppingCar[size];
        }
    };
}
