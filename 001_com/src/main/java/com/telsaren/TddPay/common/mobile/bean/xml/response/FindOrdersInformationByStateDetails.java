package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Binds one contents element. Every field is an optional string, including amounts, counts and
 * flags, so callers parse and null-check them. logisticsList is the only nested element and binds
 * to OrderLogisticsList through its field name.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "contents", strict = false)
public class FindOrdersInformationByStateDetails {
	// 商品购物车表自增ID（对应不同的订单，唯一）
	public String detailId;
	// 订单ID
	public String ordersID;
	// 订单名称
	public String orderName;
	// 订单表中的用户ID（正常可能为空）
	public String memberNo;
	// 商品ID（商品换货、售后时使用）
	public String goodsId;
	// 商品类型（0001积分商品 0002优惠商品 0003转售商品）（商品换货、售后时使用）
	public String supplierType;
	// 商家编码（商品换货用，商品售后用（苹果上线前））
	public String supplierNo;
	// 市场价（单位：元）
	public String marketPrice;
	// 芬豆价（单位：元）
	public String memberPrice;
	// 数量
	public String bycount;
	// 中转ID（区分是否是包邮卡，如果此ID有值，且订单中表达亚包邮卡，则标题使用“商品名称”，图片使用“包邮卡默认图片”）其他都直接显示商品名称
	public String firValID;
	// 中转ID（区分是否是积分兑换商品，如果有值，则标题/图片/金额均变成第二个ID对应的积分商品图片/名称/积分值）。
	public String secValID;
	// 规格名称1
	public String formatName1;
	// 规格名称2
	public String formatName2;
	// 收货地址（未定项，目前返回为空）
	public String consigneeAddress;
	// 收件人（未定项，目前返回为空）
	public String consignee;
	// 联系电话（未定项，目前返回为空）
	public String phone;
	// 支付方式（1.微信 2.支付宝 3.银联）
	public String payMethod;
	// 支付金额（总的商品购买金额 （爸爸里面的brotherset之和）
	public String outState;
	// 订单状态
	public String ordIdState;
	// 实际支付金额
	public String fundAmount;
	// 红包数量（0个）
	public String fundType;
	// 资金名称
	public String fundName;
	// 分包金额（0元，服务端未赋值）
	public String specialPrice;
	// 实际运货运费（总的运费）
	public String discountPrice;
	// 附加费金额（对应展示为：保险、数量组成）
	public String accessoryMoney;
	// 下单时间（yyyy-mm-dd hh:mm:ss）
	public String createTime;
	// 时间（0，未知意义）
	public String isDay;
	// 是否是生活商品（1是，非1，否）
	public String isLife;
	// 未知意义
	public String hasValue1;
	// 业务请求体
	public String reserveContent;
	// 公司ID
	public String sellerNumber;
	// 1只有商品是取消、2商品可退换、3商品订单完成（按此改变对应订单按钮显示内容）
	public String postalPayType;
	// 商品是否可退换?：（1商品可退换、2商品不可退换 、3商品是服务类型）（按此标识显示快递/厂家信息）
	public String postalPayTypeStr;
	// 1主订单支付成功、1主订单id无值、辅订单未被支付、2全步骤完成（主订单支付成功时，为0的为1）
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
	 * Bound from a goodsTitle child element, separate from goodsName; null when the response
	 * leaves it out.
	 */
	public String goodsTitle;
	// 规格名称1
	public String hasValue2;

	// 申请退款（0，未申请；1，退款中；2，完成退款；3，无法退款）
	public String askReturnPayFlag;
	// 订单退款标识前台转换（askReturnPayFlagStr）
	public String askReturnPayFlagStr;
	// 物流信息
	public OrderLogisticsList logisticsList;
	// 芬豆商品折后金额[整数]
	public String goodsDiscount;
	// 商家名称
	public String shopName;
	// 可延长时间
	public String prolong;

	// 支付时间
	public String payTime;
	// 优惠方式
	public String activity;
	// 营销活动类型
	public String reserveType;
	// 商品换货、退款，商品是否可点击，判断值（1，可以，0不可以）
	public String isAddEval;
	/**
	 * 换货时判断采用哪个接口提交申请
	 */
	public String sendGoodsType;
	
	/**
	 * Bound from a businessPay element; null when absent, with no default set here.
	 */
	public String businessPay;
}
