/*
 * Shared keys for the error-code feature: the service target, the intent extra, the preferences
 * file, the MD5 key pattern, the request method and the log tag.
 */
package com.telsaren.TddPay.network.errorcode.constant;

public interface ErrorCodeConstant
{
    String HOST_ERROR_CODE = "com.telsaren.TddPay.network.errorcode.service.ErrorCodeService";
    String PARAM_UPDATE = "param_update";

    String PREFERENCES = "com.telsaren.errorcode";
    /**
     * Formatted with the language, so "en" gives the key "en_md5".
     */
    String FORMAT_PARAM_MD5 = "%s_md5";
    String DEFAULT_MD5 = "0000";

    String METHOD_ERROR_CODE = "getErrorCodeNew";

    String LOG_TAG = "ErrorCode";
}
