/*
 * One entry of the error-code JSON list, pairing a code with its user-facing message. Gson fills
 * the public fields by name, and ErrorCodeManager keys its map on errorCode.
 */
package com.telsaren.TddPay.network.errorcode.entity;

public class ErrorCode
{
    public String errorCode;
    public String userDescribe;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }
}
