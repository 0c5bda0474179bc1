/*
 * Declares one callback that hands a single Address to the implementer.
 */
package app.base;

import com.ralderio.buyer.entity.Address;

public interface AddressEditContract {
    void showAddressEdit(Address address);
}
