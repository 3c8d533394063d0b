package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Filled from each column element that OrdersListDetail collects in its inline list. Renaming a
 * field drops that value without any error.
 */
@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class NewOrder{
	public String activity; //活动编号
	public String pastTime;
	public String memberPrice;
	public String accessoryMoney;
	public String supplierType;
	public String payTime;//支付时间
	public String specialPrice;//可定金抵扣
	public String evalImg;
	public String preState;
	public String prestoreMoney; //定金
	public String odGoodsImg; //商品图片
	public String goodsName; //商品名称
	public String hasValue1;//规格1的值
	public String hasValue2;//规格2的值
	public String detailId;//订单详情
	public String goodsId;//商品id
	public String formatName2;//规格2
	public String formatName1;//规格1
	public String evalContent;
	public String marketPrice;//零售价
	public String breachMoney; //违约金
	public String prolong; //是否展期
	public String prestoreId; //对应的旺季id
	public String distanceDays; //距离馈赠剩余的时间
	public String isSevenDay;//是否支持7天退货
	public String completeDays; //距离完成还有多长时间
	public String ifComment;//是否评论
	public String bycount;
	/**
	 * The sense is reversed here: 1 means not an honest-goods item and 2 means it is.
	 */
	public String isHonest; //是否诚信商品 1不是 2是
	public String prestoreDay; //原始定金阶段（30，60，90）
	public String isAddEval;//1 未追加评论 2 已追加评论
}
