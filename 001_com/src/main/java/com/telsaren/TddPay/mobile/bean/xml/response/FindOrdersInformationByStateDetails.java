package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Maps one contents element of an order detail. Unknown elements are ignored, and missing ones
 * leave their fields null, logisticsList included.
 */
@Root(name = "contents",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class FindOrdersInformationByStateDetails {
	//订单号
    public String ordersID;
    //订单详情ID || 订单状态(当订单状态是取消或删除的时候该属性为空)
    public String detailId;
    
    //当订单状态是拍卖或砍价不存在。ordIdStateStr这个属性为明文。ordIdState为密文
    //订单状态
    public String ordIdState;
    //订单状态
    public String outState;
    
    //订单状态一致带用于checkbox的enabled属性
    public String isShow;
    
    //商品份数
    public String bycount;
    //商品削价
    public String goodsDiscount;
    //商品限价
    public String discountPrice;
    //商品特价
    public String specialPrice;
    //商品市场价
    public String marketPrice;
    //商品会员价
    public String memberPrice;
    
    //商品第一序列值ID
    public String firValID;
    //商品第二序列值ID
    public String secValID;
    //商品第一序列名字
    public String hasValue1;
    //商品第二序列名字
    public String hasValue2;
    //商品第一序列属性
    public String formatName1;
    //商品第二序列属性
    public String formatName2;
    
    //商品实物类型
    //用来区分，0：实物商品，1：快递
    //也有 8 : 拳皇云快递
    public String goodsTitle;
    
    //商城版专享
    //0不是 1是
    public String isComplain;
    //0不是 1是
    public String ifComment;
    //0不是 1是
    public String isDay;
    //0不是 1是
    public String isAddEval;
    //0不是 1是
    public String isLife;
    
    //商品图片
    public String goodsImg;
    
    //购买商品类型的名字
    public String orderName;
    //商品名字
    public String goodsName;
    //商品Id
    public String goodsId;
    //商品番茄币
    public String fundAmount;
    //商品钱包金额
    public String accessoryMoney;
    //商品支付方式
    public String payMethod;
    
	//商品到付标志(应改为到付方式)
    public String payOnDelivery;
    
    //上门自提标志
    public String postalPayType;
    //上门自提标志中文描述
    public String postalPayTypeStr;
    
    
    //活动类型
    public String activity;
    
    //优惠类型
    public String fundType;
    
    //优惠名称
    public String fundName;
    
    //买家留言
    public String ordersMessage;
    
    //卖家编号
    public String memberNo;
    //0：第三方供应商;1:国内供应商;2:国际供应商(自营)
    public String supplierType;
    
    //催单标记值
    public String prolong;
    
    //订单详情物流信息
    public OrderLogisticsList logisticsList;
    
    //商家运营电话
    public String sellerNumber;
    
    //商家店铺名字
    public String shopName;
    
    /**
     * Field names double as XML element names. Renaming any field here means it is no longer
     * filled, and nothing reports it.
     */
    public String payTime;
    //商家到店的ID
    public String supplierNo;
    
    //预定商品的类型
    public String reserveType;
    //预定商品预定的时间
    public String reserveContent;
    
    //商品的发货属性
    public String sendGoodsType;
    
    
    /**
     * 收货人姓名
     */
    public String consignee;
    /**
     * 收货人地址
     */
    public String consigneeAddress;
    /**
     * businessPay为1表示可以在app支付
     */
    public String businessPay;
    
    /**
     * 联系电话
     */
    public String phone;
    
	/**
	 * Text form sent beside askReturnPayFlag, in the same way postalPayTypeStr sits beside
	 * postalPayType.
	 */
	public String askReturnPayFlagStr;
	public String askReturnPayFlag;

	/**
	 * Kept as the raw server string. Nothing in this bean parses it as a date.
	 */
	public String createTime;
    
    
   

}
