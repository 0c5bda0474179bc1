package com.ralderio.buyer.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralderio.buyer.R;
import com.ralderio.buyer.view.SlidingTabLayout;

import adapter2.OrderManagePagerAdapter;

import app.callback.ActionListener;

import dn.TitleBar;

/**
 * 我的订单: the six order tabs of OrderManagePagerAdapter (all, wait pay, wait send, wait receive,
 * wait comment, refund). The "key_tab_position" extra picks the tab that opens first; its
 * fragment loads itself, and any other tab reloads its list when it is selected.
 */
public class OrderManageActivity extends BaseMVPActivity implements ViewPager.OnPageChangeListener {

    public static final String TAB_POSITION_KEY = "key_tab_position";

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private OrderManagePagerAdapter pagerAdapter;
    private int tabPosition;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        tabPosition = getIntent().getIntExtra(TAB_POSITION_KEY, 0);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        // Defaults to 0, the all-orders tab, when no tab is named.
        titleBar.setTitle("我的订单");
        setTitleBar(titleBar);
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.order_manage);
        tabLayout = (SlidingTabLayout) findViewById(R.id.order_manage_sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.order_manage_viewpager);
    }

    @Override
    public void onInit() {
        super.onInit();
        pagerAdapter = new OrderManagePagerAdapter(getSupportFragmentManager(), tabPosition);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.main_color));
        tabLayout.setCustomTabView(R.layout.user_favorite_sliding_tab, R.id.sliding_tab);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
        // Called after setViewPager so the tab strip marks the same tab. The selection goes
        // through onPageSelected, which skips a page whose view is not made yet.
        viewPager.setCurrentItem(tabPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each of the six fragments must implement ActionListener, or the cast below throws.
        // Positions follow the adapter's tab order; any other position leaves page null and
        // nothing reloads.
        Fragment page = null;
        switch (position) {
            case 0:
                page = pagerAdapter.getAllOrderFragment();
                break;
            case 1:
                page = pagerAdapter.getWaitPayFragment();
                break;
            case 2:
                page = pagerAdapter.getWaitSendFragment();
                break;
            case 3:
                page = pagerAdapter.getWaitReceiveFragment();
                break;
            case 4:
                page = pagerAdapter.getWaitCommentFragment();
                break;
            case 5:
                page = pagerAdapter.getWaitRefundFragment();
                break;
        }
        // A page that is not made yet loads itself when it is; the opening tab is made with its
        // own first load.
        if (page != null && page.getView() != null) {
            ((ActionListener) page).onRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
