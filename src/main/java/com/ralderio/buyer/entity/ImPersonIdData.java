/*
 * Wraps one IM user id string, read through getIMUID; no method here sets it.
 */
package com.ralderio.buyer.entity;

/**
 * IM personid
 */

public class ImPersonIdData {
    private String IMUID;

    public String getIMUID() {
        return IMUID;
    }
}
