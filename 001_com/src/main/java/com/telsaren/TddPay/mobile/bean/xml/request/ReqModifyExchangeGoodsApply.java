/*
 * Holds the order ID, reason code, image, description and count sent to change an unreviewed
 * exchange application.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//修改换货的未审核的单子
@ReqParam({"ordersId", "returnReason","img","explain","goodsCount"})
public class ReqModifyExchangeGoodsApply {
	public String ordersId;//订单或订单明细的ID
	
	public String returnReason;//换货原因代码
	
	public String img;//附件图片
	
	public String explain;//换货描述
	
	public String goodsCount;//换货数量
}
