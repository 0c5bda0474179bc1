/*
 * Shows a paged list of system messages, using a SystemMessageContract presenter that reports
 * results through the MessageSystemView callbacks. onRefresh loads the first page, which replaces
 * the list; onLoadMore asks for the page after pageIndex, and that response is appended.
 * refreshList builds the adapter on first data, sets the footer load-more state from the server's
 * total count and shows or hides the no-data view. A tap on the network error view or a matching
 * login retry starts loading again.
 */
package com.ralderio.buyer.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MessageSystem;
import com.ralderio.buyer.json.MessageSystemListSC;

import adapter2.MessageSystemAdapter;

import app.callback.ActionListener;

import app.base.SystemMessageContract;

import app.presenter.SystemMessagePresenter;

import app.view.MessageSystemView;

import app.util.ToastUtils;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemActivity extends BaseMVPActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ActionListener, MessageSystemView {

    /**
     * Page number from the last successful response; onLoadMore requests pageIndex + 1, and below
     * 1 means no page has loaded yet.
     */
    private int pageIndex;
    /**
     * Server-side total count used to decide whether the footer still offers more rows.
     */
    private int dataCount;
    private MessageSystemAdapter adapter;
    private SystemMessageContract presenter;
    private PullListView listView;
    /**
     * Shared with the adapter, so changes here are shown after notifyDataSetChanged.
     */
    private List<MessageSystem> messages = new ArrayList<>();

    private LinearLayout noDataLayout;
    private TextView noDataText;
    private LinearLayout networkErrorLayout;

    @Override
    public void initPresenter() {
        presenter = new SystemMessagePresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("系统消息");
    }

    public void initListeners() {
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.message_system);

        listView = (PullListView) findViewById(R.id.message_system_list_view);
        listView.setOnListViewListener(this);
        listView.setOnItemClickListener(this);

        noDataLayout = (LinearLayout) findViewById(R.id.result_no_data);
        noDataText = (TextView) findViewById(R.id.result_no_data_notice);
        noDataText.setText("您暂时还没有系统消息");

        networkErrorLayout = (LinearLayout) findViewById(R.id.result_network_error);
        networkErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();

        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.result_network_error:
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        listView.setLoadMoreState(1);
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        // The loading indicator and hidden list are used only before the first page has built the
        // adapter; later pulls keep existing rows on screen.
        if (adapter == null) {
            showLoading("加载中");
            listView.setVisibility(View.GONE);
        }
        presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        presenter.loadPage(pageIndex + 1);
    }

    @Override
    public void showSystemMessages(MessageSystemListSC result) {
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();
        hideLoading();
        this.pageIndex = result.getPageIndex();
        this.dataCount = result.getMessagePageData().getDataCount();
        // A first-page response replaces all rows already loaded.
        messages.clear();
        messages.addAll(result.getMessagePageData().getDatas());

        refreshList();
        listView.setSelection(0);
    }

    /**
     * Handles a next-page response even though it is named refresh: rows are appended and
     * pageIndex moves forward.
     */
    @Override
    public void showSystemMessagesRefresh(MessageSystemListSC result) {
        this.pageIndex = result.getPageIndex();
        this.dataCount = result.getMessagePageData().getDataCount();

        messages.addAll(result.getMessagePageData().getDatas());

        refreshList();
    }

    @Override
    public void showSystemMessageError(int errorCode, String error) {
        ToastUtils.showToast(this, error);
        listView.stopRefresh();
        hideLoading();

        // The error view is only shown when no list exists yet; with rows already shown, only the
        // toast appears.
        if (adapter == null) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSystemMessageLoadError(int errorCode, String error) {
        // A failed next page only changes the footer state, leaving pageIndex as it was so the
        // same page is asked for again.
        listView.setLoadMoreState(5);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
    }

    private void refreshList() {
        // confirmMessage runs once, when the first data creates the adapter.
        if (adapter == null) {
            adapter = new MessageSystemAdapter(messages);
            listView.setAdapter(adapter);

            presenter.confirmMessage();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Example: dataCount 12 with 10 rows loaded gives state 1; with 12 rows it gives 3.
        if (messages.size() < dataCount) {
            listView.setLoadMoreState(1);
        } else {
            listView.setLoadMoreState(3);
        }

        updateEmptyView(messages.size() > 0);
    }

    private void updateEmptyView(boolean hasData) {
        if (hasData) {
            listView.setFooterDividersEnabled(true);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setFooterDividersEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLogin(LoginData loginData) {
        if (loginData != null) {
            // Reruns the request only when the failed command name matches this screen's fixed
            // query, choosing first page or next page from pageIndex.
            if ("AndroidBuyerIMQueryService/GetSystemMessage".equals(loginData.getErrorCommandName())) {
                if (pageIndex < 1) {
                    onRefresh();
                } else {
                    onLoadMore();
                }
            }
        }
    }

}
