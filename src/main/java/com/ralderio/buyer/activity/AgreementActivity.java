/*
 * Shows a web page whose title-bar text and address come from the launching Intent's EXTRA_TITLE
 * and EXTRA_URL extras. onCreate stores both, lets the base activity set up, then finds the
 * WebView and loads the address, while initTitle puts the stored title on a new TitleBar.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zds.frame.util.LogUtil;

import com.ralderio.buyer.R;

import app.view.BaseView;

import dn.TitleBar;

public class AgreementActivity extends BaseMVPActivity implements BaseView {

    private String title;
    private String url;

    private WebView webView;


    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_URL = "Url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields already hold them for any init
        // callback run during it; an absent extra gives null.
        Intent intent = getIntent();

        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        LogUtil.debug(title);
        super.onCreate(savedInstanceState);

        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);

        titleBar.setTitle(title);


    }

    @Override
    public void initViews() {
        loadContentView(R.layout.setting_agreement);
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
