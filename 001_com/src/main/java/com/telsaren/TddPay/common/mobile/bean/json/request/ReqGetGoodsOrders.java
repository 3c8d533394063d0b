package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 获取个人订单
 * Description 1-全部<br/>2-等待发货<br/>3-已发货<br/>4-待付款<br/>5-申请售后<br/>6-积分<br/>7-待发货(未付款订单分类)
 */
public class ReqGetGoodsOrders {
    /**
     * 查询类型
     */
    public String findType ;

}
