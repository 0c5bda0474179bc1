/*
 * Shows the buyer's paged order list in a pull-to-refresh list and turns taps on each row's
 * buttons into order actions. loadOrders sends a page request through DataModel, and its handler
 * records pageIndex and dataCount. showOrders then either builds the adapter on the first success,
 * replaces the shared orders list on a refresh, or appends to it on load-more, and
 * updateEmptyState toggles the empty view. Failures go to showErrorState, which records in
 * retryClear whether the failed load was a replacing one, so that a tap on the network-error view
 * repeats it. itemActionListener reads the OrderAll from the tapped button's tag and picks cancel,
 * refund, pay, remind, receive, comment or shop navigation from the order's business state; some
 * of these edit the OrderAll in place and call notifyDataSetChanged instead of reloading.
 */
package app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.AdditionalCommentActivity;
import com.ralderio.buyer.activity.ChaoShiActivity;
import com.ralderio.buyer.activity.OrderCommentActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.OrderPayActivity;
import com.ralderio.buyer.activity.OrderRefundActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.constant.Enumerations.OrdBizState;
import com.ralderio.buyer.constant.Enumerations.OrderStage;
import com.ralderio.buyer.constant.Enumerations.OrderStatus;
import com.ralderio.buyer.constant.Enumerations.PayWay;
import com.ralderio.buyer.entity.OrderAll;
import com.ralderio.buyer.json.OrderAllListCS;
import com.ralderio.buyer.json.OrderAllListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.MessageDialog;
import com.ralderio.buyer.view.OrderSureReceiveDialog;
import com.ralderio.buyer.view.SureCancelDialog;

