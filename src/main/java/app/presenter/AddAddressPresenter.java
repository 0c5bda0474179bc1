/*
 * Submits a new shipping address and reports the outcome to a PageNumView. showAddress wraps the
 * address in ReceiveAddressAddCS and sends it through the DataModel that only initModel creates,
 * so initModel must have run first. Both result paths end with showEmpty.
 */
package app.presenter;

import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.json.ReceiveAddressAddCS;
import com.ralderio.buyer.json.UserReceiveAddressAddSC;

import app.base.AddressSelectContract;
import app.base.BasePresenter;
import app.model.DataModel;
import app.net.ResultHandler;
import app.view.PageNumView;

public class AddAddressPresenter extends BasePresenter<PageNumView>
	implements AddressSelectContract {

	private DataModel api;

	public AddAddressPresenter(PageNumView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showAddress(Address address) {
		view.showToast("处理中");
		api.send(new ReceiveAddressAddCS(address),
				new ResultHandler<UserReceiveAddressAddSC>(view, UserReceiveAddressAddSC.class) {
			@Override
			public void deliver(UserReceiveAddressAddSC sc) {
				view.showMessage("添加成功");
				// The server-assigned AddID reaches the view through showPageNum; the failure path
				// passes 0 in its place.
				view.showPageNum(sc.getAddID());
				view.showEmpty();
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
				view.showPageNum(0);
				view.showEmpty();
			}
		});
	}
}
