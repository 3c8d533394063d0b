/*
 * Carries one public pagePath string, null until a caller assigns it.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqPvAnalyse {
    public String pagePath;
}
