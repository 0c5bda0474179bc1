/*
 * Shows the buyer's orders awaiting a comment in a pull-to-refresh list, loaded page by page from
 * the server into one list that the adapter reads directly. searchOrders and the pull-down refresh
 * request page one and replace the rows. Load-more appends the next page until the loaded count
 * reaches the server's total. A failure hides the list behind an error view, and clicking that
 * view repeats the failed load. Row buttons open the comment screen or the order's shop; for the
 * shop, the shared AppConstants.guideFlag is fetched through SupermarketIdPresenter first when it
 * is not positive.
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
import com.ralderio.buyer.activity.OrderCommentActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderWaitComment;
import com.ralderio.buyer.json.OrderWaitCommentListCS;
import com.ralderio.buyer.json.OrderWaitCommentListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;

import adapter2.OrderWaitCommentAdapter;

import app.callback.ActionListener;
import app.model.DataModel;
import app.net.ResultHandler;
import app.presenter.SupermarketIdPresenter;
import app.base.PostContract;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.SupermarketView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价
 * 
 */
public class OrderWaitCommentFragment extends BaseProductFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ActionListener,SupermarketView {
    private PullListView listView;
    private LinearLayout noDataLayout;
    private TextView noDataNotice;
    private LinearLayout networkErrorLayout;
    private LinearLayout loadingLayout;

    /**
     * Page number last reported by the server. Load-more passes it unchanged because requestOrders
     * adds one, so a response reporting page 1 makes the next load ask for page 2.
     */
    private int pageIndex;
    /**
     * Total number of orders the server reports for the current query; load-more stops asking once
     * the list holds this many.
     */
    private int dataCount;
    /**
     * Keyword sent with every page request; it stays null until searchOrders sets it, so the
     * automatic first load passes null.
     */
    private String searchKey;
    /**
     * Created on the first successful load and kept on the fragment, so onCreateView can reattach
     * it to a rebuilt list view.
     */
    private OrderWaitCommentAdapter adapter;
    /**
     * Read from the arguments in onCreate. When true, the first view creation runs one search and
     * clears the flag, so a rebuilt view does not reload.
     */
    private boolean showRefresh = false;
    /**上次失败的加载是否为替换列表的加载*/
    private boolean retryClear = false;
    /**
     * Backing list shared with the adapter. It is only changed in place (clear, addAll, notify),
     * and assigning a new list here would leave the adapter showing the old one.
     */
    private List<OrderWaitComment> orders = new ArrayList<OrderWaitComment>();
    private PostContract supermarketChecker;
    /**
     * Stores the flag in the arguments bundle, which onCreate reads back as showRefresh.
     */
    public static OrderWaitCommentFragment newInstance(boolean isRefresh) {
        OrderWaitCommentFragment f = new OrderWaitCommentFragment();
        Bundle args = new Bundle();
        args.putBoolean("showRefresh", isRefresh);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so an instance created without arguments throws
        // here; newInstance always supplies them.
        showRefresh = getArguments()
                .getBoolean("showRefresh", false);
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onCreate "+this);
    }


    @Override
    public void initData() {
        // The fragment passes itself as the SupermarketView, whose showSupermarketId runs the
        // navigation deferred in orderActionListener.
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
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onCreateView "+this);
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

        // When only the view is recreated, the fragment still holds its adapter and rows, so they
        // are shown again without a new request.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing the flag before searching means only the first created view loads
        // automatically.
        if(showRefresh){
            showRefresh = false;
            searchOrders(searchKey);
        }
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onViewCreated "+this);
    }

