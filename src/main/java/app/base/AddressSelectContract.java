/*
 * Declares one callback that passes a single Address to the implementer for showing.
 */
package app.base;

import com.ralderio.buyer.entity.Address;

public interface AddressSelectContract {
    void showAddress(Address address);
}
