/*
 * Holds the parameters for placing a goods order as public String fields that the caller fills in
 * directly. Every value is carried as text, including counts and amounts such as buycount,
 * postalAmount and prestoreAmount, so the caller formats them. Any field left unset stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * The eighteen names listed here match the eighteen public fields one for one and in the same
 * order.
 */
@ReqParam({"goodsId", "buycount", "firValId", "secValId",
		"makeAddressId", "ordersMessages", "invoiceContent", "expressName",
		"expCompanyCode", "postalAmount", "paramId", "prestoreAmount","prestoreDays",
		"discount","fundCompanyId","branchcode","fundid","appamount"})
public class ReqRedGoodsProductOrder {
	/** 商品id */
	public String goodsId;
	/** 购买数量 */
	public String buycount;
	/** 第一规格值id */
	public String firValId;
	/** 第二规格值id */
	public String secValId;
	/** 选择的收货地址id */
	public String makeAddressId;
	/** 买家留言 */
	public String ordersMessages;
	/** 发票信息 */
	public String invoiceContent;
	/** 配送方式 */
	public String expressName;
	/** 运费模板id */
	public String expCompanyCode;
	/** 运费 */
	public String postalAmount;
	/** 预定该商品的ID */
	public String paramId;
	/** 预存款金额 */
	public String prestoreAmount;
	/** 预存款天数 */
	public String prestoreDays;
	/** 扣率对象ID*/
	public String discount;
	/** 支持基金卡的基金公司ID*/
	public String fundCompanyId;
	/** 开户网点branchcode*/
	public String branchcode;
	/** 开户网点返回的fundid或yhkh*/
	public String fundid;
	/** 预存款转入金额*/
	public String appamount;
}
