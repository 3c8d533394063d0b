package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "contents",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class NewOrderDetail implements Serializable{
	public String sellerType;
	public String ordersID;//订单Id
	public String isDay;
	public String ordersMessages; //订单编码
	public String goodsTotalNum; 
	
	public String postalIDS; //物流编号
	public String payOnDelivery; //是否货到付款
	
	public String ordersName;//订单名称
	public String amount;//订单金额
	public String consignee;//收件人
	public String isManylogistics; //是否多个物流
	public String goodsImg; //商品图片
	public String createTime; //订单创建时间
	public String shopName; //店铺名
	public String outState; //订单状态 1:买家已下单但未付款     21.卖家接单 22.已发货   23.工单驳回     24.评论状态
	public String ordersReserveType;
	public String expCompanyCode; //快递公司代号
	public String expCompanyName; //快递公司名称
	public String expCompanyPrice; //快递费用
	public String postalPayType; //物流费用支付方类型 1：买家支付2：卖家支付
	public String postalPayTypeDes; //1:买家支付2：卖家支付
	public String businessPay;//平台支付
	public String sumTariff; //关税
	public String sumFreight; //运费
	public String totalOrdersDetail; //订单详情页，多个则显示多个操作按钮
	/**
	 * Filled from the nested ordersListDetail element through OrdersListDetail. It is null when
	 * that element is absent, so check it before reading its list.
	 */
	public OrdersListDetail ordersListDetail; //订单商品详情
	public String isComplain; //1、不可以申诉 2，可以申诉
    public String isReseal;     // 1：显示，2：不显示
    public String isShow;       // 1：显示，2：不显示
    public String isOrderTotal;
    public String morePayMoney;
    /**
     * Several detail ids arrive in this one string, joined with the separator noted above; split
     * on it before use.
     */
    public String detailIds;  //当前订单为超套餐订单时，进行多订单支付，传值（ordersID相同的情况下，同时去掉二个或多个值，用“，”分开）
    
    public String sellerNumber;
}
