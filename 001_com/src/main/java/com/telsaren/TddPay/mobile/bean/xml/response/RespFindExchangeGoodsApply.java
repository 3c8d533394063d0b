package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 换货申请
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindExchangeGoodsApply extends ResponseEntity {
	/**
	 * 返回换货单号
	 */
	public String  changeId;
	/**
	 * 商品SKU图片
	 */
	public String  goodsImg;
	/**
	 * 商品SKU名称
	 */
	public String  goodsName;
	/**
	 * SKU规格
	 */
	public String  specifications;
	/**
	 * 说明
	 */
	public String  explain;
	/**
	 * 退货图片
	 */
	public String  returnGoodsImg;
	/**
	 * 退货原因
	 */
	public String  returnReason;

}
