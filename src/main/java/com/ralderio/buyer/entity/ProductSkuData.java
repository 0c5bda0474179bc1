/*
 * Holds one product SKU's supplier, unit, price, stock and up to four quantity-range price tiers
 * as a mutable bean with one getter and one setter per field. Each setter stores its argument
 * unchanged and each getter returns it. Nothing here validates, derives or links one value to
 * another, so keeping them consistent is the caller's job.
 */
package com.ralderio.buyer.entity;

/**
 * 商品库存数据
 */
public class ProductSkuData {

    private int SupplierId;        //供应商ID
    private int SkuId;             //商品规格ID
    private String SkuGuid;             //商品规格Guid
    /**
     * Prices in this class are float, while the tier prices in PurchaseDetailsData's
     * DefaultSelectProductSkuItemViewModel are double, so copying those values in here narrows
     * them and can lose precision.
     */
    private float UnitPrice;             //供货单价
    private int UnitId;            //单位ID
    private String UnitName;            //单位名字
    private int ProductID;         //商品ID
    private String ProductGuid;         //商品GUID
    private int MerchantID;        //商户ID
    private int TradeNumber;       //交易数量
    /**
     * Stored exactly as set; no code here computes it from TradeNumber or UnitPrice.
     */
    private float TradeTotal;         //交易金额
    private int Inventory;         //库存
    private int LowestSaleCount;   //起批量
    /**
     * The four RangeLimit/RangeLimitPrice pairs are independent fields. No code here orders the
     * limits, checks them against LowestSaleCount or picks a tier for a given quantity, so any
     * tier lookup happens in the caller. A limit or price that was never set reads as 0.
     */
    private int RangeLimit1;       //数量区间1
    private float RangeLimitPrice1;  //区间1说明的价格
    private int RangeLimit2;       //数量区间2
    private float RangeLimitPrice2;  //区间2说明的价格
    private int RangeLimit3;      //数量区间3
    private float RangeLimitPrice3; //区间3说明的价格
    private int RangeLimit4;       //数量区间4
    private float RangeLimitPrice4;  //区间4说明的价格
    private String ProName;         //商品名字
    /**
     * ProId and ProductID are separate ints, and nothing in this class keeps them equal or ties
     * one to the other.
     */
    private int ProId;             //商品名称ID


    public int getSupplierId() {
        return SupplierId;
    }

    /**
     * Field names start with a capital letter and parameter names start lowercase, so the bare
     * assignment reaches the field without this. Giving a parameter the field's exact spelling
     * would shadow the field and turn the assignment into a self-assignment that leaves the field
     * unchanged. The same holds for every setter below.
     */
    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }

    public int getSkuId() {
        return SkuId;
    }

    public void setSkuId(int skuId) {
        SkuId = skuId;
    }

    public String getSkuGuid() {
        return SkuGuid;
    }

    public void setSkuGuid(String skuGuid) {
        SkuGuid = skuGuid;
    }

    public float getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getUnitId() {
        return UnitId;
    }

    public void setUnitId(int unitId) {
        UnitId = unitId;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public String getProductGuid() {
        return ProductGuid;
    }

    public void setProductGuid(String productGuid) {
        ProductGuid = productGuid;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public int getTradeNumber() {
        return TradeNumber;
    }

    public void setTradeNumber(int tradeNumber) {
        TradeNumber = tradeNumber;
    }

    public float getTradeTotal() {
        return TradeTotal;
    }

    public void setTradeTotal(float tradeTotal) {
        TradeTotal = tradeTotal;
    }

    public int getInventory() {
        return Inventory;
    }

    public void setInventory(int inventory) {
        Inventory = inventory;
    }

    public int getLowestSaleCount() {
        return LowestSaleCount;
    }

    public void setLowestSaleCount(int lowestSaleCount) {
        LowestSaleCount = lowestSaleCount;
    }

    public int getRangeLimit1() {
        return RangeLimit1;
    }

    public void setRangeLimit1(int rangeLimit1) {
        RangeLimit1 = rangeLimit1;
    }

    public float getRangeLimitPrice1() {
        return RangeLimitPrice1;
    }

    public void setRangeLimitPrice1(float rangeLimitPrice1) {
        RangeLimitPrice1 = rangeLimitPrice1;
    }

    public int getRangeLimit2() {
        return RangeLimit2;
    }

    public void setRangeLimit2(int rangeLimit2) {
        RangeLimit2 = rangeLimit2;
    }

    public float getRangeLimitPrice2() {
        return RangeLimitPrice2;
    }

    public void setRangeLimitPrice2(float rangeLimitPrice2) {
        RangeLimitPrice2 = rangeLimitPrice2;
    }

    public int getRangeLimit3() {
        return RangeLimit3;
    }

    public void setRangeLimit3(int rangeLimit3) {
        RangeLimit3 = rangeLimit3;
    }

    public float getRangeLimitPrice3() {
        return RangeLimitPrice3;
    }

    public void setRangeLimitPrice3(float rangeLimitPrice3) {
        RangeLimitPrice3 = rangeLimitPrice3;
    }

    public int getRangeLimit4() {
        return RangeLimit4;
    }

    public void setRangeLimit4(int rangeLimit4) {
        RangeLimit4 = rangeLimit4;
    }

    public float getRangeLimitPrice4() {
        return RangeLimitPrice4;
    }

    public void setRangeLimitPrice4(float rangeLimitPrice4) {
        RangeLimitPrice4 = rangeLimitPrice4;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public int getProId() {
        return ProId;
    }

    public void setProId(int proId) {
        ProId = proId;
    }
}
