/*
 * Shows the platform agreement by loading a fixed web address into the WebView of the
 * setting_soft_platform_agreement layout, under a title bar with fixed text.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralderio.buyer.R;

import app.view.BaseView;

import dn.TitleBar;

public class SoftPlatformAgreementActivity extends BaseMVPActivity implements BaseView {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView is looked up after super.onCreate returns; nothing is read from the Intent,
        // so the address never varies.
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("https://www.shop-platform.example/platform_agreement.htm");
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("平台协议");
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.setting_soft_platform_agreement);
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
