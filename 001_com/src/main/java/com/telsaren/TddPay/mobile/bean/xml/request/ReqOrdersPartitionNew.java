/*
 * Holds the parameters for splitting chosen goods into orders. Several are optional: accessoryId
 * and isWholesale are sent only when needed, couponId holds an empty value for goods that are not
 * cross-border, and enterTag 1 turns on the cross-border check.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"goodsIdArray","accessoryId","isWholesale","whereCome","couponId","makeAddressID","enterTag"})
public class ReqOrdersPartitionNew {
	public String goodsIdArray;//商品ID数组
	
	public String accessoryId;//附件名称，若产生订单时需要上传截图等附件时，则需传附件ID,不需要则不传
	
	public String isWholesale;//是否论斤或论箱，若论斤或论箱则传1，否则不传
	
	public String whereCome;//是否是潮共享调用（传送shareMember）
	
	public String couponId;// 优惠券ID（若海淘商品则为海淘优惠券ID）非海淘商品传""(空格)
	
	public String makeAddressID;//地址ID
	
	/**
     * 1需要海淘验证         空(不传)    原流程不需要验证，默认可以购买
     */
    public String enterTag;
	
}
