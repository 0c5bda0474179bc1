/*
 * Models a list of coupons in which each Coupons entry carries the coupon's own terms (shop, face
 * value, validity, order threshold, stock). When the coupon was obtained through the coupon
 * center, the entry also carries the record of that receipt. Coupons implements Parcelable so one
 * entry can be passed between Android components. writeToParcel flattens all 27 fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. The outer class
 * only holds the list reference, which is set with setCoupons and read with getCouponsList.
 */
package com.ralderio.buyer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponsListData {

    /**
     * Static nested class, so instances need no enclosing CouponsListData. Its only declared
     * constructor takes a Parcel, so Java supplies no no-argument constructor; in the shown code,
     * new entries come from CREATOR.createFromParcel.
     */
    public static class Coupons implements Parcelable {
        /**
         * The coupon's own id; ReceiveCouponID further down is a separate field, and nothing here
         * keeps the two in step.
         */
        private int ID;
        private int ShopID;
        private String ShopName;
        private String Name; //标题
        /**
         * Amount and LeaveAmount are independent ints; nothing here checks that the remaining
         * count stays at or below the total.
         */
        private int Amount; //总发行量
        private int TypeID; //优惠卷类型
        /**
         * Held as a float while OrderAmount below is a double, so comparing the two widens the
         * float; a value such as 0.1 is not held exactly in either type.
         */
        private float FaceValue; //面值
        private int ValidPeriodType; //有效期类型
        private int Days; //有效期 天
        /**
         * Dates and times in this class are kept as raw strings; no code here parses or validates
         * their format, and a null value survives a parcel round trip as null.
         */
        private String ValidBeginDateStr; //有效期开始日期
        private String ValidEndDateStr; //有效期结束日期
        private int Status;
        private double OrderAmount; //使用范围 满多少
        private int LeaveAmount; //剩余量
        private String Remark; //备注
        private String GetBeginTime; //领券开始时间
        private String GetEndTime; //领券结束时间
        private int RuleFlag; //规则
        private int UsePosition;
        /**
         * 通过领券中心获取后保存的数据
         */
        private String ReceiveID;
        /**
         * Receive fields stay at their defaults (0 or null) for a coupon that was never received,
         * yet they are written to and read from the parcel like every other field.
         */
        private int ReceiveCouponID; //优惠券ID
        private String ReceiveBeginDate; //领券开始时间
        private String ReceiveEndDate; //领券结束时间
        private int ReceivePerID; //领券人
        private int ReceiveStatus; //领券状态
        private String ReceiveBeginDateStr;
        private String ReceiveEndDateStr;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setShopID(int shopID) {
            this.ShopID = shopID;
        }

        public int getShopID() {
            return ShopID;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return this.Name;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public int getAmount() {
            return this.Amount;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }

        public int getTypeID() {
            return this.TypeID;
        }

        public float getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(float faceValue) {
            FaceValue = faceValue;
        }

        public void setValidPeriodType(int ValidPeriodType) {
            this.ValidPeriodType = ValidPeriodType;
        }

        public int getValidPeriodType() {
            return this.ValidPeriodType;
        }

        public void setDays(int Days) {
            this.Days = Days;
        }

        public int getDays() {
            return this.Days;
        }

        public void setValidBeginDateStr(String ValidBeginDateStr) {
            this.ValidBeginDateStr = ValidBeginDateStr;
        }

        public String getValidBeginDateStr() {
            return this.ValidBeginDateStr;
        }

        public void setValidEndDateStr(String ValidEndDateStr) {
            this.ValidEndDateStr = ValidEndDateStr;
        }

        public String getValidEndDateStr() {
            return this.ValidEndDateStr;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getStatus() {
            return this.Status;
        }

        public void setOrderAmount(double OrderAmount) {
            this.OrderAmount = OrderAmount;
        }

        public double getOrderAmount() {
            return this.OrderAmount;
        }

        public void setLeaveAmount(int LeaveAmount) {
            this.LeaveAmount = LeaveAmount;
        }

        public int getLeaveAmount() {
            return this.LeaveAmount;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemark() {
            return this.Remark;
        }

        public void setGetBeginTime(String GetBeginTime) {
            this.GetBeginTime = GetBeginTime;
        }

        public String getGetBeginTime() {
            return this.GetBeginTime;
        }

        public void setGetEndTime(String GetEndTime) {
            this.GetEndTime = GetEndTime;
        }

        public String getGetEndTime() {
            return this.GetEndTime;
        }

        public void setRuleFlag(int RuleFlag) {
            this.RuleFlag = RuleFlag;
        }

        public int getRuleFlag() {
            return this.RuleFlag;
        }

        public int getUsePosition() {
            return UsePosition;
        }

        public void setUsePosition(int usePosition) {
            UsePosition = usePosition;
        }

        public void setReceiveID(String ReceiveID) {
            this.ReceiveID = ReceiveID;
        }

        public String getReceiveID() {
            return this.ReceiveID;
        }

        public void setReceiveCouponID(int ReceiveCouponID) {
            this.ReceiveCouponID = ReceiveCouponID;
        }

        public int getReceiveCouponID() {
            return this.ReceiveCouponID;
        }

        public void setReceiveBeginDate(String ReceiveBeginDate) {
            this.ReceiveBeginDate = ReceiveBeginDate;
        }

        public String getReceiveBeginDate() {
            return this.ReceiveBeginDate;
        }

        public void setReceiveEndDate(String ReceiveEndDate) {
            this.ReceiveEndDate = ReceiveEndDate;
        }

        public String getReceiveEndDate() {
            return this.ReceiveEndDate;
        }

        public void setReceivePerID(int ReceivePerID) {
            this.ReceivePerID = ReceivePerID;
        }

        public int getReceivePerID() {
            return this.ReceivePerID;
        }

        public void setReceiveStatus(int ReceiveStatus) {
            this.ReceiveStatus = ReceiveStatus;
        }

        public int getReceiveStatus() {
            return this.ReceiveStatus;
        }

        public void setReceiveBeginDateStr(String ReceiveBeginDateStr) {
            this.ReceiveBeginDateStr = ReceiveBeginDateStr;
        }

        public String getReceiveBeginDateStr() {
            return this.ReceiveBeginDateStr;
        }

        public void setReceiveEndDateStr(String ReceiveEndDateStr) {
            this.ReceiveEndDateStr = ReceiveEndDateStr;
        }

        public String getReceiveEndDateStr() {
            return this.ReceiveEndDateStr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is a contract with the Parcel constructor below. Adding, removing
            // or reordering a line here without the matching change there shifts every later read
            // and mixes up fields of different types.
            dest.writeInt(this.ID);
            dest.writeInt(this.ShopID);
            dest.writeString(this.ShopName);
            dest.writeString(this.Name);
            dest.writeInt(this.Amount);
            dest.writeInt(this.TypeID);
            // FaceValue goes through writeFloat and OrderAmount through writeDouble; each read
            // must use the matching width, or every following field is misread.
            dest.writeFloat(this.FaceValue);
            dest.writeInt(this.ValidPeriodType);
            dest.writeInt(this.Days);
            dest.writeString(this.ValidBeginDateStr);
            dest.writeString(this.ValidEndDateStr);
            dest.writeInt(this.Status);
            dest.writeDouble(this.OrderAmount);
            dest.writeInt(this.LeaveAmount);
            dest.writeString(this.Remark);
            dest.writeString(this.GetBeginTime);
            dest.writeString(this.GetEndTime);
            dest.writeInt(this.RuleFlag);
            dest.writeInt(this.UsePosition);
            dest.writeString(this.ReceiveID);
            dest.writeInt(this.ReceiveCouponID);
            dest.writeString(this.ReceiveBeginDate);
            dest.writeString(this.ReceiveEndDate);
            dest.writeInt(this.ReceivePerID);
            dest.writeInt(this.ReceiveStatus);
            dest.writeString(this.ReceiveBeginDateStr);
            dest.writeString(this.ReceiveEndDateStr);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; readString gives back null
         * wherever null was written.
         */
        protected Coupons(Parcel in) {
            this.ID = in.readInt();
            this.ShopID = in.readInt();
            this.ShopName = in.readString();
            this.Name = in.readString();
            this.Amount = in.readInt();
            this.TypeID = in.readInt();
            this.FaceValue = in.readFloat();
            this.ValidPeriodType = in.readInt();
            this.Days = in.readInt();
            this.ValidBeginDateStr = in.readString();
            this.ValidEndDateStr = in.readString();
            this.Status = in.readInt();
            this.OrderAmount = in.readDouble();
            this.LeaveAmount = in.readInt();
            this.Remark = in.readString();
            this.GetBeginTime = in.readString();
            this.GetEndTime = in.readString();
            this.RuleFlag = in.readInt();
            this.UsePosition = in.readInt();
            this.ReceiveID = in.readString();
            this.ReceiveCouponID = in.readInt();
            this.ReceiveBeginDate = in.readString();
            this.ReceiveEndDate = in.readString();
            this.ReceivePerID = in.readInt();
            this.ReceiveStatus = in.readInt();
            this.ReceiveBeginDateStr = in.readString();
            this.ReceiveEndDateStr = in.readString();
        }

        /**
         * Android finds this public static field by the name CREATOR when it rebuilds a Coupons
         * from a Parcel, so the field must keep that name and stay static.
         */
        public static final Creator<Coupons> CREATOR = new Creator<Coupons>() {
            @Override
            public Coupons createFromParcel(Parcel source) {
                return new Coupons(source);
            }

            @Override
            public Coupons[] newArray(int size) {
                // Returns an array of nulls of the requested length, as needed when a Coupons
                // array is unparcelled.
                return new Coupons[size];
            }
        };
    }

    /**
     * Null until setCoupons is called; getCouponsList returns the same list object that was passed
     * in, so changes made through either reference are shared.
     */
    private List<Coupons> CouponsList;

    public void setCoupons(List<Coupons> CouponsList) {
        this.CouponsList = CouponsList;
    }

    public List<Coupons> getCouponsList() {
        return this.CouponsList;
    }
}
