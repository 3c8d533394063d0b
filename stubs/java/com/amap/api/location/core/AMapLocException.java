package com.amap.api.location.core;

/**
 * Stand-in for AMap's AMapLocException (location SDK, not served by any registry): the error of
 * one fix, 0 when there is none.
 */
public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
