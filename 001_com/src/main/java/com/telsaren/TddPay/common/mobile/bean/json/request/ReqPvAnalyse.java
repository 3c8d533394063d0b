package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: PV统计请求
 */
public class ReqPvAnalyse {

    /**
     * 页面Url
     */
    public String pagePath;
    
    
}
