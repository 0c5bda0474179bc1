/*
 * Callbacks through which a view receives an address list, a saved address, a success flag paired
 * with a receive-address flag, or an empty result.
 */
package app.view;

import com.ralderio.buyer.entity.Address;

import java.util.ArrayList;

public interface AddressView extends BaseView {

    void showAddressList(ArrayList<Address> list);

    void showAddressState(boolean isSuccess, boolean isReceiveAddress);

    void showAddressSaved();

    void showNoData();
}
