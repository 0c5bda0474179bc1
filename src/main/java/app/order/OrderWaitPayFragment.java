/*
 * Shows the buyer's orders awaiting payment in a pull-to-refresh list and loads them page by page.
 * Search and pull-down refresh request page one and replace the rows; load-more appends the next
 * page until the row count reaches the server total. A failure shows an error view, and clicking
 * it repeats the failed load. The rows live in one list shared with the adapter, so changing that
 * list and then calling notifyDataSetChanged updates the screen. Row buttons cancel an order after
 * confirmation, open the payment screen, or open the order's shop, first looking up the shared
 * AppConstants.guideFlag through SupermarketIdPresenter when it is not positive.
 */
package app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.ChaoShiActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.OrderPayActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderWaitPay;
import com.ralderio.buyer.json.OrderWaitPayListCS;
import com.ralderio.buyer.json.OrderWaitPayListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.SureCancelDialog;

import adapter2.OrderWaitPayAdapter;

import app.callback.ActionListener;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.presenter.SupermarketIdPresenter;
import app.base.PostContract;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.SupermarketView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款
 * 
 */
public class OrderWaitPayFragment extends BaseProductFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        ActionListener, SupermarketView {
    private PullListView listView;
    private LinearLayout noDataLayout;
    private TextView noDataNotice;
    private LinearLayout networkErrorLayout;
    private LinearLayout loadingLayout;
    /**
     * Created on the first cancel click and then reused; its message and both button listeners are
     * set again on every show.
     */
    private SureCancelDialog cancelDialog;// 待付款：取消订单

    /**
     * Last page number the server reported. requestOrders adds one, so load-more passing a
     * reported page 2 asks for page 3.
     */
    private int pageIndex;
    /**
     * Server total for the current query; onLoadMore and bindOrders compare the row count against
     * it.
     */
    private int dataCount;
    /**
     * Keyword for every page request; it is null until searchOrders assigns one.
     */
    private String searchKey;
    /**
     * Survives view recreation with the fragment, so onCreateView and bindOrders can reattach it.
     */
    private OrderWaitPayAdapter adapter;
    private boolean showRefresh = false;// 视图创建后是否加载数据
    /**上次失败的加载是否为替换列表的加载*/
    private boolean retryClear = false;
    /**
     * Shared with the adapter and changed only in place; the cancel handler also removes rows from
     * it directly.
     */
    private List<OrderWaitPay> orders = new ArrayList<OrderWaitPay>();
    private PostContract supermarketChecker;

    /**
     * Puts the flag into the arguments bundle that onCreate reads.
     */
    public static OrderWaitPayFragment newInstance(boolean isRefresh) {
        OrderWaitPayFragment f = new OrderWaitPayFragment();
        Bundle args = new Bundle();
        args.putBoolean("showRefresh", isRefresh);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        showRefresh = getArguments()
                .getBoolean("showRefresh", false);
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onCreate "+this);
    }


    @Override
    public void initData() {
        // The presenter is given this fragment as its SupermarketView, which receives the shop id
        // lookup result.
        supermarketChecker = new SupermarketIdPresenter(this);
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onCreateView "+this);
        View view = inflater.inflate(R.layout.order_list,
                container, false);

        listView = (PullListView) view
                .findViewById(R.id.order_list);
        listView.setOnListViewListener(this);
        listView.setOnItemClickListener(this);

        noDataLayout = (LinearLayout) view
                .findViewById(R.id.result_no_data);
        noDataNotice = (TextView) view
                .findViewById(R.id.result_no_data_notice);
        noDataNotice.setText(R.string.order_manage_no_data);

        networkErrorLayout = (LinearLayout) view
                .findViewById(R.id.result_network_error);
        loadingLayout = (LinearLayout) view
                .findViewById(R.id.request_loading);

        networkErrorLayout.setOnClickListener(this);

        // Reattaches the kept adapter, so existing rows reappear on a rebuilt view with no
        // request.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is cleared first so later view rebuilds do not reload automatically.
        if (showRefresh) {
            showRefresh = false;
            searchOrders(searchKey);
        }
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onViewCreated "+this);
    }

    /**
     * 查询订单即刷新
     * key：搜索关键字
     */
    public void searchOrders(String key) {
        // Every search starts again from page one, replaces the rows and shows the loading view.
        this.searchKey = key;
        requestOrders(0, true, true);
    }