    /**
     * 查询订单即刷新（搜索后）
     * key：搜索关键字
     */
    public void searchOrders(String key) {
        // A search always restarts at page one, replaces the rows and shows the loading view.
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
        // Resets the empty and error views and shows the list before the request goes out; the
        // loading view appears only when asked for.
        showLoading(showLoading);

        // Pages are counted from zero here and from one in the request, so page 0 is sent as 1.
        OrderWaitCommentListCS cs = new OrderWaitCommentListCS(page + 1,
                searchKey);
        DataModel dm = new DataModel();
        dm.post(cs, new ResultHandler<OrderWaitCommentListSC>(
                this, OrderWaitCommentListSC.class) {

            @Override
            public void deliver(OrderWaitCommentListSC sc) {
                // Paging state is updated before the rows are checked, so even a response without
                // a row list moves pageIndex and dataCount.
                pageIndex = sc.getPageIndex();
                dataCount = sc.getOrderPageData().getDataCount();

                // A response with no row list is handled like a failed request, showing the error
                // view and retry rather than an empty list.
                if (sc.getOrderPageData()
                        .getDatas() == null) {
                    OrderWaitCommentFragment.this.showError(refresh);
                } else {
                    bindOrders(
                            sc.getOrderPageData()
                                    .getDatas(),
                            refresh);
                }
            }

            @Override
            public void showError(int resultCode, String resultDesc) {
                // The refresh flag captured by this handler decides whether the retry replaces the
                // rows or repeats a load-more.
                OrderWaitCommentFragment.this.showError(refresh);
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
        OrderWaitComment order = (OrderWaitComment) parent
                .getAdapter().getItem(position);
        // A null item opens nothing; otherwise the detail screen receives the order's guid.
        if (order != null) {
            Intent intent = new Intent(getActivity(),
                    OrderDetailActivity.class);
            intent.putExtra("order_guid", order.getOrdID_g());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the footer to state 1 before reloading, the same state bindOrders sets after a
        // successful refresh.
        listView.setFooterState(1);
        // The full-screen loading view appears only when no rows have ever been bound; later pulls
        // rely on the list's own refresh indicator.
        requestOrders(0, true, adapter == null);

    }

    @Override
    public void onLoadMore() {
        // Example: with dataCount 25 and 20 rows loaded, the next page is requested; at 25 rows
        // the footer is set to state 3 and nothing is sent.
        if (orders.size() < dataCount) {
            requestOrders(pageIndex, false, false);
        } else {
            listView.setFooterState(3);
        }

    }

    /**
     * 绑定数据
     */
    private void bindOrders(List<OrderWaitComment> orders,
            boolean isRefresh) {
        loadingLayout.setVisibility(View.GONE);

        // First successful load: the shared list is still empty here, so the refresh flag makes no
        // difference and the adapter is built over that list.
        if (adapter == null) {
            this.orders.addAll(orders);
            listView.stopRefresh();
            adapter = new OrderWaitCommentAdapter(this.orders);
            adapter.setClickListener(orderActionListener);
            listView.setAdapter(adapter);
        } else {
            // The adapter may belong to a list view that has since been rebuilt, so it is attached
            // again before the rows change.
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }

            if (isRefresh) {
                this.orders.clear();
                this.orders.addAll(orders);

                listView.stopRefresh();
                listView.setFooterState(1);
                adapter.notifyDataSetChanged();
                // Scrolls to the first row so the replaced data is shown from its top.
                listView.setSelection(0);
            } else {
                this.orders.addAll(orders);

                // An appended page completes the set when the row count reaches the server total,
                // for example 25 of 25.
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
        // When the list is empty, the no-data view is shown and footer dividers are hidden, while
        // the list view itself stays visible.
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
        // Clears the error and empty views so a previous failure does not stay over the new
        // request.
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载错误
     */
    private void showError(boolean refreshing) {
        loadingLayout.setVisibility(View.GONE);
        // Records whether the failed load was a replace or an append; onClick reads this for the
        // retry.
        retryClear = refreshing;
        if (refreshing) {
            listView.stopRefresh();
        }
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The footer goes to state 5 on every failure, whether from a refresh or a load-more.
        listView.setFooterState(5);
    }

    /*
     * 订单状态item点击事件
     */
    private View.OnClickListener orderActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order comes from the clicked view's tag; a click without a tagged order does
            // nothing.
            final OrderWaitComment order = (OrderWaitComment) v
                    .getTag();
            if (v.getId() == R.id.order_manage_left
                    && order != null) {// 订单评价
                // The comment screen opens only while the order state equals WAIT_BUYER_COMMENT.
                // Its result returns to onActivityResult under REQUEST_COMMENT.
                if (order.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_COMMENT
                        .getData()) {
                    Intent intent = new Intent(getActivity(),
                            OrderCommentActivity.class);
                    intent.putExtra("order_guid", order.getOrdID_g());
                    startActivityForResult(intent, REQUEST_COMMENT);
                }
            } else if (v.getId() == R.id.order_manage_title
                    && order != null) {// 商家信息，跳转到超市首页或普通店铺详情页，通过后台反馈的判定标志
                // guideFlag is a static value shared with other screens; a positive value is
                // compared with the order's shop id directly, without a lookup.
                if (AppConstants.guideFlag > 0) {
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
                    // Otherwise the presenter is asked for the id, and the same comparison runs in
                    // this Runnable once showSupermarketId has stored it.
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
        // Each lifecycle log prints the instance itself under the shared "OrderFragment" tag, so
        // separate fragment instances can be told apart.
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onStart "+this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onResume "+this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onPause "+this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onSaveInstanceState "+this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onStop "+this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onDestroyView "+this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onDestroy "+this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logDebug("OrderFragment", "OrderWaitCommentFragment onDetach "+this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码1001成功返回后，重新加载订单
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data!=null) {
            // After a successful login return, a list that never received a page is refreshed;
            // otherwise the next page is requested, which onLoadMore skips when all rows are
            // present.
            if(pageIndex<1){
                onRefresh();
            }else{
                onLoadMore();
            }
        } else if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
            // The commented order has left this list, so it is loaded again from page one.
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showSupermarketId(RalderioSupermarketIDSC resp,
                                  Runnable runnable) {
        if (resp!=null){
            // Storing the id makes later shop clicks take the direct branch, as long as the stored
            // value is positive.
            AppConstants.guideFlag = resp
                    .getChaoShiID();
            // A null response runs nothing, so the shop click that asked for the id has no effect.
            if (runnable!=null){
                runnable.run();
            }
        }
    }

    @Override
    public void showSupermarketError(int resultCode, String resultDesc) {
        // On failure the server's description is shown in a toast and the deferred navigation is
        // dropped.
        ToastUtils.showToast(getActivity(),resultDesc);
    }
}
