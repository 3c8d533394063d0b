package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Maps one column element of an order's goods. Here logisticsList is plain text, whereas
 * FindOrdersInformationByStateDetails uses OrderLogisticsList, so the two beans are not
 * interchangeable.
 */
@Root(name = "column",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class GoodsOrderInfo implements Serializable{

    /**后台为一个字符串*/
    public String logisticsList;
    /** 商品的状态 0:未发货 1：已发货  2：已收货 后台confirm */
    public String ordIdState;
    /** 商品id 详细Id*/
    public String detailId;
    /** 第一序列字段有序列还是没有序列*/
    public String firValID;
    /**第二序列字段有序列还是没有序列*/
    public String secValID;
    /** 该商品第一序列的名称*/
    public String hasValue1;
    /** 该商品第二序列的名称 ；规格：红色 标准版*/
    public String hasValue2;
    /**单品的份数*/
    public String bycount;
    /**单品的数量的金额*/
    public String goodsDiscount;
    /** 单品的商品固定的价格（例：限时抢购） */
    public String discountPrice;
    /**单品的商品特价 */
    public String specialPrice;
    /**单品的商品市场价格 */
    public String marketPrice;
    /** 单品的商品会员价格 */
    public String memberPrice;
    /**该商品的运费 */
    public String freight;
    /**商品的类型*/
    public String goodsTitle;
    /** 是否支持投诉*/
    public String isComplain;
    /**是否支持评论   0：可以评论 1：已评论 2：已过7天无法评论 3：无法评论 */
    public String ifComment;
    /**是否支持自动生活 */
    public String isLife;
    /** 后台确认*/
    public String reserveType;
    /**
     * These fields carry no notes. Like every field here they are strings and may be null.
     */
    public String memberNo;
    public String goodsName;
    public String goodsId;
    public String goodsImg;
    public String orderName;
    public String ordersID;
    /**商品的番茄币支付总支付 （由商品的总价格）*/
    public String fundAmount;
    /**商品的零钱支付 */
    public String accessoryMoney;
    /**订单在业务系统支付的金额*/
    public String businessPay;
    /**活动修改价格类型*/
    public String activity;
    /**优惠类型*/
    public String fundType;
    /**优惠名称 */
    public String fundName;
	/**是否支持货到付款，1支持货到付款 0:不支持   后台为货到付款的类型*/
    public String payOnDelivery;
    /**支持上门自提 */
    public String postalPayType;
	/**支持上门自提 汉语描述 */
    public String postalPayTypeStr;
    /** 关税信息*/
    public String tariff;
	/**商品的发货属性 0美自动生活 1充值类商品 2实物商品 3到店商品 4电子卡 5虚拟卡 6快递 */
    public String sendGoodsType;
    /**第一序列属性【红色】 第二序列属属性 【标准版】*/
    public String formatName1;
    public String formatName2;
    /**
     * Unannotated strings. FindOrdersInformationByStateDetails documents supplierType as 0, 1 or
     * 2.
     */
    public String supplierType;
    public String supplierNo;
    /** 订单支付的时间*/
    public String payTime;
    public String ordersMessage;
    /**预约商品类型  2:快递 3 到店 后台确认*/
    public String isDay;
    /**商品要求预约的时间 对于预约商品需要的预约时间*/
    public String reserveContent;
    /**是否支持撤销订单*/
    public String askReturnPayFlagStr;
    /**
     * The coded flag beside askReturnPayFlagStr. Read and compare it as text.
     */
    public String askReturnPayFlag;

}
