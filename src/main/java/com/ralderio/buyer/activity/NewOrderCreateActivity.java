/*
 * Shows a content layout under a fixed title bar; onInit and initPresenter add no behaviour beyond
 * the base class, so no presenter is created.
 */
package com.ralderio.buyer.activity;

import com.ralderio.buyer.R;

import dn.TitleBar;

public class NewOrderCreateActivity extends BaseMVPActivity {
    @Override
    public void onInit() {
        super.onInit();


    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("确认订单");
    }

    public void initListeners() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.new_order_create);
    }

    @Override
    public void initPresenter() {

    }
}
