package com.ralderio.buyer.entity;

/**
 * A place where the buyer can collect the goods himself.
 */
public class AddressPickUp {
    /**
     * Read only, filled from the reply by field name.
     */
    private String PickUpAddress;

    public String getPickUpAddress() {
        return PickUpAddress;
    }
}
