package com.ralderio.buyer.entity;

/**
 * Reply to adding a purchase bill: the id of the new bill.
 */
public class AddPurchaseData {
    /**
     * Named as in the reply, since the field is read by its name.
     */
    private int PurchaseBillID;

    public int getPurchaseBillID() {
        return PurchaseBillID;
    }
}
