/*
 * Keeps the buyer's shipping addresses in one in-memory list and keeps it in step with server
 * calls and local edits. clearAddresses replaces the list from the server, and showAddressItem
 * deletes an address on the server and then locally. removeAddress merges edited fields into the
 * matching entry, and selectAddress inserts a new one. The merge and insert paths keep a default
 * address at index 0 with every other entry marked non-default.
 */
package app.presenter;

import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.json.ReceiveAddressListSC;

import app.base.AddressListContract;
import app.base.BasePresenter;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.AddressView;

import java.util.ArrayList;

public class AddressListPresenter extends BasePresenter<AddressView>
		implements AddressListContract {

	private DataModel api;
	/**
	 * This same list instance is handed to showAddressList, and later deletes and edits change it
	 * in place.
	 */
	private ArrayList<Address> addresses = new ArrayList<>();

	public AddressListPresenter(AddressView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void clearAddresses() {
		view.showToast("加载中");
		api.send(new DataBuilder("AndroidBuyerAddressQueryService/GetShippingAddressList").build(),
				new ResultHandler<ReceiveAddressListSC>(view, ReceiveAddressListSC.class) {
			@Override
			public void deliver(ReceiveAddressListSC sc) {
				// Clearing first makes each successful load replace the held entries instead of
				// appending to them.
				addresses.clear();
				addresses.addAll(sc.getShippingAddressList());
				view.showEmpty();
				view.showAddressSaved();
				view.showAddressList(addresses);
			}

			@Override
			public void showError(int code, String error) {
				view.showEmpty();
				view.showNoData();
			}
		});
	}

	@Override
	public void showAddressItem(final Address address) {
		view.showToast("处理中");
		api.send(new DataBuilder("AndroidBuyerAddressService/DeleteShippingAddress")
						.putInt("AddID", address.getAddID())
						.build(),
				new ResultHandler<ApiResponse>(view, ApiResponse.class) {
			@Override
			public void deliver(ApiResponse response) {
				view.showMessage("删除成功");
				// Runs only after the server confirms the delete; List.remove matches by equals,
				// so with no match the list stays as it was.
				addresses.remove(address);
				// The second flag tells the view whether any address remains; deleting the only
				// address leaves size 0 and passes false.
				view.showAddressState(true, addresses.size() > 0);
				view.showEmpty();
			}

			@Override
			public void showError(int code, String error) {
				view.showMessage(error);
				view.showAddressState(false, addresses.size() > 0);
				view.showEmpty();
			}
		});
	}

	@Override
	public void removeAddress(Address address) {
		if (address == null) { return; }
		// Entries are matched by AddID, and the first match wins.
		Address last = null;
		for (Address item : addresses) {
			if (address.getAddID() == item.getAddID()) {
				last = item;
				break;
			}
		}
		// With no matching AddID nothing changes; otherwise fields are copied onto the existing
		// object, so the same instance stays in the list.
		if (last != null) {
			last.setIsDefault(address.isDefault());
			last.setMobile(address.getMobile());
			last.setPostcode(address.getPostcode());
			last.setAddress(address.getAddress());
			last.setLinkMan(address.getLinkMan());
			last.setAddressID(address.getAddressID());
			last.setArea(address.getArea());
			last.setCity(address.getCity());
			last.setCountry(address.getCountry());
			last.setRegion(address.getRegion());
			// Example: with [A default, B, C] and B edited to default, B moves to the front giving
			// [B, A, C], and only B keeps the flag.
			if (last.isDefault()) {
				addresses.remove(last);
				addresses.add(0, last);
				// 将其他设置为非默认
				for (Address item : addresses) {
					item.setIsDefault(last == item);
				}
			}
		}
	}

	@Override
	public void selectAddress(Address address) {
		if (address == null) { return; }
		// 添加进集合
		if (address.isDefault()) {
			// Clearing every flag before inserting at index 0 leaves the new address as the only
			// default, at the front; a non-default one is appended.
			for (Address item : addresses) {
				item.setIsDefault(false);
			}
			addresses.add(0, address);
		} else {
			addresses.add(address);
		}
	}
}
