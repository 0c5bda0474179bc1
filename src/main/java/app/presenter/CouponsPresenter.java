/*
 * Wraps four coupon endpoints for a CouponsView. Each public method builds one DataBuilder request
 * from its arguments, sends it through the DataModel made in initModel, and routes the parsed
 * result to its own view method. Every failure goes to showMessage with the server text. The
 * methods share no state besides api, so once initModel has run they may be called in any order.
 */
package app.presenter;

import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;

import app.base.BasePresenter;
import app.base.CounterContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.CouponsView;

public class CouponsPresenter extends BasePresenter<CouponsView>
		implements CounterContract {

	/**
	 * Endpoint paths, used in order by showProgress, showProgressRatio, showProgressRange and
	 * showEmpty.
	 */
	private static final String COUPONS_ALL_API = "AndroidBuyerCouponsQueryService/GetCouponsByPerIDAndAll";
	private static final String COUPONS_ENABLED_API = "AndroidBuyerCouponsQueryService/GetCouponsByPerIDAndEnabled";
	private static final String COUPONS_LIST_API = "AndroidBuyerCouponsQueryService/GetCouponsListByPerID";
	private static final String RECEIVE_COUPONS_API = "AndroidBuyerCouponsService/ReceiveCoupons";
	private DataModel api;

	public CouponsPresenter(CouponsView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showProgress(int status) {
		// The status argument is sent under the ShopID key.
		RequestBuilder request = new DataBuilder(COUPONS_ALL_API)
				.putInt("ShopID", status)
				.build();
		api.send(request, new ResultHandler<CouponsListData>(view, CouponsListData.class) {
			@Override
			public void deliver(CouponsListData data) {
				view.showCoupons(data);
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
			}
		});
	}

	@Override
	public void showProgressRatio(int totalAmount, float discount) {
		// totalAmount goes out as the integer ShopID and discount as the float OrderAmount.
		RequestBuilder request = new DataBuilder(COUPONS_ENABLED_API)
				.putInt("ShopID", totalAmount)
				.putFloat("OrderAmount", discount)
				.build();
		api.send(request, new ResultHandler<CouponsListData>(view, CouponsListData.class) {
			@Override
			public void deliver(CouponsListData data) {
				view.showCouponsRefresh(data);
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
			}
		});
	}

	@Override
	public void showProgressRange(int pageIndex, int pageSize, int type) {
		// Sends page, size and type as PageIndex, PageSize and StatusID; the reply is parsed as
		// CouponsListByPerIDData, unlike the two lists above.
		RequestBuilder request = new DataBuilder(COUPONS_LIST_API)
				.putInt("PageIndex", pageIndex)
				.putInt("PageSize", pageSize)
				.putInt("StatusID", type)
				.build();
		api.send(request, new ResultHandler<CouponsListByPerIDData>(view, CouponsListByPerIDData.class) {
			@Override
			public void deliver(CouponsListByPerIDData data) {
				view.showCouponsByPerId(data);
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
			}
		});
	}

	@Override
	public void showEmpty(int id) {
		RequestBuilder request = new DataBuilder(RECEIVE_COUPONS_API)
				.putInt("CouponID", id)
				.build();
		// Parsed as a plain Object because the payload is not read; success only calls
		// showCouponsEmpty.
		api.send(request, new ResultHandler<Object>(view, Object.class) {
			@Override
			public void deliver(Object data) {
				view.showCouponsEmpty();
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
			}
		});
	}
}
