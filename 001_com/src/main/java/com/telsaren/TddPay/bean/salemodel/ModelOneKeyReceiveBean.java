/*
 * Stores both coupon results as raw, unparsed strings. The class never decodes them, and either
 * may be null if unset.
 */
package com.telsaren.TddPay.bean.salemodel;

import com.telsaren.TddPay.bean.DataPacket;

/**
 * 功能: 营销模板一键领取成功后,返回优惠券列表的实体
 * 
 */
public class ModelOneKeyReceiveBean extends DataPacket {

	private static final long serialVersionUID = 2612291098192154432L;
	private String couponList;//优惠券id和状态的集合,格式如下:"[{"couponId":"id","detailState":"1"},{"couponId":"id","detailState":"1"}]"
	/**
	 * This has a different shape from couponList, so the two cannot be read with the same parser.
	 */
	private String respBak;//优惠券id的集合,格式如下:"couponId":"id";"couponId":"id";"couponId":"id".
	
	public String getRespBak() {
		return respBak;
	}

	public void setRespBak(String respBak) {
		this.respBak = respBak;
	}

	public String getCouponList() {
		return couponList;
	}

	public void setCouponList(String couponList) {
		this.couponList = couponList;
	}
}
