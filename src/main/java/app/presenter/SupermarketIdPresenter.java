/*
 * Fetches the supermarket shop ID and hands it to the SupermarketView together with the caller's
 * Runnable.
 */
package app.presenter;

import com.ralderio.buyer.json.RalderioSupermarketIDSC;

import app.base.BasePresenter;
import app.base.PostContract;
import app.model.DataModel;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.SupermarketView;

public class SupermarketIdPresenter extends BasePresenter<SupermarketView>
		implements PostContract {

	private DataModel api;

	public SupermarketIdPresenter(SupermarketView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void runOnUi(final Runnable runnable) {
		// The request carries no fields beyond the service path.
		api.send(new DataBuilder("AndroidBuyerShopQueryService/GetChaoShiID")
						.build(),
				new ResultHandler<RalderioSupermarketIDSC>(view, RalderioSupermarketIDSC.class) {
			@Override
			public void deliver(RalderioSupermarketIDSC idsc) {
				// The runnable is not run here; it goes to the view with the result. The failure
				// path never passes it on, so it reaches the view only after a successful lookup.
				view.showSupermarketId(idsc, runnable);
			}

			@Override
			public void showError(int code, String error) {
				view.showSupermarketError(code, error);
			}
		});
	}
}
