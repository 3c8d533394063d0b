package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 查看业务编号
 *
 */
@ReqParam({ "pageNum", "pageSize" })
public class ReqRechargeIndex {
    /**
     * 当前页
     */
    public String pageNum;
    /**
     * 每页条数
     */
    public String pageSize;
}
