/*
 * Sends an edited address as ReceiveAddressEditCS and mirrors the outcome in a SwitchView. Success
 * calls setSwitchState(true) and failure calls it with false after the server error; showEmpty
 * follows either way.
 */
package app.presenter;

import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.json.ReceiveAddressEditCS;

import app.base.AddressEditContract;
import app.base.BasePresenter;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.view.SwitchView;

public class EditAddressPresenter extends BasePresenter<SwitchView>
	implements AddressEditContract {

	/**
	 * Set only in initModel, which must run before showAddressEdit sends anything.
	 */
	private DataModel api;

	public EditAddressPresenter(SwitchView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showAddressEdit(Address address) {
		view.showToast("处理中");
		api.send(new ReceiveAddressEditCS(address),
				new ResultHandler<ApiResponse>(view, ApiResponse.class) {
			@Override
			public void deliver(ApiResponse response) {
				view.showMessage("编辑成功");
				view.setSwitchState(true);
				view.showEmpty();
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
				view.setSwitchState(false);
				view.showEmpty();
			}
		});
	}
}
