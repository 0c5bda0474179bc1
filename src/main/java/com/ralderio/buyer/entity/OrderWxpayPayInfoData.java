/*
 * Carries the seven values the server returns for paying one order through WeChat Pay. The getters
 * hand them back unchanged. Sign is computed over the other six, so altering any of them before
 * building the PayReq would make the payment fail its check.
 */
package com.ralderio.buyer.entity;

/**
 * The fields of a WeChat PayReq for one order, as the server signs them.
 */
public class OrderWxpayPayInfoData {
    private String AppId;
    private String PartnerId;
    private String PrepayId;
    private String Package;
    private String Noncestr;
    private String Timestamp;
    private String Sign;

    public String getAppId() {
        return AppId;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public String getPackage() {
        return Package;
    }

    public String getNoncestr() {
        return Noncestr;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getSign() {
        return Sign;
    }
}
