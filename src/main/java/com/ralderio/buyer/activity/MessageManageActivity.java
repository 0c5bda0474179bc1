/*
 * Shows unread counts on four rows and a paged list of order messages below them. showNotReadCount
 * fills the count rows. showMessageOrders replaces the list and then calls clearPending;
 * showMessageOrdersRefresh appends to it. Both go through addOrders, which keeps pageIndex and
 * dataCount from the last reply and rebuilds the rows from orders. Those two fields decide whether
 * a tap on the trailing row asks for another page. Three rows open other screens, and the order
 * row reloads the list in place.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.json.MessageNotReadCountSC;
import com.ralderio.buyer.json.MessageOrderListSC;

import app.base.PendingContract;
import app.base.RetryContract;
import app.presenter.MessageBoardPresenter2;
import app.presenter.OrderMessagePresenter;
import app.util.ToastUtils;
import app.view.MessageNotReadView;
import app.view.MessageOrderView;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the unread counts of the four kinds of message, a row to each list (contacts,
 * supply-board words, system messages) and the order messages, which are confirmed once shown.
 */
public class MessageManageActivity extends BaseMVPActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MessageNotReadView, MessageOrderView {

    private RetryContract countPresenter;
    private PendingContract orderPresenter;

    private TextView contactsView;
    private TextView supplyLeaveView;
    private TextView systemView;
    private TextView orderView;
    private ListView orderListView;

    /**
     * Order messages loaded so far, in the order the pages arrived. List row i is orders.get(i)
     * for every i below orders.size().
     */
    private final List<MessageOrder> orders = new ArrayList<MessageOrder>();
    /**
     * The adapter's backing rows: one line for each entry of orders, plus at most one trailing
     * text row. It can therefore be one longer than orders.
     */
    private final List<String> orderTexts = new ArrayList<String>();
    private ArrayAdapter<String> orderAdapter;
    /**
     * Page number of the last reply that carried page data; the next page asked for is pageIndex +
     * 1.
     */
    private int pageIndex;
    /**
     * Total reported by the last reply with page data. While orders.size() is below it, a
     * load-more row is shown and tapping it pages on.
     */
    private int dataCount;

    @Override
    public void initPresenter() {
        countPresenter = new MessageBoardPresenter2(this);
        orderPresenter = new OrderMessagePresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("消息中心");
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.message_manage);
        contactsView = (TextView) findViewById(R.id.message_manage_contacts);
        supplyLeaveView = (TextView) findViewById(R.id.message_manage_supply_leave);
        systemView = (TextView) findViewById(R.id.message_manage_system);
        orderView = (TextView) findViewById(R.id.message_manage_order);
        orderListView = (ListView) findViewById(R.id.message_manage_order_list);
        contactsView.setOnClickListener(this);
        supplyLeaveView.setOnClickListener(this);
        systemView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        orderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, orderTexts);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnItemClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The first load of order messages; the counts are fetched in onResume instead.
        orderPresenter.refreshPending();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts change while the lists are read, so they are fetched each time the hub shows.
        countPresenter.onRetry();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_manage_contacts:
                startActivity2(UserContactsActivity.class);
                break;
            case R.id.message_manage_supply_leave:
                startActivity2(MessageSupplyLeaveActivity.class);
                break;
            case R.id.message_manage_system:
                startActivity2(MessageSystemActivity.class);
                break;
            case R.id.message_manage_order:
                // The order row reloads the order messages shown below it.
                orderPresenter.refreshPending();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below orders.size() are messages, and the one row past them is the trailing text
        // row. Example: with 10 orders and dataCount 25, row 10 asks for the next page. With no
        // orders and dataCount 0, tapping the empty notice does nothing.
        if (position < orders.size()) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("order_id", orders.get(position).getOrderId());
            startActivity(intent);
        } else if (orders.size() < dataCount) {
            // The last row asks for the next page while the server holds more.
            orderPresenter.onPendingCount(pageIndex + 1);
        }
    }

    @Override
    public void showNotReadCount(MessageNotReadCountSC data) {
        // A null reply leaves the counts already on screen.
        if (data != null) {
            contactsView.setText("联系人（" + data.getLinkManMessageCount() + "）");
            supplyLeaveView.setText("供求留言（" + data.getWordsMessageCount() + "）");
            systemView.setText("系统消息（" + data.getSystemMessageCount() + "）");
            orderView.setText("订单消息（" + data.getOrderMessageCount() + "）");
        }
    }

    @Override
    public void showMessageOrders(MessageOrderListSC data) {
        // Clearing first makes a reload replace the list, whereas showMessageOrdersRefresh keeps
        // what is there.
        orders.clear();
        addOrders(data);
        // What is shown now counts as received.
        orderPresenter.clearPending();
    }

    @Override
    public void showMessageOrdersRefresh(MessageOrderListSC data) {
        addOrders(data);
    }

    private void addOrders(MessageOrderListSC data) {
        // A null reply, or one without page data, keeps orders, pageIndex and dataCount as they
        // were. The rows are still rebuilt below.
        if (data != null && data.getMessagePageData() != null) {
            pageIndex = data.getPageIndex();
            dataCount = data.getMessagePageData().getDataCount();
            if (data.getMessagePageData().getDatas() != null) {
                orders.addAll(data.getMessagePageData().getDatas());
            }
        }
        // Rows are rebuilt whole from orders each time, so row positions stay aligned with indexes
        // into orders.
        orderTexts.clear();
        for (MessageOrder order : orders) {
            orderTexts.add(order.getMessage() + "\n" + order.getSendTime());
        }
        // Example: 15 of 40 loaded gives 15 rows plus 加载更多, 40 of 40 gives just the 40 rows, and
        // none gives only the empty notice.
        if (orders.isEmpty()) {
            orderTexts.add("您暂时还没有订单消息");
        } else if (orders.size() < dataCount) {
            orderTexts.add("加载更多");
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageOrderError(int code, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showMessageOrderLoadError(int code, String message) {
        ToastUtils.showToast(this, message);
    }
}
