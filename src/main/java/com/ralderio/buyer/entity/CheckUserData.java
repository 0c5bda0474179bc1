package com.ralderio.buyer.entity;

/**
 * Reply of CheckUserRegisterMobile; ErrorCode 0 or 204 means the number is free.
 */
public class CheckUserData {
    /**
     * Any code other than 0 or 204 means the number can't be registered.
     */
    private int ErrorCode;
    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
