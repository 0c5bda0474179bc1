/*
 * Adds a SKU to the shopping cart with a quantity and a purchase source ID, and reports through an
 * EnableView. Success calls setEnabled(true), and any failure calls setEnabled(false) before
 * showing a message.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.RatingContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.EnableView;

public class ShoppingCartPresenter2 extends BasePresenter<EnableView>
		implements RatingContract {

	private DataModel api;

	public ShoppingCartPresenter2(EnableView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showRating(int skuId, int quantity, int purchaseSourceId) {
		view.showToast("加载中");
		RequestBuilder request = new DataBuilder("AndroidBuyerShoppingCartService/AddInShoppingCart")
				.putInt("SkuId", skuId)
				.putInt("Quantity", quantity)
				.putInt("PurchaseSourceId", purchaseSourceId)
				.build();
		api.send(request, new ResultHandler<Object>(view, Object.class) {
			@Override
			public void deliver(Object data) {
				view.setEnabled(true);
			}

			@Override
			public void showError(int code, String error) {
				view.setEnabled(false);
				// Code 5 gets fixed text asking the user to log in again in place of the server
				// message; every other code shows the server's own text.
				if (code == 5) {
					view.showMessage("您未登录或登录超时，请重新登陆");
				} else {
					view.showMessage(error);
				}
			}
		});
	}
}