import app.callback.ActionListener;
import app.util.LogUtils;
import app.util.ToastUtils;
import adapter2.OrderListAdapter;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.model.DataModel;
import app.presenter.SupermarketIdPresenter;
import app.base.PostContract;
import app.view.SupermarketView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class OrderAllFragment extends BaseProductFragment implements OnClickListener, OnItemClickListener,
        ActionListener, SupermarketView {

    /** 界面控件 */
    private PullListView listView;
    /**
     * Status views that loadOrders, showOrders and showErrorState switch through showLoadingState,
     * updateEmptyState and showErrorState; the list itself is hidden only while the network-error
     * view is shown.
     */
    private LinearLayout noDataLayout;
    private TextView noDataNotice;
    private LinearLayout networkErrorLayout;
    private LinearLayout loadingLayout;

    /** 接口调用参数 */
    private boolean showRefresh = false;
    /**上次失败的加载是否为替换列表的加载*/
    private boolean retryClear = false;
    /**
     * Total order count from the last successful response; onLoadMore and showOrders compare
     * orders.size() against it to decide whether another page remains.
     */
    private int dataCount;
    /**
     * Page index taken from the response, not the one requested. loadOrders sends its argument
     * plus one, so passing pageIndex back asks for the following page: if page 1 arrives and the
     * response reports 1, load-more then sends 2.
     */
    private int pageIndex;
    /**
     * Keyword reused by every later page, refresh and retry request; it stays null until search is
     * called with something else.
     */
    private String searchKey;
    
    /**
     * Created in initData with this fragment as its view; the only use is the shop-title tap, when
     * no supermarket id is held yet.
     */
    private PostContract shopAccessCheck;

    /** 数据列表 */
    private List<OrderAll> orders = new ArrayList<OrderAll>();
    /**
     * Null until the first successful load. It wraps the orders list object itself, so rows change
     * on screen after notifyDataSetChanged. onCreateView, onRefresh and showOrders test it for
     * null to tell a first load from a later one.
     */
    private OrderListAdapter orderAdapter;

    /**
     * Dialogs are created on first use and then reused; each use sets the message and listeners
     * again, because those listeners capture the order that was tapped.
     */
    private MessageDialog hintDialog;
    private SureCancelDialog confirmDialog;
    private SureCancelDialog cancelFailDialog;
    private OrderSureReceiveDialog receiveDialog;

    /**
     * Puts showRefresh into the arguments so that onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static OrderAllFragment newInstance(boolean showRefresh) {
        OrderAllFragment find = new OrderAllFragment();
        Bundle b = new Bundle();
        b.putBoolean("showRefresh", showRefresh);
        find.setArguments(b);
        return find;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Reads the flag set by newInstance; getArguments() returns null for an instance made
        // without arguments, and this line would then throw.
        showRefresh = getArguments().getBoolean("showRefresh", false);
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onCreate " + this);
	}

    @Override
    public void initData() {
    	shopAccessCheck = new SupermarketIdPresenter(this);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onCreateView " + this);
        View view = inflater.inflate(R.layout.order_list, container, false);

        listView = (PullListView) view.findViewById(R.id.order_list);
        listView.setOnListViewListener(this);
        listView.setOnItemClickListener(this);

        noDataLayout = (LinearLayout) view.findViewById(R.id.result_no_data);
        noDataNotice = (TextView) view.findViewById(R.id.result_no_data_notice);
        noDataNotice.setText(R.string.order_manage_no_data);
        networkErrorLayout = (LinearLayout) view.findViewById(R.id.result_network_error);
        loadingLayout = (LinearLayout) view.findViewById(R.id.request_loading);

        networkErrorLayout.setOnClickListener(this);

        // The adapter belongs to the fragment and outlives its view, so a recreated view gets the
        // rows from earlier loads back at once. On the first view it is still null, and showOrders
        // attaches it later.
        if (orderAdapter != null) {
            listView.setAdapter(orderAdapter);
        }

        return view;
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The flag is cleared before searching, so the automatic first load runs once per fragment
		// instance and not again each time the view is recreated.
		if (showRefresh) {
			showRefresh = false;
			search(searchKey);
		}
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onViewCreated " + this);
	}

	/** 搜索数据 */
    public void search(String keyword) {
        // Keeps the keyword for later pages, then loads page one with the loading view shown and
        // replaces whatever rows are held.
        searchKey = keyword;
        loadOrders(0, true, true);
    }


    // 订单列表
    private void loadOrders(final int pageIndexParam, final boolean isRefresh, boolean showLoading) {
        showLoadingState(showLoading);

        DataModel dm = new DataModel();
        // Callers pass a zero-based page and the request is one-based: 0 asks for page 1, and
        // pageIndex from the last response asks for the page after it.
        OrderAllListCS cs = new OrderAllListCS(pageIndexParam + 1, searchKey);
        dm.requestOrderAllList(cs, new ResultHandler<OrderAllListSC>(this, OrderAllListSC.class) {

            @Override
            public void deliver(OrderAllListSC sc) {
                // Both values are recorded before the data-list null check, so a response without
                // a list still updates the paging state.
                pageIndex = sc.getPageIndex();
                dataCount = sc.getOrderPageData().getDataCount();

                // A response without a data list is handled like a failed request, including the
                // retry mode chosen by isRefresh.
                if (sc.getOrderPageData().getDatas() != null) {
                    showOrders(sc.getOrderPageData().getDatas(), isRefresh);
                } else {
                    showErrorState(isRefresh);
                }
            }

            @Override
            public void showError(int state, String msg) {
                showErrorState(isRefresh);
            }
        });
    }

    // 跳转到订单支付界面
    private void startPay(OrderAll ordersDatas) {
        // With a null order the tap does nothing.
        if (ordersDatas != null) {
            Intent i = new Intent(getActivity(), OrderPayActivity.class);
            i.putExtra("para_order_guid", ordersDatas.getOrdID_g());
            i.putExtra("para_order_id", ordersDatas.getOrdID());
            startActivity(i);
        }
    }

    private void showCancelDialog(final OrderAll order) {
        // An order with pay way 8 gets only a message dialog whose single listener closes it;
        // every other order gets the confirm dialog, whose left button sends the cancel request.
        if (order.getPayWay() == 8) {
            if (cancelFailDialog == null) {
                cancelFailDialog = new SureCancelDialog(
                        getActivity(),
                        getString(R.string.order_manage_cancel_fail_hint));
            }

            cancelFailDialog.setMessageText(getString(R.string.order_manage_cancel_fail_hint));
            cancelFailDialog.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelFailDialog.dismiss();
                }
            });
            cancelFailDialog.show();
        } else {
            if (confirmDialog == null) {
                confirmDialog = new SureCancelDialog(getActivity(), getString(R.string.order_manage_cancel_hint));
            }

            confirmDialog.setMessageText(getString(R.string.order_manage_cancel_hint));
            confirmDialog.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success the tapped row is updated in place instead of reloading the list;
                    // the dialog is dismissed as soon as the request is sent, without waiting for
                    // its result.
                    order.cancel(new ResultHandler<ApiResponse>(OrderAllFragment.this, ApiResponse.class) {
                        @Override
                        public void deliver(ApiResponse data) {
                            ToastUtils.showToastResId(getActivity(),
                                                           R.string.order_manage_cancel_success);
                            // These three setters give the row its closed state, matching what a
                            // reload would show for a cancelled order.
                            order.setOrdState(OrderStatus.CANCEL.getData());
                            order.setOrdBizState(OrdBizState.CLOSE.getData());
                            order.setOrdBizStateName("交易关闭");
                            orderAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void showError(int state, String msg) {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    });
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setRightClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

	private OnClickListener itemActionListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped button's tag must hold its row's OrderAll; with a null tag none of the
            // branches below act.
            final OrderAll order = (OrderAll) view.getTag();
            // Left button: cancel while unpaid, cancel or refund while awaiting shipment, refund
            // while awaiting receipt, comment while awaiting the buyer's comment, and the
            // additional comment once the order succeeded or awaits the seller's comment.
            if (view.getId() == R.id.order_manage_left) {
                if (order != null) {
                    if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_PAY.getData()) {
                        showCancelDialog(order);
                    } else if (order.getOrdBizState() == OrdBizState.WAIT_SELLER_SEND
                        .getData()) {
                        // While awaiting shipment, only pay-on-arrival orders can be cancelled
                        // directly; any other payment opens the refund screen instead.
                        if (order.getPayWay() == PayWay.ARRIVE_PAY
                            .getData()) {
                            showCancelDialog(order);
                        } else {
                            startActivity(new Intent(getActivity(), OrderRefundActivity.class));
                        }
                    } else if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_RECEIVE
                        .getData()) {
                        startActivity(new Intent(getActivity(), OrderRefundActivity.class));
                    }
                    else if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_COMMENT.getData()) {
                    	Intent i = new Intent(getActivity(), OrderCommentActivity.class);
                    	i.putExtra("order_guid", order.getOrdID_g());
                    	// A RESULT_OK return for REQUEST_COMMENT makes onActivityResult reload the
                    	// list from page one.
                    	startActivityForResult(i, REQUEST_COMMENT);
                    }
                    else if (order.getOrdBizState() == OrdBizState.SUCCESS.getData() || order.getOrdBizState() == OrdBizState.WAIT_SELLER_COMMENT.getData()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("OrdID", order.getOrdID());
                        startActivityWithBundle(AdditionalCommentActivity.class, bundle);
                    }
                }
            } else if (view.getId() == R.id.order_manage_right) {
                if (order != null) {
                    if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_PAY
                        .getData()) {
                        startPay(order);
                    } else if (order.getOrdBizState() == OrdBizState.WAIT_SELLER_SEND.getData()) {
                        // After one successful reminder the order is flagged, so later taps only
                        // repeat the success toast and send no further request.
                        if (order.isSendReminMessage()) {
                            ToastUtils.showToastResId(getActivity(),
                                                           R.string.order_manage_remind_send_success);
                        } else {
                            order.remindSend(new ResultHandler<ApiResponse>(OrderAllFragment.this, ApiResponse.class) {
                                @Override
                                public void deliver(ApiResponse data) {
                                    ToastUtils.showToastResId(getActivity(),
                                                                   R.string.order_manage_remind_send_success);
                                    order.setIsSendReminMessage(true);
                                    orderAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void showError(int state, String msg) {
                                    ToastUtils.showToast(getActivity(), msg);
                                }
                            });
                        }
                    } else if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
                        // Alipay orders only get a hint dialog here; every other pay way opens the
                        // confirm-receipt dialog.
                        if (order.getPayWay() == PayWay.ALIPAY.getData()) {
                            if (hintDialog == null) {
                                hintDialog = new MessageDialog(getActivity(),
                                        "温馨提示",getString(R.string.order_manage_receive_alipay));
                            }
                            hintDialog.setMessageText(getString(R.string.order_manage_receive_alipay));
                            hintDialog.show();
                        } else {
                            if (receiveDialog == null) {
                                // The dialog is built with the first order that used it, but reset
                                // gives it the current order and handler on every tap.
                                receiveDialog = new OrderSureReceiveDialog(getActivity(),order);
                            }
                            receiveDialog.reset(order,new ResultHandler<ApiResponse>(OrderAllFragment.this,
                                    ApiResponse.class) {
                                @Override
                                public void deliver(ApiResponse data) {
                                    // On success the dialog stays open and switches to its
                                    // go-to-comment step; show() is called again only if the
                                    // dialog was closed meanwhile.
                                    receiveDialog.setRefreshing(false);
                                    receiveDialog.showGoComment();
                                    order.setOrdStage(OrderStage.HAS_RECEIVE
                                            .getData());
                                    orderAdapter.notifyDataSetChanged();
                                    if (!receiveDialog.isShowing()) {
                                        receiveDialog.show();
                                    }
                                }

                                @Override
                                public void showError(int state, String msg) {
                                    ToastUtils.showToast(getActivity(), msg);
                                    receiveDialog.setRefreshing(false);
                                }
                            });
                            receiveDialog
                                .setGoCommentListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        receiveDialog.dismiss();
                                        Intent i = new Intent(getActivity(),
                                                OrderCommentActivity.class);
                                        i.putExtra("order_guid",
                                                order.getOrdID_g());
                                        startActivityForResult(i, REQUEST_COMMENT);
                                    }
                                });
                            receiveDialog.show();
                        }
                    }
                }
            }
            else if (view.getId() == R.id.order_manage_title) {
            	if (order != null) {
					// A guideFlag of zero or less counts as no supermarket id held yet. The
					// navigation is handed to the presenter as a Runnable, and showSupermarketId
					// stores the fetched id before running it, so the comparison inside sees the
					// new value.
					if (AppConstants.guideFlag <= 0) {
						shopAccessCheck.runOnUi(new Runnable() {
							@Override
							public void run() {
								if (AppConstants.guideFlag == order.getShopID()) {
									// 跳转超市
									startActivity(new Intent(getActivity(), ChaoShiActivity.class));
								} else {
									// 跳转普通店铺
									Intent i = new Intent(getActivity(), StoreDetailsActivity.class);
									i.putExtra("ShopID", order.getShopID());
									startActivity(i);
								}
							}
						});
					} else {
						// An id is already cached, so the same comparison runs straight away with
						// no request.
						if (AppConstants.guideFlag == order.getShopID()) {
							// 跳转超市
							startActivity(new Intent(getActivity(), ChaoShiActivity.class));
						} else {
							// 跳转普通店铺
							Intent i = new Intent(getActivity(), StoreDetailsActivity.class);
							i.putExtra("ShopID", order.getShopID());
							startActivity(i);
						}
					}
				}
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_network_error: // 重试
                // Retry repeats the failed load: a failed search or refresh reloads page one and
                // replaces the rows, a failed load-more repeats the page that failed.
                loadOrders(retryClear ? 0 : pageIndex, retryClear, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The order comes from the parent's adapter for the clicked position, not from the orders
        // list.
        OrderAll order = (OrderAll) parent.getAdapter().getItem(position);
        if (order != null) {
            Intent i = new Intent(getActivity(), OrderDetailActivity.class);
            i.putExtra("order_guid", order.getOrdID_g());
            startActivity(i);
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        listView.a(1);
        // The loading view is shown only when nothing has loaded yet, so rows already on screen
        // are not covered by it.
        loadOrders(0, true, orderAdapter == null);
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        if (orders.size() < dataCount) {
            // Example: with 20 orders held and dataCount 45 this requests the next page; with 45
            // held the else branch runs and no request is sent.
            loadOrders(pageIndex, false, false);
        } else {
            listView.a(3);
        }
    }

    private void showOrders(List<OrderAll> orderList, boolean isRefresh) {
        loadingLayout.setVisibility(View.GONE);

        // First success: rows are added whether or not isRefresh is set, and the adapter is bound
        // here for the first time.
        if (orderAdapter == null) {
            orders.addAll(orderList);
            listView.a();
            orderAdapter = new OrderListAdapter(orders);
            orderAdapter.setItemActionListener(itemActionListener);
            listView.setAdapter(orderAdapter);
        } else {
            // 列表未绑定Adapter时重新绑定
            if (listView.getAdapter() == null) {
                listView.setAdapter(orderAdapter);
            }

            if (isRefresh) {
                // The same list object is cleared and refilled so the adapter, which wraps it,
                // stays valid.
                orders.clear();
                orders.addAll(orderList);
                listView.a();
                listView.a(1);
                orderAdapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else {
                orders.addAll(orderList);
                // Example: dataCount 45, 40 held plus 5 appended gives 45, so the end-of-list
                // branch is taken; with 4 appended it would be the other branch.
                if (orders.size() >= dataCount) {
                    listView.a(3);
                } else {
                    listView.a(1);
                }
                orderAdapter.notifyDataSetChanged();
            }
        }

        updateEmptyState();
    }

    private void updateEmptyState() {
        // orders is only assigned at its declaration, so the emptiness test alone decides between
        // the two branches.
        if (orders != null && orders.isEmpty()) {
            listView.setFooterDividersEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setFooterDividersEnabled(true);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadingState(boolean showLoading) {
        // The loading view is only ever shown here; showOrders and showErrorState hide it when the
        // request ends.
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showErrorState(boolean isRefresh) {
        loadingLayout.setVisibility(View.GONE);
        // Recorded for the network-error click: true makes the retry reload page one and replace
        // the rows, false repeats the load-more page.
        retryClear = isRefresh;
        if (isRefresh) {
            listView.a();
        }
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        // The list is hidden while the error view is shown; the next loadOrders call makes it
        // visible again through showLoadingState.
        listView.setVisibility(View.GONE);
        listView.a(5);
    }

    @Override
    public void onStart() {
        super.onStart();
		// This and the lifecycle overrides below only call super and log the instance, to trace
		// how the fragment is created and torn down.
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onStart " + this);
    }

    @Override
    public void onResume() {
        super.onResume();
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onResume " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onPause " + this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onSaveInstanceState " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onStop " + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onDestroyView " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onDestroy " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
		LogUtils.logDebug("OrderFragment", "OrderAllFragment onDetach " + this);
    }

    // 页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A successful login result reloads the list. With no page loaded beyond the
    	// first it refreshes from page 1; otherwise it runs the load-more path. Load-more requests
    	// nothing once all orders are held.
    	if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
    		if (pageIndex < 1) {
    			onRefresh();
    		} else {
    			onLoadMore();
    		}
    	} else if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK) {
    		// A commented order changes its state, so the list is loaded again from page one.
    		onRefresh();
    	}
    	// super is called after the local handling, for every request code.
    	super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void showSupermarketId(RalderioSupermarketIDSC data, Runnable todoSomething) {
		if (data != null) {
			// The id is stored in a static shared field, so later shop taps anywhere it is read
			// skip the request; the deferred navigation runs only when data is non-null.
			AppConstants.guideFlag = data.getChaoShiID();
			if (todoSomething != null) {
				todoSomething.run();
			}
		}
	}

	@Override
	public void showSupermarketError(int state, String msg) {
		// On failure only a toast is shown and the Runnable passed earlier is never run, so the
		// tap does not navigate.
		ToastUtils.showToast(getActivity(), msg);
	}
}
