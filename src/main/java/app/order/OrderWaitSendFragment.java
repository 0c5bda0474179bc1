/*
 * Shows the buyer's orders that are waiting for shipment as a paged pull-to-refresh list, with row
 * buttons to cancel, ask for a refund, remind the seller or open the shop. loadPage sends a page
 * request through DataModel. Its handler stores the reported page index and total count, then
 * passes the rows to showOrders, which fills the orders list and the adapter built on it, or to
 * showError, which swaps the list for a retry view. Refresh, search, retry and login results all
 * lead to loadPage. Shop navigation compares each order with the static AppConstants.guideFlag,
 * which showSupermarketId sets.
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
import com.ralderio.buyer.activity.OrderRefundActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderWaitSend;
import com.ralderio.buyer.json.OrderWaitSendListCS;
import com.ralderio.buyer.json.OrderWaitSendListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.SureCancelDialog;

import adapter2.OrderWaitSendAdapter;

import app.callback.ActionListener;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.presenter.SupermarketIdPresenter;
import app.base.PostContract;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.SupermarketView;

import app.model.DataModel;

import java.util.ArrayList;
import java.util.List;

public class OrderWaitSendFragment extends BaseProductFragment implements View.OnClickListener,AdapterView.OnItemClickListener,ActionListener,SupermarketView {

	/**当前列表的加载数据模式:第几页*/
	private int pageIndex;
	/**当前列表一共有多少行*/
	private int totalCount;
	/**订单的加载结果*/
	private List<OrderWaitSend> orders = new ArrayList<OrderWaitSend>();

	/**列表机制为分页机制*/
	private PullListView listView;
	/**
	 * Shown by updateEmptyView when orders is empty, and hidden by showLoading and showError.
	 */
	private LinearLayout noDataLayout;
	private TextView noDataNotice;
	private LinearLayout networkErrorLayout;
	/**
	 * Made visible only when showLoading is called with true, and hidden again by showOrders or
	 * showError.
	 */
	private LinearLayout loadingLayout;

	/**
	 * Null until the first successful load builds it from orders. onRefresh uses a null adapter to
	 * decide whether to show the loading view, and onViewCreated uses a non-null one to reattach
	 * it to a recreated list.
	 */
	private OrderWaitSendAdapter adapter;
	/**
	 * Stays null until search is called, and is sent with every page request, including refresh,
	 * load-more and retry.
	 */
	private String searchKey;
	/**
	 * Read from the arguments in onCreate and cleared after the first onViewCreated, so a
	 * recreated view reuses the adapter instead of searching again.
	 */
	private boolean showRefresh = false;
	/**上次失败的加载是否为替换列表的加载*/
	private boolean retryClear = false;
	
	/**
	 * Both dialogs are created on first use and then reused; their listeners are set again on each
	 * click so that they act on the order just tapped.
	 */
	private SureCancelDialog cancelDialog;
	private SureCancelDialog cancelFailDialog;
	//************************fragment 生命周期开始*******************************
	public static OrderWaitSendFragment newInstance(boolean showRefresh) {
		// The flag travels in the arguments Bundle because onCreate reads it from there; a
		// fragment built without these arguments would get null from getArguments.
		OrderWaitSendFragment fragment = new OrderWaitSendFragment();
		Bundle args = new Bundle();
		args.putBoolean("showRefresh", showRefresh);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showRefresh = getArguments().getBoolean("showRefresh", false);
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onCreate " + this);
	}

	@Override
	public void initData() {
		// The presenter receives this fragment as its SupermarketView, so supermarket results come
		// back through showSupermarketId and showSupermarketError.
		shopChecker = new SupermarketIdPresenter(this);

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
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onCreateView " + this);
		View view = inflater.inflate(R.layout.order_list, container, false);
		// 初始化订单列表
		listView = (PullListView) view.findViewById(R.id.order_list);
		// Pull-down and pull-up gestures on the list call back into onRefresh and onLoadMore.
		listView.setOnListViewListener(this);
		listView.setOnItemClickListener(this);

		noDataLayout = (LinearLayout) view.findViewById(R.id.result_no_data);
		noDataNotice = (TextView) view.findViewById(R.id.result_no_data_notice);
		noDataNotice.setText(R.string.order_manage_no_data);
		networkErrorLayout = (LinearLayout) view.findViewById(R.id.result_network_error);
		loadingLayout = (LinearLayout) view.findViewById(R.id.request_loading);

		// The network error view is the retry button, and onClick handles it.
		networkErrorLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(showRefresh) {
			showRefresh = false;
			// searchKey is still null here unless search ran earlier, so the first load asks for
			// page 1 without a key.
			search(searchKey);
		} else if (adapter != null) {
			listView.setAdapter(adapter);
			updateEmptyView();
		}

		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onViewCreated " + this);
	}
	//************************fragment 生命周期结束*******************************

	//************************分页加载列表开始*******************************

	/**
	 * 异步加载或者分页加载订单列表
	 * 
	 * @param pageIndex
	 *            {@link #pageIndex}
	 * @param clear
	 *            是否用新数据替换现有列表
	 * @param showLoading
	 *            是否显示加载页面
	 */
	private void loadPage(final int pageIndex,final boolean clear,boolean showLoading) {

		showLoading(showLoading);
		final DataModel model = new DataModel();
		// The request number is the zero-based argument plus one: loadPage(0, …) asks for page 1,
		// and load-more with pageIndex 2 asks for page 3.
		model.getOrderWaitSendList(new OrderWaitSendListCS(pageIndex+1, searchKey), new ResultHandler<OrderWaitSendListSC>(this,OrderWaitSendListSC.class) {
			@Override
			public void deliver(OrderWaitSendListSC listSC) {
				// On success the field takes the page index from the response, so the next
				// onLoadMore asks for that value plus one. On failure it is left as it was, which
				// lets a retry repeat the same request.
				OrderWaitSendFragment.this.pageIndex = listSC.getPageIndex();
				OrderWaitSendFragment.this.totalCount = listSC.getOrderPageData().getDataCount();
				if (listSC.getOrderPageData().getDatas() != null) {
					showOrders(listSC.getOrderPageData().getDatas(), clear);
				} else {
					// A response without a data list counts as a failure, with the same retry
					// behaviour as a network error.
					OrderWaitSendFragment.this.showError(clear);
				}
			}

			@Override
			public void showError(int errorCode, String errorMsg) {
				OrderWaitSendFragment.this.showError(clear);
			}
		});
	}

	// ************************分页加载列表结束*******************************

	// ***********************事件处理开始********************************
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// **************页面常用事件点击*****************
		case R.id.result_network_error:// 网络错误处理
			// Retry repeats the failed load: a failed search or refresh reloads page one and
			// replaces the rows, a failed load-more repeats the page that failed.
			loadPage(retryClear ? 0 : pageIndex, retryClear, true);
			break;
		default:
			break;
		}
	}

	private View.OnClickListener itemButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The adapter puts the row's order in each button's tag, so the order can be null and
			// every branch checks it.
			final OrderWaitSend order = (OrderWaitSend) v.getTag();
			if (v.getId() == R.id.order_manage_left) {
				if (order != null) {
					// An order waiting for the seller offers an in-app cancel only when it is paid
					// on arrival; any other pay way opens the refund screen instead.
					if (order.getOrdBizState() == Enumerations.OrdBizState.WAIT_SELLER_SEND.getData()) {
						if (order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
							if (order.getPayWay()==8) {
								if (cancelFailDialog == null) {
									cancelFailDialog = new SureCancelDialog(getActivity(), getString(R.string.order_manage_cancel_fail_hint));
								}
								cancelFailDialog.setMessageText(getString(R.string.order_manage_cancel_fail_hint));
								cancelFailDialog.setLeftClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelFailDialog.dismiss();
									}
								});
								cancelFailDialog.show();
							} else {
								//支付类型：货到付款
								if (cancelDialog == null) {
									cancelDialog = new SureCancelDialog(getActivity(),
											getString(R.string.order_manage_cancel_hint));
								}
								cancelDialog.setMessageText(getString(R.string.order_manage_cancel_hint));
								cancelDialog.setLeftClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										order.cancel(new ResultHandler<ApiResponse>(OrderWaitSendFragment.this, ApiResponse.class) {

											@Override
											public void deliver(ApiResponse response) {
												// On success the order is closed locally and the row
												// is redrawn, without reloading the page from the
												// server.
												ToastUtils.showToastResId(getActivity(), R.string.order_manage_cancel_success);
												order.setOrdState(Enumerations.OrderStatus.CANCEL.getData());
												order.setOrdBizState(Enumerations.OrdBizState.CLOSE.getData());
												order.setOrdBizStateName("\u4ea4\u6613\u5173\u95ed");//交易关闭
												adapter.notifyDataSetChanged();
											}

											@Override
											public void showError(int failCode, String msg) {
												ToastUtils.showToast(getActivity(), msg);
											}
										});

										// The dialog closes right after the cancel request is
										// sent, without waiting for its result.
										cancelDialog.dismiss();
									}
								});
								cancelDialog.setRightClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelDialog.dismiss();
									}
								});
								cancelDialog.show();
							}
						} else {
							startActivity(new Intent(getActivity(),OrderRefundActivity.class));
						}

					} else if (order.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
						startActivity(new Intent(getActivity(),OrderRefundActivity.class));
					}
				}
			} else if (v.getId() == R.id.order_manage_right) {
				if (order != null) {
					if (order.getOrdBizState() == Enumerations.OrdBizState.WAIT_SELLER_SEND.getData()) {
						// Once a reminder has been sent, a later tap shows the same success toast
						// without sending another request.
						if (order.isSendReminMessage())
							ToastUtils.showToastResId(getActivity(), R.string.order_manage_remind_send_success);
						else {
							order.remindSend(new ResultHandler<ApiResponse>(OrderWaitSendFragment.this, ApiResponse.class) {

								@Override
								public void deliver(ApiResponse response) {
									ToastUtils.showToastResId(getActivity(), R.string.order_manage_remind_send_success);
									order.setIsSendReminMessage(true);
									adapter.notifyDataSetChanged();
								}

								@Override
								public void showError(int failCode, String msg) {
									ToastUtils.showToast(getActivity(),
											msg);
								}
							});
						}
					}
				}
			} else if (v.getId() == R.id.order_manage_title) {
				if (order != null) {
					// 超市ID尚未获取时，先请求再跳转
					if(AppConstants.guideFlag<=0) {
						shopChecker.runOnUi(new Runnable() {
							@Override
							public void run() {
								// An order from the shop whose ID matches guideFlag opens the
								// supermarket screen; any other shop opens its store details, with
								// the ID passed as "ShopID".
								if (AppConstants.guideFlag == order.getShopID()) {
									startActivity(new Intent(getActivity(), ChaoShiActivity.class));
								} else {
									Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
									intent.putExtra("ShopID", order.getShopID());
									startActivity(intent);
								}
							}
						});
					} else {
						if (AppConstants.guideFlag == order.getShopID()) {
							startActivity(new Intent(getActivity(), ChaoShiActivity.class));
						} else {
							Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
							intent.putExtra("ShopID", order.getShopID());
							startActivity(intent);
						}
					}
				}
			}
		}
	};

	// **************页面列表点击*****************
	// item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent's adapter, so the position is resolved by whatever
		// adapter the list view reports.
		OrderWaitSend order = (OrderWaitSend) parent.getAdapter().getItem(position);
		if(order != null) {
			Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
			intent.putExtra("order_guid", order.getOrdID_g());
			startActivity(intent);
		}
	}
	
	//*************************************上下接触回调事件
	@Override
	public void onRefresh() {// 下拉刷新
		// The load state is reset before the request so that load-more can be used again after a
		// refresh.
		listView.setLoadState(1);
		// The full-screen loading view appears only when no list exists yet; otherwise the
		// pull-to-refresh header is the only indicator.
		loadPage(0, true, adapter == null);
	}

	@Override
	public void onLoadMore() {// 上拉加载
		// Example: with 20 rows loaded and totalCount 45 another page is requested; at 45 rows the
		// list is set to load state 3 and no request is made.
		if (orders.size() < totalCount) {
			loadPage(pageIndex, false, false);
		} else
			listView.setLoadState(3);
	}

	// ************************事件处理结束********************************

	// **************页面数据显示*****************
	/** 刷新数据列表. */
	private void showOrders(List<OrderWaitSend> result, boolean clear) {
		loadingLayout.setVisibility(View.GONE);
		// The first successful load appends its rows whatever clear is, and sets no load state.
		if (adapter == null) {
			orders.addAll(result);
			listView.stopRefresh();
			adapter = new OrderWaitSendAdapter(orders);
			adapter.setClickListener(itemButtonListener);
			listView.setAdapter(adapter);
		} else {
			// After the view is recreated the adapter may not be attached yet, so it is attached
			// again before the list is updated.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			if (clear) {
				orders.clear();
				orders.addAll(result);
				listView.stopRefresh();
				listView.setLoadState(1);
				adapter.notifyDataSetChanged();
				// A replacing load scrolls back to the top, because the old position may no longer
				// exist.
				listView.setSelection(0);
			} else {
				orders.addAll(result);
				// The list gets load state 3 once orders reaches totalCount, and 1 otherwise, the
				// same test that onLoadMore uses.
				if (orders.size() >= totalCount) {
					listView.setLoadState(3);
				} else {
					listView.setLoadState(1);
				}
				adapter.notifyDataSetChanged();
			}
		}

		updateEmptyView();
	}

	/** 查询为空的处理情况，增加无数据的页面 */
	private void updateEmptyView() {
		if (orders != null && orders.isEmpty()) {
			listView.setFooterDividersEnabled(false);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setFooterDividersEnabled(true);
			noDataLayout.setVisibility(View.GONE);
		}
	}
	
	/** 返回结果成功后重新加载列表 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (requestCode == REQUEST_LOGIN && resultCode==Activity.RESULT_OK) {

	        if(data != null) { // 成功拿到intent.成功处理onActivityResult
	        	// After a successful login result, a list still on its first page is
	        	// refreshed; otherwise the next page is requested.
	        	if(pageIndex < 1) {
					onRefresh();
	        	} else {
	        		onLoadMore();
	        	}
	        }
	    }
	    
	    // The superclass gets every result, whether or not it was handled above.
	    super.onActivityResult(requestCode, resultCode, data);
	}

	// **************通用接口*****************
	/** 查询等待页面 */
	private void showLoading(boolean showLoading) {
		// Only the loading view depends on the flag; the no-data and error views are always hidden
		// and the list shown, so a retry from the error screen brings the list back.
		if (showLoading)
			loadingLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/** 查询错误页面 */
	private void showError(boolean clear) {
		loadingLayout.setVisibility(View.GONE);
		// Saved so that a tap on the error view repeats this kind of load.
		retryClear = clear;
		if (clear)
			listView.stopRefresh();
		noDataLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.VISIBLE);
		// The whole list is hidden on any failure, including a failed load-more, and the error
		// view takes its place.
		listView.setVisibility(View.GONE);
		listView.setLoadState(5);
	}

	public void search(String key) {
		searchKey = key;
		// A new key always replaces the list, starting again from page 1, with the loading view
		// shown.
		loadPage(0, true, true);
	}

	//************************************************************************/
	@Override
	public void onStart() {
		// Each lifecycle callback from onStart through onDetach calls the superclass and only logs
		// the instance under the "OrderFragment" tag.
		super.onStart();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onStart " + this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onResume " + this);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onPause " + this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onSaveInstanceState " + this);
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onStop " + this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onDestroyView " + this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onDestroy " + this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.logDebug("OrderFragment", "OrderWaitSendFragment onDetach " + this);
	}

	/**
	 * Assigned in initData and used by the shop-title click when guideFlag is still unset.
	 */
	private PostContract shopChecker;
	@Override
	public void showSupermarketId(RalderioSupermarketIDSC result,Runnable action) {
		if(result != null) {
			// The static flag is shared across the app, so a later title click goes straight to
			// navigation without asking again. A null result leaves the flag unchanged and does
			// not run the action.
			AppConstants.guideFlag = result.getChaoShiID();
			if(action != null)
				action.run();
		}
	}

	@Override
	public void showSupermarketError(int errorCode, String msg) {
		// Only a toast is shown, so a pending shop navigation is dropped when the ID request
		// fails.
		ToastUtils.showToast(getActivity(), msg);
	}
}
