package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

/**
 * 领取贝壳或者积分
 * 
 */
public class RespGetGoodsToPearlView extends ResponseEntity {

	/** 会员号 */
	public String memberNo;
	/** 商品id */
	public String goodsId;
	/** 商品名称 */
	public String goodsName;
	/** 商品图片路径 */
	public String pictureUrl;
	/** 商品贝壳单价 */
	public String goodsShellPrice;
	/** 商品人民币单价 */
	public String goodsRmbPrice;
	/** 获取时间 */
	public String finishTime;
	/** 获取贝壳数 */
	public String shellsCollection;
	/** 货架记录id */
	public String shelvesRecordId;
}
