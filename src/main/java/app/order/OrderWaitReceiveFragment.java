/*
 * Shows a paged, pull-to-refresh list of orders awaiting receipt and lets the buyer ask for a
 * refund, confirm receipt, or open the order's shop. Each load goes through loadPage, which posts
 * a list request. On reply it records the server's page index and total, then hands the rows to
 * showOrders, which replaces or appends to the shared orders list behind the adapter. Failures go
 * to showError, which remembers whether the failed load replaced the list, so the retry view
 * repeats the same kind of load. Row buttons route through orderActionListener, and opening a shop
 * needs the supermarket id in AppConstants.guideFlag, fetched through shopChecker when it is not
 * yet positive.
 */
package app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.ChaoShiActivity;
import com.ralderio.buyer.activity.OrderCommentActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.OrderRefundActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.constant.Enumerations.OrdBizState;
import com.ralderio.buyer.constant.Enumerations.PayWay;
import com.ralderio.buyer.entity.OrderWaitReceive;
import com.ralderio.buyer.json.OrderWaitReceiveListCS;
import com.ralderio.buyer.json.OrderWaitReceiveListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.MessageDialog;
import com.ralderio.buyer.view.OrderSureReceiveDialog;

import adapter2.OrderWaitReceiveAdapter;

import app.callback.ActionListener;
import app.base.PostContract;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.presenter.SupermarketIdPresenter;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.SupermarketView;

import app.model.DataModel;

import java.util.ArrayList;
import java.util.List;

