package com.telsaren.TddPay.bean.shop.order.service;

import java.io.Serializable;

/**
 * Every field, including amounts, counts and 0/1 flags, is a String, so callers parse before
 * arithmetic and compare flags as text. Per the field notes, amount is unit price times count
 * minus freight (fundName) and merchant payment (businessPay); discount and tmpAmount also drop
 * freight when returnMoney is 0.
 */
public class OrderServiceBean implements Serializable {

	/**
	 * 订单详单ID
	 */
	public String detailId;
	
	/**
	 * 订单ID
	 */
	public String ordersId;
	
	/**
	 * 类型：serveType 售后申请:0,售中申请:1
	 */
	public String serveType;
	
	/**
	 * 判断标记：judgeRecord  申请售后服务：0,修改售后服务：1
	 */
	public String judgeRecord;
	
	/**
	 * 门店名称
	 */
	public String shopName;
	
	/**
	 * 退货申请ID
	 */
	public String returnID;
	
	/**
	 * 商品名称
	 */
	public String goodsName;
	
	/**
	 * 商品ID
	 */
	public String goodsId;
	
	/**
	 * 商品标题
	 */
	public String goodsTitle;
	
	/**
	 * 商品图片
	 */
	public String goodsImg;
	
	/**
	 * 会员编号
	 */
	public String memberNo;
	
	/**
	 * 商品个数
	 */
	public String byCount;
	
	/**
	 * 特价
	 */
	public String specialPrice;
	
	/**
	 * 填写原因
	 */
	public String returnReason;
	
	/**
	 * 填写说明
	 */
	public String returnExplain;
	
	/**
	 * 是否退运费 returnMoney：0-不退邮费，1-退邮费
	 */
	public String returnMoney;
	
	/**
	 * 自定义格式1
	 */
	public String formatName1;
	
	/**
	 * 自定义格式2
	 */
	public String formatName2;
	
	/**
	 * 自定义格式参数值1
	 */
	public String hasValue1;
	
	/**
	 * 自定义格式参数值2
	 */
	public String hasValue2;
	
	/**
	 * 是否打开添加历史弹出框,默认未打开为1，为0时打开
	 */
	public String isReturn;
	
	/**
	 * 留言图片
	 */
	public String returnImg;
	
	/**
	 * 申请总金额(单价*购买数量-x-y)
	 */
	public String amount;
	
	/**
	 * 退款总金额：totalReturnGoodsPrice
	 */
	public String totalReturnGoodsPrice;
	
	/**
	 * x = 运费
	 */
	public String fundName;
	
	/**
	 * fundType = motionBonus
	 */
	public String fundType;
	
	/**
	 * fundAmount = motionAmount
	 */
	public String fundAmount;
	
	/**
	 * y = 商家付款（铜钱）
	 */
	public String businessPay;
	
	/**
	 * 申请退货商品总金额（根据 “是否退运费” 来确定，如果不退运费，则最后的总金额需要扣减运费）
	 */
	public String discount;
	/**
	 * 临时价格（根据 “是否退运费” 来确定，如果不退运费，则最后的总金额需要扣减运费）
	 */
	public String tmpAmount;
	
	/**
	 * 优惠价格
	 */
	public String discountPrice;
	
}
