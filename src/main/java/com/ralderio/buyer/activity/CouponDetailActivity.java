/*
 * Lists the coupons that can be claimed for one shop. The shop id comes from the intent's data
 * string, or from the "ShopId" bundle int when there is none, and onInit and onResume request the
 * list through couponPresenter.showProgress only when the id is nonzero. showCoupons builds an
 * adapter that fills each row through CouponDisplay callbacks. Tapping a row's receive button
 * stores that coupon in selectedCoupon and calls showEmpty with its id; showCouponsEmpty then
 * marks the stored coupon as received and redraws the list.
 */
package com.ralderio.buyer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;

import app.presenter.CouponsPresenter;

import app.base.CounterContract;

import app.view.CouponsView;

import dn.TitleBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import frame.CouponDisplay;

public class CouponDetailActivity extends BaseMVPActivity implements CouponsView {
    ListView couponListView;
    CounterContract couponPresenter;
    /**
     * Zero means no shop id was found, and then no coupon request is made.
     */
    int shopId;
    /**
     * Set when a receive button is tapped and read in showCouponsEmpty, so a second tap before the
     * reply replaces it.
     */
    CouponsListData.Coupons selectedCoupon;
    BaseListAdapter couponAdapter;

    @Override
    public void initPresenter() {
        couponPresenter = new CouponsPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("可领取优惠券");
        setTitleBar(titleBar);
    }

    public void initListener() {

    }

    @Override
    public void initViews() {
        String codex = getIntent().getDataString();
        if (TextUtils.isEmpty(codex)) {
            Bundle param = getBundle();
            shopId = param.getInt("ShopId");
        } else {
            // The data string must contain a dash followed by an integer; for example "x-42"
            // splits to ["x", "42"], which gives 42.
            shopId = Integer.parseInt(codex.split("-")[1]);
        }
        loadContentView(R.layout.coupon_detail);
        couponListView = findViewById(R.id.coupon_detail_list);
    }

    @Override
    public void onInit() {
        super.onInit();
        // This toast shows even when shopId is 0 and nothing is requested.
        showToast("加载中");
        if (shopId != 0) {
            couponPresenter.showProgress(shopId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes each coupon's received state after returning from
        // another screen.
        if (shopId != 0) {
            showToast("加载中");
            couponPresenter.showProgress(shopId);
        }
    }

    @Override
    public void showCoupons(CouponsListData data) {
        // Each load builds a new adapter that replaces the old one, and showCouponsEmpty refreshes
        // the adapter stored here.
        couponAdapter = new BaseListAdapter<CouponsListData.Coupons>(activity, data.getCouponsList(),
                R.layout.item_coupon_detail) {
            @Override
            public void convert(ViewHolder holder, CouponsListData.Coupons coupon, boolean moveToMax) {
                final TextView receiveButton = (TextView) holder.getView(R.id.item_coupon_detail_receive);
                // The CouponDisplay instance is not kept; its overridden setters write straight
                // into this row's views.
                new CouponDisplay(coupon) {

                    @Override
                    public void setAvailable(boolean available) {
                        // Rows are reused, so the else branch must clear the listener; otherwise a
                        // reused row could still claim the previous coupon.
                        if (available) {
                            receiveButton.setText(" 领取 ");
                            receiveButton.setTextColor(getResources().getColor(R.color.white));
                            receiveButton.setBackgroundResource(R.drawable.shape_item_coupon_receive);
                            receiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The coupon is stored before the request so that the success
                                    // callback knows which row to update.
                                    selectedCoupon = coupon;
                                    couponPresenter.showEmpty(coupon.getID());
                                }
                            });
                        } else {
                            receiveButton.setText("已领取");
                            receiveButton.setTextColor(getResources().getColor(R.color.coloraaa));
                            receiveButton.setBackgroundResource(R.drawable.shape_item_coupon_received);
                            receiveButton.setOnClickListener(null);
                        }
                    }

                    @Override
                    public void setDiscountText(String discountText) {
                        TextView couponAmountText = (TextView) holder.getView(R.id.item_coupon_detail_amount);
                        // The Impact font is loaded from assets again on every bind of a row.
                        couponAmountText.setTypeface(Typeface.createFromAsset
                                (getAssets(), "fonts/Impact.ttf"));
                        couponAmountText.setText(discountText);
                    }

                    @Override
                    public void setConditionText(String conditionText) {
                        // The cast selects the CharSequence overload of ViewHolder.setText.
                        holder.setText(R.id.item_coupon_detail_description, (CharSequence) conditionText);
                    }

                    @Override
                    public void setPeriodText(String periodText) {
                        holder.setText(R.id.item_coupon_detail_valid_date, (CharSequence) periodText);
                    }
                };
            }
        };
        couponListView.setAdapter(couponAdapter);
    }

    @Override
    public void showCouponsError(int code, String error) {

    }

    @Override
    public void showCouponsRefresh(CouponsListData data) {

    }

    @Override
    public void showCouponsClaimError(int code, String error) {

    }

    @Override
    public void showCouponsByPerId(CouponsListByPerIDData data) {

    }

    @Override
    public void showCouponsUseError(int code, String error) {

    }

    @Override
    public void showCouponsEmpty() {
        showMessage("领取成功");
        // A status of 1 is set locally without reloading, and notifyDataSetChanged rebinds the
        // rows from the changed coupon.
        selectedCoupon.setReceiveStatus(1);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCouponsListError(int code, String error) {

    }
}
