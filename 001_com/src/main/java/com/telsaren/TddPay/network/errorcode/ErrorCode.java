/*
 * Plain pair of an error code and its user-facing description; saveErrorInfo writes these pairs
 * into the ErrorRecord table.
 */
package com.telsaren.TddPay.network.errorcode;

public class ErrorCode {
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
