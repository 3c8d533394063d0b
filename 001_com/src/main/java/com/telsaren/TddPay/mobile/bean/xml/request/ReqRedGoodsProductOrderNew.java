/*
 * Carries the same goods-order parameters as ReqRedGoodsProductOrder, plus a card information id,
 * all as public String fields. Unlike that class, every field starts as an empty string. A field
 * the caller never sets therefore holds "" rather than null.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * These nineteen names follow the field order, and cardInfoID is the only one not present in
 * ReqRedGoodsProductOrder.
 */
@ReqParam({"goodsId", "buycount", "firValId", "secValId",
	"makeAddressId", "ordersMessages", "invoiceContent", "expressName",
	"expCompanyCode", "postalAmount", "paramId", "prestoreAmount","prestoreDays",
	"discount","fundCompanyId","branchcode","fundid","appamount","cardInfoID"})
public class ReqRedGoodsProductOrderNew {
	
	public String goodsId = ""; //商品id
	public String buycount = ""; //购买数量
	public String firValId = ""; //第一规格值id
	public String secValId = ""; //第二规格值id
	public String makeAddressId = ""; //选择的收货地址id
	public String ordersMessages = ""; //买家留言
	public String invoiceContent = ""; //发票信息
	public String expressName = ""; //配送方式
	public String expCompanyCode = ""; //运费模板id
	public String postalAmount = ""; //运费
	public String paramId = ""; //预定该商品的ID
	public String prestoreAmount = ""; //预存款金额
	public String prestoreDays = ""; //预存款天数
	public String discount = ""; //扣率对象ID
	public String fundCompanyId = ""; //支持基金卡的基金公司ID
	public String branchcode = ""; //开户网点branchcode
	public String fundid = ""; //开户网点返回的fundid或yhkh
	public String appamount = ""; //预存款转入金额
	public String cardInfoID = ""; //卡信息表id
	
}
