/*
 * Wraps product summary rows two levels deep: ProductMainData holds one ProductMainDatas, which
 * holds the MainDatas list, so a row is reached through getProductMainDatas().getDatas(). Each
 * MainDatas row carries product and supplier ids in int and String forms, brand, name, origin
 * area, spec, image, price, category, time values kept as plain strings, stock, score and trade
 * totals, state ids and boolean flags. Every row field has a getter and a setter except Spec,
 * DefaultImageUrl and UnitName, which only have getters.
 */
package com.ralderio.buyer.entity;

import java.util.List;

public class ProductMainData {
    /**
     * A reference field, so it is null until assigned; getProductMainDatas returns null before
     * then.
     */
    private ProductMainDatas ProductMainDatas;

    public ProductMainDatas getProductMainDatas() {
        return ProductMainDatas;
    }

    public void setProductMainDatas(ProductMainDatas productMainDatas) {
        ProductMainDatas = productMainDatas;
    }

    /**
     * Holds only the Datas row list; as an inner class, an instance needs an enclosing
     * ProductMainData.
     */
    public class ProductMainDatas {
        private List<MainDatas> Datas;

        public List<MainDatas> getDatas() {
            return Datas;
        }

        public void setDatas(List<MainDatas> datas) {
            Datas = datas;
        }
    }

    /**
     * One product summary row; fields are split between the top of the class and a block after the
     * accessors, with no effect on behaviour.
     */
    public class MainDatas {
        /**
         * ProID and ProID_g hold the id in int and String form; this class never relates one to
         * the other.
         */
        private int ProID;
        private String ProID_g;
        private String Brand;
        private String ProName;
        private String AreaFrom;
        private String Spec;
        private String DefaultImageUrl;
        private int AreaFromID;
        /**
         * Float price, so values carry binary rounding as any float does.
         */
        private float UnitPrice;
        private int ClassID;
        private String ClassIndex;
        private int SupplierID;
        private String SupplierID_g;
        /**
         * STime, ExpTime and LTime are raw strings; no parsing or format check happens here.
         */
        private String STime;
        private String ExpTime;
        private int UnitsInStock;
        private String LTime;

        public String getSpec() {
            return Spec;
        }

        public String getDefaultImageUrl() {
            return DefaultImageUrl;
        }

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

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String brand) {
            Brand = brand;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String proName) {
            ProName = proName;
        }

        public String getAreaFrom() {
            return AreaFrom;
        }

        public void setAreaFrom(String areaFrom) {
            AreaFrom = areaFrom;
        }

        public int getAreaFromID() {
            return AreaFromID;
        }

        public void setAreaFromID(int areaFromID) {
            AreaFromID = areaFromID;
        }

        public float getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(float unitPrice) {
            UnitPrice = unitPrice;
        }

        public int getClassID() {
            return ClassID;
        }

        public void setClassID(int classID) {
            ClassID = classID;
        }

        public String getClassIndex() {
            return ClassIndex;
        }

        public void setClassIndex(String classIndex) {
            ClassIndex = classIndex;
        }

        public int getSupplierID() {
            return SupplierID;
        }

        public void setSupplierID(int supplierID) {
            SupplierID = supplierID;
        }

        public String getSupplierID_g() {
            return SupplierID_g;
        }

        public void setSupplierID_g(String supplierID_g) {
            SupplierID_g = supplierID_g;
        }

        public String getSTime() {
            return STime;
        }

        public void setSTime(String STime) {
            this.STime = STime;
        }

        public String getExpTime() {
            return ExpTime;
        }

        public void setExpTime(String expTime) {
            ExpTime = expTime;
        }

        public int getUnitsInStock() {
            return UnitsInStock;
        }

        public void setUnitsInStock(int unitsInStock) {
            UnitsInStock = unitsInStock;
        }

        public String getLTime() {
            return LTime;
        }

        public void setLTime(String LTime) {
            this.LTime = LTime;
        }

        public float getCalculateScore() {
            return CalculateScore;
        }

        public void setCalculateScore(float calculateScore) {
            CalculateScore = calculateScore;
        }

        public int getMBID() {
            return MBID;
        }

        public void setMBID(int MBID) {
            this.MBID = MBID;
        }

        public boolean isPerson20MFlag_8() {
            return Person20MFlag_8;
        }

        public void setPerson20MFlag_8(boolean person20MFlag_8) {
            Person20MFlag_8 = person20MFlag_8;
        }

        public boolean isPerson20MFlag_524288() {
            return Person20MFlag_524288;
        }

        public void setPerson20MFlag_524288(boolean person20MFlag_524288) {
            Person20MFlag_524288 = person20MFlag_524288;
        }

        public boolean isPerson20MFlag_67108864() {
            return Person20MFlag_67108864;
        }

        public void setPerson20MFlag_67108864(boolean person20MFlag_67108864) {
            Person20MFlag_67108864 = person20MFlag_67108864;
        }

        public boolean isPerson20MFlag_16777216() {
            return Person20MFlag_16777216;
        }

        public void setPerson20MFlag_16777216(boolean person20MFlag_16777216) {
            Person20MFlag_16777216 = person20MFlag_16777216;
        }

        public boolean isPerson20MFlag_33554432() {
            return Person20MFlag_33554432;
        }

        public void setPerson20MFlag_33554432(boolean person20MFlag_33554432) {
            Person20MFlag_33554432 = person20MFlag_33554432;
        }

        public int getStateID() {
            return StateID;
        }

        public void setStateID(int stateID) {
            StateID = stateID;
        }

        public int getForbidFlagID() {
            return ForbidFlagID;
        }

        public void setForbidFlagID(int forbidFlagID) {
            ForbidFlagID = forbidFlagID;
        }

        public int getTradeTotal() {
            return TradeTotal;
        }

        public void setTradeTotal(int tradeTotal) {
            TradeTotal = tradeTotal;
        }

        public int getUnitID() {
            return UnitID;
        }

        public void setUnitID(int unitID) {
            UnitID = unitID;
        }

        public float getTradeSum() {
            return TradeSum;
        }

        public void setTradeSum(float tradeSum) {
            TradeSum = tradeSum;
        }

        public float getScoreAvg() {
            return ScoreAvg;
        }

        public void setScoreAvg(float scoreAvg) {
            ScoreAvg = scoreAvg;
        }

        public String getUnitName() {
            return UnitName;
        }

        /**
         * CalculateScore, TradeSum and ScoreAvg are floats and TradeTotal an int; none is derived
         * from another here, so setting TradeSum leaves ScoreAvg unchanged.
         */
        private float CalculateScore;
        private int MBID;
        /**
         * Five independent booleans; each setter changes only its own flag.
         */
        private boolean Person20MFlag_8;
        private boolean Person20MFlag_524288;
        private boolean Person20MFlag_67108864;
        private boolean Person20MFlag_16777216;
        private boolean Person20MFlag_33554432;
        private int StateID;
        private int ForbidFlagID;
        private int TradeTotal;
        private int UnitID;
        private float TradeSum;
        private float ScoreAvg;
        /**
         * Has only a getter, like Spec and DefaultImageUrl.
         */
        private String UnitName;
    }
}
