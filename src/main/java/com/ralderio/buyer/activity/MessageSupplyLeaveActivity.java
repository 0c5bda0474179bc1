/*
 * Shows a paged list of supply-leave messages, loading pages through a MessageBoardContract
 * presenter that calls back into the show* methods of this view. onRefresh requests the first page
 * and showSupplyLeaveMessages replaces the list with it; onLoadMore asks for the page after
 * pageIndex and showSupplyLeaveRefresh appends it. refreshList is the shared step after either
 * response: it builds or updates the adapter, sets the load-more state and toggles the empty view.
 * A pushed MessageOrder event, a login retry or a tap on the network error view can also start a
 * reload.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.entity.MessageSupplyLeave;
import com.ralderio.buyer.json.MessageSupplyLeaveListSC;

import adapter2.MessageSupplyLeaveAdapter;

import app.callback.ActionListener;

import app.base.MessageBoardContract;

import de.greenrobot.event.EventBus;

import app.presenter.MessageBoardPresenter3;

import app.view.MessageSupplyLeaveView;

import app.util.ToastUtils;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageSupplyLeaveActivity extends BaseMVPActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ActionListener, MessageSupplyLeaveView {

    /**
     * Page number reported by the last successful response; onLoadMore asks for the one after it,
     * and onLogin treats a value below 1 as meaning no page has loaded yet.
     */
    private int pageIndex;
    /**
     * Total item count reported by the server, compared with messages.size() to decide whether
     * more pages remain.
     */
    private int dataCount;
    private MessageSupplyLeaveAdapter adapter;
    private MessageBoardContract presenter;
    private PullListView listView;
    /**
     * The adapter is built on this same list, so later clear/addAll calls show up after
     * notifyDataSetChanged without a new adapter.
     */
    private List<MessageSupplyLeave> messages = new ArrayList<MessageSupplyLeave>();

    private LinearLayout noDataLayout;
    private TextView noDataText;
    private LinearLayout networkErrorLayout;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Registered for the whole activity lifetime so onEventMainThread can receive pushed
        // orders; onDestroy unregisters before the base teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void onEventMainThread(MessageOrder result) {
        // Events that arrive before the first page has built the adapter are ignored, because
        // onRefresh would otherwise compete with the initial load.
        if (result != null && adapter != null) {
            if (result.getMode() == Enumerations.MessageMode.SYSTEM.getData()
                    && result.getSystemMessageType() == Enumerations.MessageSystemType.MESSAGE_SUPPLY_LEAVE
                    .getData()) {
                // Only system-mode events of the supply-leave system type trigger a reload from
                // the first page.
                onRefresh();
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MessageBoardPresenter3(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("供求留言");

        titleBar.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    public void initListeners() {
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.message_supply_leave);

        listView = (PullListView) findViewById(R.id.message_supply_leave_list_view);
        listView.setOnListViewListener(this);
        listView.setOnItemClickListener(this);

        noDataLayout = (LinearLayout) findViewById(R.id.result_no_data);
        noDataText = (TextView) findViewById(R.id.result_no_data_notice);
        noDataText.setText("您暂时还没有留言消息");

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
        // A null adapter means nothing has been shown yet, so the full loading indicator replaces
        // the hidden list; later refreshes keep the current rows visible.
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
    public void showSupplyLeaveMessages(MessageSupplyLeaveListSC result) {
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();

        hideLoading();
        this.pageIndex = result.getPageIndex();
        this.dataCount = result.getDataList().getDataCount();
        // First-page results replace the whole list rather than merging with rows already loaded.
        messages.clear();
        messages.addAll(result.getDataList().getDatas());
        refreshList();
        listView.setSelection(0);
    }

    @Override
    public void showSupplyLeaveRefresh(MessageSupplyLeaveListSC result) {
        // Despite the name, this handles a load-more response: the new page is appended to the
        // existing rows.
        this.pageIndex = result.getPageIndex();
        this.dataCount = result.getDataList().getDataCount();

        messages.addAll(result.getDataList().getDatas());
        refreshList();
    }

    @Override
    public void showSupplyLeaveError(int errorCode, String error) {
        ToastUtils.showToast(this, error);
        listView.stopRefresh();
        hideLoading();
        // The error view only appears when no page has ever loaded; otherwise the toast is shown
        // and the old rows stay.
        if (adapter == null) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSupplyLeaveLoadError(int errorCode, String error) {
        // A failed load-more changes only the footer state; the list and pageIndex are kept, so a
        // later onLoadMore asks for the same page again.
        listView.setLoadMoreState(5);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
    }

    private void refreshList() {
        // The first call creates the adapter and confirms the messages with the presenter; this
        // happens once, since later calls take the notify branch.
        if (adapter == null) {
            adapter = new MessageSupplyLeaveAdapter(messages);
            listView.setAdapter(adapter);

            presenter.confirmMessage();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Example: dataCount 25 with 20 rows loaded gives state 1; once 25 rows are loaded it
        // becomes 3.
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
            // Retries only when the failed command was this screen's list request, repeating
            // either the first page or the next page depending on how far loading had got.
            if (MessageBoardPresenter3.LEAVEWORD_LIST_PATH.equals(loginData.getErrorCommandName())) {
                if (pageIndex < 1) {
                    onRefresh();
                } else {
                    onLoadMore();
                }
            }
        }
    }

    private void exit() {
        // Confirms the messages before closing; both the title bar's right button and the back key
        // come through here.
        presenter.confirmMessage();

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                // Consuming the back key stops the default finish, which would skip
                // confirmMessage.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
