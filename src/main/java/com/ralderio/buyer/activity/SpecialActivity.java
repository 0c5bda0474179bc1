/*
 * Shows one web page in an X5WebView under a title bar, taking its source from the launch bundle.
 * Inline HTML under "Content" is used first, then a "URL", and with neither a message is shown.
 * The HomePagePresenter made here goes to both the web client and the URL router. Topic results it
 * sends to showTopicById replace the title and page body. Of the HomePushView callbacks, only the
 * topic one and showHomeCError act; the rest are empty.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.view.View;

import com.renygit.x5webviewlib.X5WebView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.TopicByIdData;

import app.presenter.HomePagePresenter;
import app.base.TagContract;
import app.view.HomePushView;

import config.AppConfig;

import dn.TitleBar;

import frame.ShopWebViewClient;
import frame.UrlRouter;

public class SpecialActivity extends BaseMVPActivity implements HomePushView {

    /**
     * Presenter built with this activity as its view; the same instance is passed to
     * ShopWebViewClient and UrlRouter in onInit.
     */
    private TagContract bridge;
    String url, content,title;
    X5WebView webView;
    TitleBar titleBar;

    @Override
    public void initPresenter() {
        bridge = new HomePagePresenter(this);
    }

    @Override
    public void initTitle() {
        titleBar = new TitleBar(this);
        setPresenter(titleBar);
    }

    public void onViewReady() {

    }


    @Override
    public void initViews() {
        loadContentView(R.layout.special);
        webView = (X5WebView) findViewById(R.id.webView);
    }


    @Override
    public void onInit() {
        super.onInit();
        // Reads bridge, titleBar and webView, so initPresenter, initTitle and initViews must all
        // have run before this.
        webView.setWebClient(new ShopWebViewClient(SpecialActivity.this,bridge,webView));
        title = getBundle().getString("Title");
        content = getBundle().getString("Content");
        titleBar.setTitle(title);
        // Content is checked first, so a bundle holding both Content and URL renders the inline
        // HTML and ignores the URL.
        if (!TextUtils.isEmpty(content)) {
                webView.loadDataWithBaseURL("", content, "text/html", "utf-8",null);
        }else if (!TextUtils.isEmpty(getBundle().getString("URL"))){
            url = getBundle().getString("URL");
            // The router is given the URL and title; its openUrl override is what loads an address
            // here, sending the app's request headers with it.
            new UrlRouter(this,bridge,url,title) {
                @Override
                protected void openUrl(String url2, String title2) {
                    webView.loadUrl(url2,AppConfig.getHeaders());
                }
            };
        }else {
            showMessage("网页错误！");
        }
    }

    @Override
    public void showPushAd(PushAdsData data) {

    }

    @Override
    public void showPushAdsList(PushAdsListData data) {

    }

    @Override
    public void showTopicById(TopicByIdData data) {
        titleBar.setTitle(data.getTitle());
            // Replaces whatever page is showing, including one opened from a URL.
            webView.loadDataWithBaseURL("", data.getContent(), "text/html", "utf-8",null);

    }

    @Override
    public void showCodexAliasLetters(CodexAliasPinyinLettersData data) {

    }

    @Override
    public void showCodexByPinyin(MCodexDataByPinyinData data) {

    }

    @Override
    public void showPushAdsRefresh(PushAdsListData data) {

    }

    @Override
    public void showHomeCError(int errno, String errmsg) {
        showMessage(errmsg);
    }

    @Override
    public void showPushAdsMore(PushAdsListData data) {

    }

    @Override
    public void showNewHome(NewHomeDate data) {

    }

    @Override
    public void showHomeDError(int errno, String errmsg) {

    }

    @Override
    public void onDestroy() {
        // Null when initViews never ran; hiding the view before destroy keeps it from drawing
        // while being torn down.
        if(webView != null){
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }
}
