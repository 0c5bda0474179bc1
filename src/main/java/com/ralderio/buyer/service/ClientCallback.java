/*
 * Callback contract through which a ClientHost delivers integer event ids.
 */
package com.ralderio.buyer.service;

public interface ClientCallback {
    void onEvent(int eventId);
}
