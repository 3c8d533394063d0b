package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 申请换货填写原因
 * */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindExchangeGoodsApply extends ResponseEntity {
	//  <goodsName>韩国 LG47寸网络液晶电视机中老人40\42\39\35寸32寸老人小区铰链式LED液晶电视</goodsName>
	public String goodsName;
	//	<specifications>黑色</specifications>
	public String specifications;
	//	<returnReason>商品质量问题</returnReason>
	public String returnReason;
	//	<explain>您所购买商品问题已消失</explain>
	public String explain;
	//	<goodsImg>图片路径(返回图片路径时带IP地址)</goodsImg>
	public String goodsImg;
	//	<returnGoodsImg>图片路径(返回图片路径时带IP地址)</returnGoodsImg>
	public String returnGoodsImg;

	// <changeId></changeId>
	public String changeId;

}
