package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Binds one column element. Every field is an optional string that stays null when absent,
 * including prices, counts and flags that callers must parse.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class GoodsOrderInfo implements Serializable{
	
	
	/**
	 * Read as the text of a logisticsList element, not as a nested structure.
	 */
	public String logisticsList;
	
//	金额（正常情况为SP的销售价格）
	public String specialPrice;  
//	商品数量
	public String bycount;
//	商品购物车表自增ID（对应不同的订单，唯一）
	public String detailId;
//	订单ID
	public String ordersID;
//	订单名称
	public String orderName;
//	订单表中的用户ID（正常可能为空）
	public String memberNo;
//	商品ID（商品换货、售后时使用）
	public String goodsId;
//	商品类型（0001积分商品 0002优惠商品 0003转售商品）（商品换货、售后时使用）
	public String supplierType;
//	商家编码（商品换货用，商品售后用（苹果上线前））
	public String supplierNo;
//	市场价（单位：元）
	public String marketPrice;
//	芬豆价（单位：元）
	public String memberPrice;
//	中转ID（区分是否是包邮卡，如果此ID有值，且订单中表达亚包邮卡，则标题使用“商品名称”，图片使用“包邮卡默认图片”）其他都直接显示商品名称
	public String firValID;
//	中转ID（区分是否是积分兑换商品，如果有值，则标题/图片/金额均变成第二个ID对应的积分商品图片/名称/积分值）。
	public String secValID;
//	规格名称1
	public String formatName1;
//	规格名称2
	public String formatName2;
//	订单状态
	public String ordIdState;
//	实际支付金额
	public String fundAmount;
//	红包数量（0个）
	public String fundType;
//	资金名称
	public String fundName;
//	实际运货运费（总的运费）
	public String discountPrice;
//	附加费金额（对应展示为：保险、数量组成）
	public String accessoryMoney;
//	时间（0，未知意义）
	public String isDay;
//	是否是生活商品（1是，非1，否）
	public String isLife;
//	未知意义
	public String hasValue1;
//	业务请求体
	public String reserveContent;
//	订单信息标识
	public String ordersMessage;
	//前端中转变量
	public String ifComment;
	// 投诉标签（1，商品可投诉；2，商品不可投诉；选false不展示投诉按钮）
	public String isComplain;
	// 是否是货到付款（1，是，0，否）
	public String payOnDelivery;
	// 商品图片
	public String goodsImg;
	// 商品名称
	public String goodsName;
	/**
	 * Bound from goodsTitle, separate from goodsName; null when the response omits it.
	 */
	public String goodsTitle;
	// 规格名称1
	public String hasValue2;
	// 商品是否可退换?：（1商品可退换、2商品不可退换 、3商品是服务类型）（按此标识显示快递/厂家信息）
	public String postalPayType;
	// 商品是否可退换?：（1商品可退换、2商品不可退换 、3商品是服务类型）（按此标识显示快递/厂家信息）
	public String postalPayTypeStr;
	// 申请退款（0，未申请；1，退款中；2，完成退款；3，无法退款）
	public String askReturnPayFlag;
	// 订单退款标识前台转换（askReturnPayFlagStr）
	public String askReturnPayFlagStr;
	// 芬豆商品折后金额
	public String goodsDiscount;
	// 1.当为套装时 套装标识“套装:m”
	public String reserveType;
	// 优惠方式
	public String activity;
	// 支付时间
	public String payTime;
	// 商家付款省支付券和票据使用费
	public String businessPay;
	// 换货时判断采用哪个接口提交申请
	public String sendGoodsType;
	//运费
	public String freight;
	//关税
	public String tariff;
	
}
