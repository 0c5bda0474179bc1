/*
 * Static screen that puts the software licence agreement title in a new title bar and fills the
 * content with the setting_soft_use_agreement layout; it uses no presenter, listeners or data
 * loading.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;

import com.ralderio.buyer.R;

import app.view.BaseView;

import dn.TitleBar;

/**
 * 软件许可协议页面视图
 * 用户协议页面
 */

public class SoftUseAgreementActivity extends BaseMVPActivity implements BaseView{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {

    }

    /**
     * 初始化添加头部标签
     */
    @Override
    public void initTitle() {
        // A new TitleBar is built on every initTitle call and handed to the base class through
        // setTitleBar before its text is set.
        TitleBar mTitle = new TitleBar(this);
        setTitleBar(mTitle);
        mTitle.setTitle("软件许可使用协议");
    }

    /**
     * 设置监听对象
     */
    public void initListeners() {

    }

    /**
     * 视图层
     */
    @Override
    public void initViews() {
        loadContentView(R.layout.setting_soft_use_agreement);
    }

}
