/*
 * Holds a single int Count, read through getCount, which is 0 until it is assigned.
 */
package com.ralderio.buyer.entity;

public class ShoppingCartCountData {

    private int Count;

    public int getCount() {
        return Count;
    }

}
