/*
 * Submits a bulk purchase request with contact name, mobile, demand text and an attached file's ID
 * and path. The view learns the result through one method: showInputResult gets null on success
 * and the error text on failure, so null is the success signal.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.OrderInfoContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.InputView;

public class LargeCargoPresenter extends BasePresenter<InputView>
		implements OrderInfoContract {

	private DataModel api;

	public LargeCargoPresenter(InputView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api =new DataModel();
	}

	@Override
	public void showOrderInfo(String perName, String mobile, String purchasingDemand
			, String fileId, String filePath) {
		RequestBuilder request = new DataBuilder("AndroidBuyerLargeCargoService/AddPurchaseMessage")
				.putString("PerName", perName)
				.putString("Mobile", mobile)
				.putString("PurchasingDemand", purchasingDemand)
				.putString("FileID", fileId)
				.putString("FilePath", filePath)
				.build();
		// The response is parsed as Object and ignored; only success or failure matters.
		api.send(request, new ResultHandler<Object>(view, Object.class) {
			@Override
			public void deliver(Object data) {
				view.showInputResult(null);
			}

			@Override
			public void showError(int code, String error) {
				view.showInputResult(error);
			}
		});
	}
}
