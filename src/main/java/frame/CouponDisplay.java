/*
 * Turns one coupon record into display values and passes them to four abstract setters from the
 * constructor, so a subclass's setters run before its own field initializers. The period text is
 * set only for period types 1 and 2. A coupon is available only with receive status 0 when the
 * rule flag is 1, and otherwise with status 0 or 3. Amounts are truncated to int: order amount
 * 100.0 and face value 10.5 give condition "满100减10" and discount "10".
 */
package frame;

import com.ralderio.buyer.entity.CouponsListData;

public abstract class CouponDisplay {
    public CouponDisplay(CouponsListData.Coupons data) {
        //设置有效期类型'ValidPeriodType': 1 2
        StringBuffer date = new StringBuffer("有效期：");

        if(data.getValidPeriodType() == 1) {
            this.setPeriodText(date.append("领取").append(data.getDays()).append("天内有效").toString());
        } else if(data.getValidPeriodType() == 2) {
            this.setPeriodText(date.append(data.getValidBeginDateStr()).append(" - ").append(data.getValidEndDateStr()).toString());
        }
        //设置优惠券状态
        if(data.getRuleFlag() == 1) {
            if(data.getReceiveStatus() == 0 ) {
                this.setAvailable(true);
            } else {
                this.setAvailable(false);
            }
        } else if(data.getReceiveStatus() == 0 || data.getReceiveStatus() == 3) {
            this.setAvailable(true);
        } else {
            this.setAvailable(false);
        }

        this.setConditionText(new StringBuffer("满").append((int) data.getOrderAmount()).append("减").append((int) data.getFaceValue()).toString());

        this.setDiscountText(String.valueOf((int) data.getFaceValue()));
    }
    public abstract void setPeriodText(String s);

    public abstract void setAvailable(boolean b);

    public abstract void setConditionText(String s);

    public abstract void setDiscountText(String s);

}
