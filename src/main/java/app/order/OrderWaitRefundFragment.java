/*
 * Shows a paged, pull-to-refresh list of orders awaiting refund, opens an order's details when a
 * row is tapped, and opens its shop from the row title. loadPage posts the list request for
 * pageIndex plus one. On reply it records the server's page index and total before showOrders
 * replaces or appends rows in the orders list behind the adapter. Failed or row-less replies go to
 * showError, which remembers whether the load replaced the list, so the retry view repeats the
 * same kind of load. Shop navigation needs the supermarket id in AppConstants.guideFlag and
 * fetches it through shopChecker when it is not yet positive.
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
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.OrderWaitRefund;
import com.ralderio.buyer.json.OrderWaitRefundListCS;
import com.ralderio.buyer.json.OrderWaitRefundListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;

import adapter2.OrderWaitRefundAdapter;

import app.callback.ActionListener;
import app.base.PostContract;
import app.net.ResultHandler;
import app.presenter.SupermarketIdPresenter;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.SupermarketView;

import app.model.DataModel;

import java.util.ArrayList;
import java.util.List;

public class OrderWaitRefundFragment extends BaseProductFragment implements OnClickListener, OnItemClickListener, ActionListener,
		SupermarketView {

	private PullListView listView;
	private LinearLayout noDataLayout;
	private LinearLayout networkErrorLayout;
	private TextView noDataNotice;
	private LinearLayout loadingLayout;
	/**
	 * Page index reported by the last successful reply. The next request sends this plus one.
	 */
	private int pageIndex;
	/**
	 * Total rows reported by the server; appending stops once orders reaches it.
	 */
	private int totalCount;
	/**
	 * Search filter sent with every request; it is null until loadWithKeyword sets it.
	 */
	private String keyword;
	private OrderWaitRefundAdapter adapter;
	private PostContract shopChecker;

	/**
	 * Read from the showRefresh argument and cleared after the single start-up load.
	 */
	private boolean refreshOnStart = false;
	/**上次失败的加载是否为替换列表的加载*/
	private boolean retryClear = false;
	/**
	 * Rows shown by the adapter. They are changed in place, followed by notifyDataSetChanged.
	 */
	private List<OrderWaitRefund> orders = new ArrayList<OrderWaitRefund>();

	/**
	 * Only the row title is handled here. It opens the shop of the order stored in the view's tag
	 * and ignores a null tag.
	 */
	private OnClickListener orderActionListener = new OnClickListener() {

		@Override
		public void onClick(final View v) {
			final OrderWaitRefund order = (OrderWaitRefund) v.getTag();
			if (v.getId() == R.id.order_manage_title) {
				if (order != null) {
					// the supermarket shop id is not known yet: fetch it first, then open the shop
					if (AppConstants.guideFlag <= 0) {
						shopChecker.runOnUi(new Runnable() {

							@Override
							public void run() {
								// Runs after showSupermarketId has stored the fetched id, so this
								// compares against the id it just fetched.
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
						// The id is already known, so navigation happens right away without a
						// fetch.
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
	 * Puts showRefresh into the arguments that onCreate reads without a null check, so creating
	 * the fragment this way is required.
	 */
	public static OrderWaitRefundFragment newInstance(boolean showRefresh) {
		OrderWaitRefundFragment f = new OrderWaitRefundFragment();
		Bundle args = new Bundle();
		args.putBoolean("showRefresh", showRefresh);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshOnStart = getArguments().getBoolean("showRefresh", false);
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onCreate " + this);
	}

	@Override
	public void initData() {
		// Presenter that fetches the supermarket id and reports back to this fragment as a
		// SupermarketView.
		shopChecker = new SupermarketIdPresenter(this);
	}

	@Override
	public void initLayout() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onCreateView " + this);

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
		// A rebuilt view gets the existing adapter back, so the rows appear again without a
		// request.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loads here rather than in onCreate because loadPage changes views that only exist after
		// onCreateView.
		if (refreshOnStart) {
			refreshOnStart = false;
			loadWithKeyword(keyword);
		}

		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onViewCreated " + this);
	}

	@Override
	public void initViews() {
	}

	public void loadWithKeyword(String keyword) {
		this.keyword = keyword;
		loadPage(0, true, true);
	}

	/**
	 * For example, loadPage(0, true, true) asks for page 1 with the current keyword, replaces the
	 * rows and shows the full loading view.
	 */
	private void loadPage(int pageIndex, final boolean clean, final boolean showRefreshing) {
		showLoading(showRefreshing);
		new DataModel().post(new OrderWaitRefundListCS(pageIndex + 1, keyword),
				new ResultHandler<OrderWaitRefundListSC>(OrderWaitRefundFragment.this, OrderWaitRefundListSC.class) {

					@Override
					public void deliver(final OrderWaitRefundListSC sc) {
						// Kept from the reply so retry and load-more continue from the server's
						// page.
						OrderWaitRefundFragment.this.pageIndex = sc.getPageIndex();
						totalCount = sc.getOrderPageData().getDataCount();
						// A missing row list is treated as a failure and shows the retry view.
						if (sc.getOrderPageData().getDatas() != null) {
							showOrders(sc.getOrderPageData().getDatas(), clean);
						} else {
							OrderWaitRefundFragment.this.showError(clean);
						}

					}

					@Override
					public void showError(final int errorCode, final String error) {
						OrderWaitRefundFragment.this.showError(clean);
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
		// Looks up the tapped order through the parent's adapter; a null item opens nothing.
		Adapter adapter = parent.getAdapter();
		OrderWaitRefund order = (OrderWaitRefund) adapter.getItem(position);
		if (order != null) {
			Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
			intent.putExtra("order_guid", order.getOrdID_g());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page one and replaces the rows without the full loading view.
		listView.setLoadState(1);
		loadPage(0, true, false);
	}

	@Override
	public void onLoadMore() {
		// Requests the next page only while fewer rows are held than totalCount. The full loading
		// view appears only if no adapter exists yet.
		if (orders.size() < totalCount) {
			loadPage(pageIndex, false, adapter == null);
		} else {
			listView.setLoadState(3);
		}
	}

	/**
	 * refresh true replaces the rows and scrolls to the top; false appends and picks load state 3
	 * or 1 by comparing the row count with totalCount.
	 */
	private void showOrders(final List<OrderWaitRefund> fetchedOrders, boolean refresh) {
		loadingLayout.setVisibility(View.GONE);
		// The first successful load creates the adapter over orders and wires the title clicks;
		// the refresh flag is not checked here.
		if (adapter == null) {
			orders.addAll(fetchedOrders);
			listView.stopRefresh();
			adapter = new OrderWaitRefundAdapter(orders);
			adapter.setClickListener(orderActionListener);
			listView.setAdapter(adapter);
		} else {
			// Attaches the adapter again when the list lost it, before the rows change.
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
				// For example, after appending 15 rows to 20 with totalCount 35, the count is 35,
				// so load state 3 is set.
				if (orders.size() >= totalCount) {
					listView.setLoadState(3);
				} else {
					listView.setLoadState(1);
				}
				adapter.notifyDataSetChanged();
			}
		}

		// Updated after every path, so an empty result shows the no-data view.
		updateEmptyView();
	}

	/**
	 * The no-data view shows only when orders is empty, with footer dividers turned off.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login result with data reloads the first page when no later page has been loaded,
		// otherwise it loads more.
		if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
			if (pageIndex < 1) {
				onRefresh();
			} else {
				onLoadMore();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Always hides the no-data and error views and shows the list; the loading view is shown only
	 * when asked for.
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
	 * Stores clean in retryClear so the retry tap repeats a replacing load or the failed append.
	 * Load state 5 is set on every failure.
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
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onStart " + this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onResume " + this);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onPause " + this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onSaveInstanceState " + this);
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onStop " + this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onDestroyView " + this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onDestroy " + this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.logDebug("OrderFragment", "OrderWaitRefundFragment onDetach " + this);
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
		// Only shows the error text, so the deferred shop navigation does not run.
		ToastUtils.showToast(getActivity(), error);
	}

}