public class OrderWaitReceiveFragment extends BaseProductFragment implements OnClickListener, OnItemClickListener, ActionListener,
		SupermarketView {

	private PullListView listView;
	private PostContract shopChecker;
	private LinearLayout noDataLayout;
	private TextView noDataNotice;
	private LinearLayout networkErrorLayout;
	private LinearLayout loadingLayout;
	private MessageDialog tipDialog;
	private OrderSureReceiveDialog receiveDialog;
	/**
	 * Page index taken from the last successful reply, not the value that was requested. loadPage
	 * sends it plus one, so load-more and retry build on what the server reported.
	 */
	private int pageIndex;
	/**
	 * Server's total row count from the last reply. onLoadMore and showOrders compare
	 * orders.size() against it to decide whether more pages remain.
	 */
	private int totalCount;
	/**
	 * Search filter sent with every page request. The start-up load in onViewCreated passes this
	 * field as it stands, which is null unless loadWithKeyword ran earlier.
	 */
	private String keyword;
	private OrderWaitReceiveAdapter adapter;

	/**
	 * Set from the showRefresh argument. onViewCreated clears it after one load, so a rebuilt view
	 * does not load again.
	 */
	private boolean refreshOnStart = false;
	/**上次失败的加载是否为替换列表的加载*/
	private boolean retryClear = false;
	/**
	 * Backing rows for the list. The adapter is built over this list, and every refresh, append
	 * and local removal changes it in place before notifyDataSetChanged.
	 */
	private List<OrderWaitReceive> orders = new ArrayList<OrderWaitReceive>();

	/**
	 * Handles the buttons inside each row. The clicked view's tag carries its OrderWaitReceive,
	 * and a null tag makes every branch do nothing.
	 */
	private OnClickListener orderActionListener = new OnClickListener() {

		@Override
		public void onClick(final View v) {
			final OrderWaitReceive order = (OrderWaitReceive) v.getTag();
			if (v.getId() == R.id.order_manage_left) {
				if (order != null) {
					// Unshipped orders and orders awaiting receipt both open the refund screen.
					// Any other state does nothing.
					if (order.getOrdBizState() == OrdBizState.WAIT_SELLER_SEND.getData()) {
						// 未发货-退款
						startActivity(new Intent(getActivity(), OrderRefundActivity.class));
					} else if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
						// 待收货-退款
						startActivity(new Intent(getActivity(), OrderRefundActivity.class));
					}
				}
			} else if (v.getId() == R.id.order_manage_right) {
				if (order != null) {
					if (order.getOrdBizState() == OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
						// 待收货-收货
						if (order.getPayWay() == PayWay.ALIPAY.getData()) {
							// Created once and reused; the message is set again before each show.
							if (tipDialog == null) {
								tipDialog = new MessageDialog(getActivity(), "温馨提示",
										OrderWaitReceiveFragment.this.getString(R.string.order_manage_receive_alipay));
							}
							tipDialog.setMessageText(OrderWaitReceiveFragment.this.getString(R.string.order_manage_receive_alipay));
							tipDialog.show();
						} else {
							// Built once with the first order. reset below binds the current order
							// and a fresh result handler on every click.
							if (receiveDialog == null) {
								receiveDialog = new OrderSureReceiveDialog(getActivity(), order);
							}
							receiveDialog.reset(order, new ResultHandler<ApiResponse>(OrderWaitReceiveFragment.this, ApiResponse.class) {

								@Override
								public void deliver(ApiResponse sc) {
									// On success the dialog stops its progress and switches to the
									// go-comment state instead of closing.
									receiveDialog.setRefreshing(false);
									receiveDialog.showGoComment();

									// The confirmed order leaves the list locally at once. The
									// list is then reloaded from the first page, so totalCount
									// and paging match the server again.
									orders.remove(order);
									adapter.notifyDataSetChanged();
									updateEmptyView();
									// showRefreshing is false, so the full loading view stays
									// hidden and the list stays visible behind the dialog.
									loadPage(0, true, false);
									// Shown again only if it was closed while the request was
									// running.
									if (!receiveDialog.isShowing()) {
										receiveDialog.show();
									}
								}

								@Override
								public void showError(final int errorCode, final String error) {
									ToastUtils.showToast(getActivity(), error);
									// Only the dialog's progress is stopped; the list and orders
									// are left unchanged.
									receiveDialog.setRefreshing(false);
								}

							});
							// Set again on each click so the comment screen receives this click's
							// order id.
							receiveDialog.setGoCommentListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									receiveDialog.dismiss();
									Intent intent = new Intent(getActivity(), OrderCommentActivity.class);
									intent.putExtra("order_guid", order.getOrdID_g());
									startActivity(intent);
								}
							});
							receiveDialog.show();
						}
					}
				}
			} else if (v.getId() == R.id.order_manage_title) {
				if (order != null) {
					// the supermarket shop id is not known yet: fetch it first, then open the shop
					if (AppConstants.guideFlag <= 0) {
						shopChecker.runOnUi(new Runnable() {

							@Override
							public void run() {
								// showSupermarketId runs this only after storing the id from a
								// non-null result, so this comparison sees the fetched value.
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
						// A shop that matches the supermarket id opens its own screen; any other
						// shop opens store details with ShopID.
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

	/**
	 * onCreate reads the argument bundle without a null check, so the fragment has to be created
	 * here or given the same arguments.
	 */
	public static OrderWaitReceiveFragment newInstance(boolean showRefresh) {
		OrderWaitReceiveFragment f = new OrderWaitReceiveFragment();
		Bundle args = new Bundle();
		args.putBoolean("showRefresh", showRefresh);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is the bundle set through setArguments() in newInstance. It falls back to false when
		// the key is absent.
		refreshOnStart = getArguments().getBoolean("showRefresh", false);
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onCreate " + this);
	}

	@Override
	public void initData() {
		// Presenter that receives this fragment as its SupermarketView; results arrive in
		// showSupermarketId or showSupermarketError.
		shopChecker = new SupermarketIdPresenter(this);
	}

	@Override
	public void initLayout() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onCreateView " + this);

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

		// When the view is rebuilt, the existing adapter and its rows are attached again without a
		// reload.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The start-up load waits until now because loadPage touches the layouts that onCreateView
		// looks up.
		if (refreshOnStart) {
			refreshOnStart = false;
			loadWithKeyword(keyword);
		}

		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onViewCreated " + this);
	}

	@Override
	public void initViews() {
	}

	/**
	 * Starts a new search: page one, replacing the rows, with the full loading view shown.
	 */
	public void loadWithKeyword(String keyword) {
		this.keyword = keyword;
		loadPage(0, true, true);
	}

	/**
	 * pageIndex is sent plus one, so loadPage(0) asks for page 1. clean picks replace over append,
	 * and showRefreshing decides whether the full loading view appears. For example, if the reply
	 * for page 1 reports page index 1, the next onLoadMore asks for page 2.
	 */
	private void loadPage(int pageIndex, final boolean clean, final boolean showRefreshing) {
		showLoading(showRefreshing);
		new DataModel().post(new OrderWaitReceiveListCS(pageIndex + 1, keyword),
				new ResultHandler<OrderWaitReceiveListSC>(OrderWaitReceiveFragment.this, OrderWaitReceiveListSC.class) {

					@Override
					public void deliver(final OrderWaitReceiveListSC sc) {
						// Stored before rendering, so a retry or load-more after this reply uses
						// the page the server reported.
						OrderWaitReceiveFragment.this.pageIndex = sc.getPageIndex();
						totalCount = sc.getOrderPageData().getDataCount();
						// A reply with no row list is shown as a failed load, though pageIndex and
						// totalCount have already been updated from it.
						if (sc.getOrderPageData().getDatas() != null) {
							showOrders(sc.getOrderPageData().getDatas(), clean);
						} else {
							OrderWaitReceiveFragment.this.showError(clean);
						}

					}

					@Override
					public void showError(final int errorCode, final String error) {
						OrderWaitReceiveFragment.this.showError(clean);
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result_network_error:
			// Retry repeats the failed load: a failed search or refresh reloads page one and
			// replaces the rows, a failed load-more repeats the page that failed.
			loadPage(retryClear ? 0 : pageIndex, retryClear, true);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item by position through the parent's adapter; positions that yield null are
		// ignored.
		Adapter adapter = parent.getAdapter();
		OrderWaitReceive order = (OrderWaitReceive) adapter.getItem(position);
		if (order != null) {
			Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
			intent.putExtra("order_guid", order.getOrdID_g());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Sets load state 1, then reloads page one. The full loading view appears only when
		// nothing has loaded yet, that is, when adapter is still null.
		listView.setLoadState(1);
		loadPage(0, true, adapter == null);
	}

	@Override
	public void onLoadMore() {
		// For example, with 20 rows of 35 it requests the page after pageIndex and appends. At 35
		// of 35 it sets load state 3 and sends no request.
		if (orders.size() < totalCount) {
			loadPage(pageIndex, false, false);
		} else {
			listView.setLoadState(3);
		}
	}

	/**
	 * refresh true replaces the rows and scrolls to the top. false appends, then sets load state 3
	 * once all totalCount rows are present, and 1 otherwise.
	 */
	private void showOrders(final List<OrderWaitReceive> fetchedOrders, boolean refresh) {
		loadingLayout.setVisibility(View.GONE);
		// The first successful load builds the adapter over orders and wires the row buttons; the
		// refresh flag is not checked on this path.
		if (adapter == null) {
			orders.addAll(fetchedOrders);
			listView.stopRefresh();
			adapter = new OrderWaitReceiveAdapter(orders);
			adapter.setClickListener(orderActionListener);
			listView.setAdapter(adapter);
		} else {
			// Attaches the adapter again when the list has none even though one exists.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			if (refresh) {
				orders.clear();
				orders.addAll(fetchedOrders);
				listView.stopRefresh();
				listView.setLoadState(1);
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			} else {
				orders.addAll(fetchedOrders);
				// A receipt reloads the list, so this check compares against the current server
				// total.
				if (orders.size() >= totalCount) {
					listView.setLoadState(3);
				} else {
					listView.setLoadState(1);
				}
				adapter.notifyDataSetChanged();
			}
		}

		// Runs on every path so the no-data view matches the current rows.
		updateEmptyView();
	}

	/**
	 * An empty orders list shows the no-data view and turns footer dividers off; otherwise the
	 * view is hidden and dividers are on.
	 */
	private void updateEmptyView() {
		if (orders != null && orders.isEmpty()) {
			listView.setFooterDividersEnabled(false);
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setFooterDividersEnabled(true);
			noDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the no-data and error views and shows the list. When showRefreshing is false, the
	 * loading view is left as it was.
	 */
	private void showLoading(boolean showRefreshing) {
		if (showRefreshing) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		noDataLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the list behind the retry view and records clean in retryClear for onClick.
	 * Pull-refresh is stopped only for replacing loads; load state 5 is set every time.
	 */
	private void showError(final boolean clean) {
		loadingLayout.setVisibility(View.GONE);
		retryClear = clean;
		if (clean) {
			listView.stopRefresh();
		}
		noDataLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		listView.setLoadState(5);
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onStart " + this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onResume " + this);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onPause " + this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onSaveInstanceState " + this);
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onStop " + this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onDestroyView " + this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onDestroy " + this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.logDebug("OrderFragment", "OrderWaitReceiveFragment onDetach " + this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a login result with data triggers this. If no page past the first has been loaded
		// it refreshes, otherwise it loads more.
		if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
			if (pageIndex < 1) {
				onRefresh();
			} else {
				onLoadMore();
			}
		}
		// super runs for every result, including login results already handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showSupermarketId(RalderioSupermarketIDSC model, Runnable workAfterCheck) {
		if (model != null) {
			AppConstants.guideFlag = model.getChaoShiID();
			if (workAfterCheck != null) {
				workAfterCheck.run();
			}
		}
	}

	@Override
	public void showSupermarketError(int errorCode, String error) {
		// Only a toast is shown here; the pending shop navigation does not run.
		ToastUtils.showToast(getActivity(), error);
	}
}