    /**
     * 查询订单列表
     * page：页码
     * refresh：是否刷新
     * showLoading：是否显示加载图标
     */
    private void requestOrders(final int page,
            final boolean refresh, boolean showLoading) {
        // The empty and error views are hidden before sending; the loading view appears only when
        // showLoading is true.
        showLoading(showLoading);

        // The zero-based page argument becomes the one-based number sent, so 0 requests page 1.
        OrderWaitPayListCS cs = new OrderWaitPayListCS(page + 1,
                searchKey);
        DataModel dm = new DataModel();
        dm.post(cs, new ResultHandler<OrderWaitPayListSC>(
                this, OrderWaitPayListSC.class) {

            @Override
            public void deliver(OrderWaitPayListSC sc) {
                // Both counters change before the rows are checked, even when the response has no
                // row list.
                pageIndex = sc.getPageIndex();
                dataCount = sc.getOrderPageData().getDataCount();

                // A missing row list goes through the same error path as a failed request.
                if (sc.getOrderPageData()
                        .getDatas() == null) {
                    OrderWaitPayFragment.this.showError(refresh);
                } else {
                    bindOrders(
                            sc.getOrderPageData()
                                    .getDatas(),
                            refresh);
                }
            }

            @Override
            public void showError(int resultCode, String resultDesc) {
                // The captured refresh flag tells the retry whether to reload page one or repeat
                // the appended page.
                OrderWaitPayFragment.this.showError(refresh);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.result_network_error:
            // Retry repeats the failed load: a failed search or refresh reloads page one and
            // replaces the rows, a failed load-more repeats the page that failed.
            requestOrders(retryClear ? 0 : pageIndex, retryClear, true);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        OrderWaitPay order = (OrderWaitPay) parent.getAdapter()
                .getItem(position);
        // Only a non-null item opens the detail screen, which receives the order's guid.
        if (order != null) {
            Intent intent = new Intent(getActivity(),
                    OrderDetailActivity.class);
            intent.putExtra("order_guid", order.getOrdID_g());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // The footer goes back to state 1 before the reload, matching what a successful refresh
        // sets.
        listView.setFooterState(1);
        // The loading view is shown only before the first rows have ever been bound.
        requestOrders(0, true, adapter == null);

    }


    @Override
    public void onLoadMore() {
        // Example: 40 of 40 orders loaded sets footer state 3 and sends nothing; 30 of 40 requests
        // the page after pageIndex.
        if (orders.size() < dataCount) {
            requestOrders(pageIndex, false, false);
        } else {
            listView.setFooterState(3);
        }

    }

    /**
     * 绑定数据
     */
    private void bindOrders(List<OrderWaitPay> orders,
            boolean isRefresh) {
        loadingLayout.setVisibility(View.GONE);

        // On the first successful load the shared list is empty, so adding the rows gives the same
        // result for refresh and append.
        if (adapter == null) {
            this.orders.addAll(orders);
            listView.stopRefresh();
            adapter = new OrderWaitPayAdapter(this.orders);
            adapter.setClickListener(orderActionListener);
            listView.setAdapter(adapter);
        } else {
            // After a view rebuild the list view may lack the adapter, so it is attached before
            // the rows change.
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }

            if (isRefresh) {
                this.orders.clear();
                this.orders.addAll(orders);

                listView.stopRefresh();
                listView.setFooterState(1);
                adapter.notifyDataSetChanged();
                // A refresh jumps back to the first row.
                listView.setSelection(0);
            } else {
                this.orders.addAll(orders);

                // Footer state 3 once the rows reach the server total, otherwise state 1 so
                // further pages can load.
                if (this.orders.size() >= dataCount) {
                    listView.setFooterState(3);
                } else {
                    listView.setFooterState(1);
                }
                adapter.notifyDataSetChanged();
            }
        }

        updateEmptyState();
    }

    private void updateEmptyState() {
        // An empty list shows the no-data view and turns off footer dividers; the list view stays
        // visible.
        if (orders != null && orders.isEmpty()) {
            listView.setFooterDividersEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setFooterDividersEnabled(true);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载图标
     */
    private void showLoading(boolean showLoading) {
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Any earlier empty or error view is hidden, so a new request always starts from the list.
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载错误
     */
    private void showError(boolean refreshing) {
        loadingLayout.setVisibility(View.GONE);
        // The error path stores whether the failed load was a refresh; the retry in onClick
        // depends on it.
        retryClear = refreshing;
        if (refreshing) {
            listView.stopRefresh();
        }
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Every failure, whether refresh or load-more, puts the footer in state 5.
        listView.setFooterState(5);
    }

    /*
     * 代付款状态item点击事件
     */
    private View.OnClickListener orderActionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The order is taken from the clicked view's tag; all three branches require it to be
            // non-null.
            final OrderWaitPay order = (OrderWaitPay) v.getTag();
            if (v.getId() == R.id.order_manage_left
                    && order != null) {// 取消订单
                // Cancellation is offered only while the order state equals WAIT_BUYER_PAY; in any
                // other state the click does nothing.
                if (order.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_PAY
                        .getData()) {// 待付款状态取消订单
                    if (cancelDialog == null) {
                        cancelDialog = new SureCancelDialog(
                                getActivity(), getString(R.string.order_manage_cancel_hint));
                    }
                    // The message is set again because a reused dialog keeps whatever text it last
                    // showed.
                    cancelDialog.setMessageText(getString(R.string.order_manage_cancel_hint));
                    // The confirm listener is replaced on each show, so it refers to the order
                    // from this click and not an earlier one.
                    cancelDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel request runs through the order itself, with this
                            // fragment's handler receiving the result.
                            order.cancel(new ResultHandler<ApiResponse>(
                                    OrderWaitPayFragment.this,
                                    ApiResponse.class) {

                                @Override
                                public void deliver(ApiResponse result) {
                                    ToastUtils.showToastResId(
                                            getActivity(),
                                            R.string.order_manage_cancel_success);
                                    // On success the order is removed from the shared list and the
                                    // adapter is notified; updateEmptyState then shows the no-data
                                    // view if that was the last row.
                                    orders.remove(order);
                                    adapter.notifyDataSetChanged();
                                    updateEmptyState();
                                }

                                @Override
                                public void showError(int resultCode,
                                        String resultDesc) {
                                    // A failed cancellation only shows the server's description
                                    // and leaves the row in place.
                                    ToastUtils.showToast(
                                            getActivity(),
                                            resultDesc);
                                }
                            });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its result.
                            cancelDialog.dismiss();
                        }
                    });

                    // The other button only closes the dialog, with no request.
                    cancelDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    });
                    cancelDialog.show();
                }
            } else if (v.getId() == R.id.order_manage_right
                    && order != null) {// 马上付款
                // The payment screen opens only while the order state equals WAIT_BUYER_PAY.
                if (order.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_PAY
                        .getData()) {
                    Intent intent = new Intent(getActivity(),
                            OrderPayActivity.class);
                    // The payment screen gets both the order guid and the order id, under keys
                    // other than the one the detail screen uses.
                    intent.putExtra("para_order_guid", order.getOrdID_g());
                    intent.putExtra("para_order_id", order.getOrdID());
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.order_manage_title
                    && order != null) {// 商家信息，跳转到超市首页或普通店铺详情页，通过后台反馈的判定标志
                // guideFlag is static and shared; a positive value is compared with the shop id
                // straight away.
                if (AppConstants.guideFlag > 0) {// 通过后台反馈的表示判定
                    if (AppConstants.guideFlag == order.getShopID()) {
                        Intent intent = new Intent(getActivity(),
                                ChaoShiActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(),
                                StoreDetailsActivity.class);
                        intent.putExtra("ShopID",
                                order.getShopID());
                        startActivity(intent);
                    }
                } else {// 通过查询接口获取超市标志
                    // Without a stored id, the comparison is deferred to this Runnable, which
                    // showSupermarketId runs after storing the id.
                    supermarketChecker.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstants.guideFlag == order.getShopID()) {
                                Intent intent = new Intent(getActivity(),
                                        ChaoShiActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(),
                                        StoreDetailsActivity.class);
                                intent.putExtra("ShopID", order.getShopID());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle logs print the instance under the shared "OrderFragment" tag so separate
        // instances can be told apart.
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onStart "+this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onResume "+this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onPause "+this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onSaveInstanceState "+this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onStop "+this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onDestroyView "+this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onDestroy "+this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logDebug("OrderFragment", "OrderWaitPayFragment onDetach "+this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码1001成功返回后，重新加载订单
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data!=null) {
            // After a successful login return, a list with no page yet is refreshed; otherwise the
            // next page is requested, subject to onLoadMore's total check.
            if(pageIndex<1){
                onRefresh();
            }else{
                onLoadMore();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showSupermarketId(RalderioSupermarketIDSC resp,
                                  Runnable runnable) {
        if (resp!=null){
            // Stores the id in the shared static field, so later clicks compare directly while it
            // is positive.
            AppConstants.guideFlag = resp
                    .getChaoShiID();
            // If the response is null, the deferred navigation never runs.
            if (runnable!=null){
                runnable.run();
            }
        }
    }

    @Override
    public void showSupermarketError(int resultCode, String resultDesc) {
        // A failed lookup shows the server's description in a toast, and the shop click has no
        // further effect.
        ToastUtils.showToast(getActivity(),resultDesc);
    }
}
