/*
 * Shows the privacy agreement from an HTML page bundled in the app's assets, inside the
 * setting_soft_use_agreement layout under a fixed-text title bar.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralderio.buyer.R;

import app.view.BaseView;

import dn.TitleBar;

public class SoftUsePrivacyActivity extends BaseMVPActivity implements BaseView {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/user_ys_xy.html");
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("隐私协议");
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.setting_soft_use_agreement);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    public void initListener() {

    }
}
