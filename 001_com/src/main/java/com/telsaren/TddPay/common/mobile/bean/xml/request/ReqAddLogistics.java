/*
 * Request attaching return or exchange logistics to an application; the six @ReqParam names match
 * the six string fields one to one.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "changeId", "logisticsCompany", "logisticsNumber", "explain", "img", "type" })
public class ReqAddLogistics
{
    public String changeId;// 申请单id
    public String logisticsCompany;// 物流公司
    public String logisticsNumber;// 物流单号
    public String explain;// 订单说明
    public String img;/*每组图片的不同url用","分隔*/
    public String type;/*1.供求/退货 ，2.供求/换货  (退货传1，换货传2) */
}
