/*
 * Mutable holder for one ordered product line: product identifiers, name, picture, unit, price,
 * quantity, SKU identifiers and text, a total price, and the comment content and kind attached to
 * the line. Plain getters and setters move each value with no checks, and the two comment fields
 * start with preset values instead of null or 0.
 */
package com.ralderio.buyer.entity;

import com.ralderio.buyer.constant.Enumerations;

public class OrderGoodsSku {
    private int ProID;

    private String ProID_g;
    private String ProName;
    private String DefaultPicture;
    private String UnitName;
    private double UnitPrice;
    private int Quantity;

    /**
     * A new instance already carries this preset content and the GOOD comment kind, so a line
     * whose comment is never edited still has both set; setContent and setKind replace them
     * independently.
     */
    private String Content = "好评";
    private int Kind = Enumerations.GoodsCommentType.GOOD.getData();

    public int getProID() {
        return ProID;
    }

    public void setProID(int proID) {
        ProID = proID;
    }

    public String getProID_g() {
        return ProID_g;
    }

    public void setProID_g(String proID_g) {
        ProID_g = proID_g;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getDefaultPicture() {
        return DefaultPicture;
    }

    public void setDefaultPicture(String defaultPicture) {
        DefaultPicture = defaultPicture;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    private int SkuID;
    private String SkuID_g;
    private String SkuText;
    /**
     * TotalPrice is stored as given; nothing here computes it from UnitPrice and Quantity, so
     * changing Quantity from 2 to 3 leaves a TotalPrice of 20.0 as it was.
     */
    private double TotalPrice;

    public int getSkuID() {
        return SkuID;
    }

    public void setSkuID(int skuID) {
        SkuID = skuID;
    }

    public String getSkuID_g() {
        return SkuID_g;
    }

    public void setSkuID_g(String skuID_g) {
        SkuID_g = skuID_g;
    }

    public String getSkuText() {
        return SkuText;
    }

    public void setSkuText(String skuText) {
        SkuText = skuText;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public int getKind() {
        return Kind;
    }

    public void setKind(int kind) {
        Kind = kind;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
