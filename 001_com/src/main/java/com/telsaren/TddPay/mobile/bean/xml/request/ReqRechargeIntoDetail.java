package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 查询充值宝转入的明细
 *
 */
@ReqParam({ "pageNum", "pageSize", "rechargeIntoId" })
public class ReqRechargeIntoDetail {
    /**
     * 当前页
     */
    public String pageNum;
    /**
     * 每页多少条
     */
    public String pageSize;
    /**
     * 充值宝业务编号
     */
    public String rechargeIntoId;
}
