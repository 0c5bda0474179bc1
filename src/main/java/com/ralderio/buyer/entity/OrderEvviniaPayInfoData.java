/*
 * Holds the H5 and app pay protocol strings with getters only; without setters, values arrive only
 * through reflection.
 */
package com.ralderio.buyer.entity;

public class OrderEvviniaPayInfoData {

    private String SubmitH5PayProtocolString;
    private String SubmitAppPayProtocolString;

    public String getSubmitH5PayProtocolString() {
        return SubmitH5PayProtocolString;
    }

    public String getSubmitAppPayProtocolString() {
        return SubmitAppPayProtocolString;
    }
}
