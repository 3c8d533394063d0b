/*
 * Nine string parameters checked before goods can be ordered. The ReqParam list spells the first
 * name goodId, matching the field, so any rename must change both places.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @ClassName ReqCheckGoodsAdd
 * @Description 校验商品是否可以下单传参接口
 */
@ReqParam( { "goodId", "gfpId", "firValId", "secValId", "province", "city", "area", "goodsAccount", "goodsPrice" })
public class ReqCheckGoodsAdd
{
	public String goodId;
	public String gfpId;
	public String firValId;
	public String secValId;
	
	public String province;
	
	public String city;
	
	public String area;
	
	// Count and price are kept as strings; nothing here parses or validates them.
	public String goodsAccount;
	
	public String goodsPrice;
}
