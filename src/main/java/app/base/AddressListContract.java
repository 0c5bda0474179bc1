/*
 * Declares callbacks that show, remove or select a single Address, and one that clears all
 * addresses.
 */
package app.base;

import com.ralderio.buyer.entity.Address;

public interface AddressListContract {
    void showAddressItem(Address address);

    void clearAddresses();

    void removeAddress(Address address);

    void selectAddress(Address address);
}
