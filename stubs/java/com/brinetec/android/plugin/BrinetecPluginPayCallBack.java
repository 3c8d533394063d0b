/* Stand-in for the Brinetec online bank-card payment plug-in: the result interface the app implements. */
package com.brinetec.android.plugin;

public interface BrinetecPluginPayCallBack {
    /**
     * @param result  the payment's result as JSON (respCode, respDesc, the order's fields, Status), or null
     * @param errCode the plug-in's own error code, null when it ran
     * @param errMsg  the plug-in's error text
     */
    void callBack(String result, String errCode, String errMsg);
}
