package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Strict is off, so elements this class does not declare are skipped instead of failing the parse.
 * With required=false, any absent field stays null.
 */
@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindOrderInfoDetail {
	public String couponsPrice; //优惠金额
	public String createTime; //订单创建时间
	public String expCompanyCode;//快递公司代码
	public String expCompanyName; //快递公司名称
	public String expCompanyPrice;//物流费用
	public String expireTime;//订单过期时间
	public String fullTotalPrice;//满额优惠金额
	public String invoiceContent;//发票内容
	public String invoiceRise;//发票抬头
	public String invoiceType;//发票类型
	public String isManylogistics ;//是否存在多物流
	/**
	 * Fields are matched to element names exactly, so this one must stay spelled isVirturalOrder
	 * to keep being filled.
	 */
	public String isVirturalOrder ;//是否包含虚拟商品
	public String ordersReserveType;
	public String postalIDS ;//物流编号
	public String postalPayType;//邮费付费类型
	public String postalPayTypeDes;//邮费付费描述
	public String subOrdersId;//子订单id
	public String totalOrderId;//总订单id
	public String totalPrice;//优惠前总价
	public String remainingMoney;//剩余待付款
    public String paidMoney;//收入
    public String consignee;//收件人
    public String consigneeAddress;//收货详细地址
    public String payMethod;//支付方式
    public String totalAmount;//总金额
    public String sumTariff;//关税
    public String sumFreight;//运费,
    public String phone;//联系方式
    public String totalGoodsNum;
}
