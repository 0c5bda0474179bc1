/*
 * Shows one bidding entry: its title, creation time and HTML body. initViews reads the TopicID
 * handed over by PurchaseActivity and binds the views, and onInit asks the BiddingPresenter for
 * that entry. showBiddingDetail fills the views. On an error only the WebView is swapped for the
 * network error view.
 */
package com.ralderio.buyer.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.BiddingDetailsData;
import com.ralderio.buyer.entity.BiddingListData;

import app.base.SelectionContract;

import app.presenter.BiddingPresenter;

import app.view.BiddingView;

import dn.TitleBar;

public class PurchaseDetailsActivity extends BaseMVPActivity implements BiddingView {

    private int topicId;
    SelectionContract presenter;
    TextView titleView,timeView;
    WebView contentView;
    View lineView;

    @Override
    public void initPresenter() {
        presenter=new BiddingPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.hideRight();
        titleBar.setTitle("招标详情");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Bundle.getInt returns 0 when the key is absent, so a missing TopicID requests entry 0.
        topicId=getBundle().getInt("TopicID");
        loadContentView(R.layout.purchase_details);
        titleView= (TextView) findViewById(R.id.purchase_details_title);
        timeView= (TextView) findViewById(R.id.purchase_details_time);
        contentView= (WebView) findViewById(R.id.purchase_details_content);
        lineView=findViewById(R.id.purchase_details_line);

        WebSettings settings = contentView.getSettings();
        // The body is HTML and scripts in it are allowed to run. Wide viewport with overview mode
        // zooms out so that wide content fits the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

    }

    @Override
    public void onInit() {
        super.onInit();
        showToast("加载中");
        presenter.onSelect(topicId);

    }

    @Override
    public void showBiddingList(BiddingListData data) {

    }

    @Override
    public void showBiddingDetail(BiddingDetailsData data) {

        titleView.setText(data.getTitle());
        timeView.setText(data.getCTime());

        WebSettings settings = contentView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a null base URL, relative links and images in the body have nothing to resolve
        // against. The string is loaded as UTF-8 HTML.
        contentView.loadDataWithBaseURL(null,
                data.getContent(),
                "text/html",
                "utf-8",
                null);


    }

    @Override
    public void showCodeMessage(int code, String message) {
        // The title and time views stay visible; only the WebView is hidden.
        contentView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        onInit();
    }
}
