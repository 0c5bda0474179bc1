/*
 * Shows the user's coupons in three tabs chosen by status, loading them page by page through a
 * CounterContract presenter. reloadCoupons resets paging, marks the selected tab and calls
 * presenter.showProgressRange, but only when the user is logged in. Results arrive in
 * showCouponsByPerId, which replaces the rows for page 1 or appends later pages. That method also
 * builds the list adapter and the pull listener on the first response, and sets the footer state
 * from the page math. The other CouponsView callbacks do nothing.
 */
package com.ralderio.buyer.activity;

import android.view.View;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.LoginData;

import adapter.BaseListAdapter;

import adapter.ViewHolder;

import app.callback.ActionListener;

import app.base.CounterContract;

import app.presenter.CouponsPresenter;

import app.view.CouponsView;

import app.util.LogUtils;

import dn.TitleBar;

import frame.CouponDisplay;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAvtivity extends BaseMVPActivity implements CouponsView {
    @Override
    public void showCoupons(CouponsListData data) {

    }

    @Override
    public void showCouponsError(int code, String message) {

    }

    @Override
    public void showCouponsRefresh(CouponsListData data) {

    }

    @Override
    public void showCouponsClaimError(int code, String message) {

    }

    @Override
    public void showCouponsByPerId(CouponsListByPerIDData data) {
        // Total coupon count on the server, used below to decide whether another page exists.
        int countSum = data.getCouponsPageData().getDataCount();
        // A null list means this is the first response; the list and the paging listener are
        // created only then.
        if (coupons == null) {
            coupons = new ArrayList<>(pageSize);
            coupons.addAll(data.getCouponsPageData().getDatas());
            // Replaces whatever listener was set before with one that pages: pull-to-refresh goes
            // back to page 1 and load-more increments pageNo before requesting.
            listView.setOnListViewListener(new ActionListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    presenter.showProgressRange(pageNo, pageSize, status);
                }

                @Override
                public void onLoadMore() {
                    ++pageNo;
                    presenter.showProgressRange(pageNo, pageSize, status);
                }
            });
        } else {
            // Page 1 replaces the current rows, while any later page is appended.
            if (pageNo == 1) {
                coupons.clear();
                coupons.addAll(data.getCouponsPageData().getDatas());
            } else {
                coupons.addAll(data.getCouponsPageData().getDatas());
            }
        }
        // The adapter is built once over the coupons list; later responses only notify it.
        if (adapter == null) {
            adapter = new BaseListAdapter<CouponsListData.Coupons>(activity, coupons, R.layout.item_my_coupon) {
                @Override
                public void convert(final ViewHolder holder, CouponsListData.Coupons coupons, boolean isScrolling) {
                    View ll = holder.getView(R.id.item_my_coupon);
                    TextView face_value = (TextView) holder.getView(R.id.item_my_coupon_face_value);
                    TextView coupon_name = (TextView) holder.getView(R.id.item_my_coupon_name);
                    TextView rmb = (TextView) holder.getView(R.id.item_my_coupon_rmb);
                    LogUtils.logDebug(simpleName,"ReceiveStatus = "+coupons.getReceiveStatus()+" Status = "+coupons.getStatus());
                    // Row colours and background follow the selected tab's status, not each
                    // coupon's own status, so every row in the expired tab is drawn grey.
                    if (status == 2) {
                        face_value.setTextColor(getResources().getColor(R.color.coupon_gray));
                        coupon_name.setTextColor(getResources().getColor(R.color.coupon_gray));
                        rmb.setTextColor(getResources().getColor(R.color.coupon_gray));
                        ll.setBackgroundResource(R.mipmap.my_coupon_expire);
                    } else {
                        face_value.setTextColor(getResources().getColor(R.color.coupon_red));
                        coupon_name.setTextColor(getResources().getColor(R.color.coupon_red));
                        rmb.setTextColor(getResources().getColor(R.color.coupon_red));
                        ll.setBackgroundResource(R.mipmap.my_coupon_unused);
                    }
                    // Each of six usePosition codes selects a label text; any other code leaves
                    // the label's text unchanged.
                    if (coupons.getUsePosition()==1) {
                        holder.setText(R.id.item_my_coupon_tpye,"手机安卓用户专享");
                    }else if (coupons.getUsePosition()==2) {
                        holder.setText(R.id.item_my_coupon_tpye,"手机苹果用户专享");
                    } else if (coupons.getUsePosition()==4) {
                        holder.setText(R.id.item_my_coupon_tpye,"触屏用户专享");
                    } else if (coupons.getUsePosition()==63) {
                        holder.setText(R.id.item_my_coupon_tpye,"手机专享");
                    }else if (coupons.getUsePosition()==64) {
                        holder.setText(R.id.item_my_coupon_tpye,"电脑专享");
                    } else if (coupons.getUsePosition()==32767) {
                        holder.setText(R.id.item_my_coupon_tpye,"通用");
                    }
                    holder.setText(R.id.item_my_coupon_name, coupons.getName());
                    holder.setText(R.id.item_my_coupon_shopname, "发行者：" + coupons.getShopName());
                    // The (int) cast truncates the order amount, so 99.9 is shown as 99.
                    holder.setText(R.id.item_my_coupon_condition, "使用条件： 满" + (int) coupons.getOrderAmount());
                    // The overrides send the period and discount text into this row; the
                    // availability and condition callbacks do nothing.
                    new CouponDisplay(coupons) {
                        @Override
                        public void setPeriodText(String text) {
                            holder.setText(R.id.item_my_coupon_expired, text);
                        }

                        @Override
                        public void setAvailable(boolean isAvailable) {
                        }

                        @Override
                        public void setConditionText(String condition) {
                        }

                        @Override
                        public void setDiscountText(String discount) {
                            holder.setText(R.id.item_my_coupon_face_value, discount);
                        }
                    };
                }
            };
            listView.setAdapter(adapter);
        } else {
            // Only a page-1 response ends the pull-to-refresh animation.
            if (pageNo == 1) {
                listView.stopRefresh();
            }
            adapter.notifyDataSetChanged();
        }
        // Example: countSum 13 and pageSize 6 give 12 > 13 false on page 2, so state 1 allows
        // another load; page 3 gives 18 > 13, so state 3.
        if (pageNo*pageSize>countSum){
            listView.setLoadMoreState(3);
        }else {
            listView.setLoadMoreState(1);
        }

    }

    @Override
    public void showCouponsUseError(int code, String message) {

    }

    @Override
    public void showCouponsEmpty() {

    }

    @Override
    public void showCouponsListError(int code, String message) {

    }


    CounterContract presenter;
    PullListView listView;
    View expiredIndicator;
    View usedIndicator;
    View unusedIndicator;
    TextView expiredTab;
    TextView usedTab;
    TextView unusedTab;
    List<CouponsListData.Coupons> coupons;
    /**
     * Stays null until the first response, so reloadCoupons only touches it after coupons has
     * rows.
     */
    BaseListAdapter adapter;
    /**
     * Current page, reset to 1 by reloadCoupons and by pull-to-refresh.
     */
    int pageNo = 1;
    int pageSize = 6;
    // 1 = unused, 2 = expired, 3 = used
    int status = 1;

    @Override
    public void initPresenter() {
        presenter = new CouponsPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("我的优惠劵");
        setTitleBar(titleBar);
    }

    public void initListeners() {
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.my_coupon);
        unusedTab = (TextView) findViewById(R.id.my_coupon_unused);
        unusedIndicator = findViewById(R.id.my_coupon_unused_v);
        usedTab = (TextView) findViewById(R.id.my_coupon_used);
        usedIndicator = findViewById(R.id.my_coupon_used_v);
        expiredTab = (TextView) findViewById(R.id.my_coupon_expired);
        expiredIndicator = findViewById(R.id.my_coupon_expired_v);
        listView = (PullListView) findViewById(R.id.my_coupon_content);

    }

    @Override
    public void onInit() {
        super.onInit();
        // Loads the default tab first, then attaches the tab click handlers.
        reloadCoupons();
        unusedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab reloads only when it changes status, so tapping the current tab does
                // nothing.
                if (status!=1){
                    status=1;
                    reloadCoupons();
                }
            }
        });
        usedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status!=3){
                    status=3;
                    reloadCoupons();
                }
            }
        });
        expiredTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status!=2){
                    status=2;
                    reloadCoupons();
                }
            }
        });
        // Placeholder listener; the first coupon response installs the paging one.
        listView.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refetched on each return to this screen.
        reloadCoupons();
    }

    void reloadCoupons() {
        pageNo=1;
        pageSize = 6;
        // All three indicators are shown, then only the one for the current status is hidden.
        unusedIndicator.setVisibility(View.VISIBLE);
        usedIndicator.setVisibility(View.VISIBLE);
        expiredIndicator.setVisibility(View.VISIBLE);
        switch (status) {
            case 1:
                unusedIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                expiredIndicator.setVisibility(View.INVISIBLE);
                break;
            case 3:
                usedIndicator.setVisibility(View.INVISIBLE);
                break;
        }
        // Empties the old tab's rows right away; adapter is non-null here because it is created in
        // the same call that first fills coupons.
        if (coupons!=null&&coupons.size()>0) {
            coupons.clear();
            adapter.notifyDataSetChanged();
        }
        // Without a login, no request is sent and only a message is shown.
        if (LoginData.isLogIn(activity)) {
            showLoading("加载中");
            presenter.showProgressRange(pageNo, pageSize, status);
        } else {
            showMessage("请登录后再试！");
        }
    }
}
