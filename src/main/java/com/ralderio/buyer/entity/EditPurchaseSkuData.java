/*
 * Carries one integer NewPrice that callers can read, but no method here sets it.
 */
package com.ralderio.buyer.entity;

public class EditPurchaseSkuData {
    private int NewPrice;

    public int getNewPrice() {
        return NewPrice;
    }
}
