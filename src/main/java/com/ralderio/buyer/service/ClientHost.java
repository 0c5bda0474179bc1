/*
 * Implemented by MessageService, which stores the callback passed to setCallback.
 */
package com.ralderio.buyer.service;

public interface ClientHost {
    void setCallback(ClientCallback callback);
}
