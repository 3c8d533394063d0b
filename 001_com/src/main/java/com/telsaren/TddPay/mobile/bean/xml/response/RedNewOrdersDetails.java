package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 红包新订单详情Bean
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RedNewOrdersDetails {

    /**
     * 是否启动申购 true：启动 false：未启动
     */
    public String isStart;
    /**
     * 商品ID
     */
    public String ordersId;
    /**
     * 商品图片
     */
    public String ordersImg;
    /**
     * 商品名称
     */
    public String ordersName;
    /**
     * 基金名称
     */
    public String fundName;
    /**
     * 收益率
     */
    public String yield;
    /**
     * 会员价格
     */
    public String specialPrice;
    /**
     * 基金净值
     */
    public String fundPrice;
    /**
     * 标识 1=购买，2=申购
     */
    public String preState;
    /**
     * 提现周期
     */
    public String remainingDay;
    /**
     * 总份数
     */
    public String prestoreAmount;
    /**
     * 商品类型
     */
    public String orderType;
    /**
     * 优惠价格
     */
    public String discountPrice;
    /**
     * 优惠额度
     */
    public String discount;
    /**
     * 申请率（%）
     */
    public String applyMoney;
    /**
     * 申购开始时间
     */
    public String startTime;
    /**
     * 申购结束时间
     */
    public String endTime;
    /**
     * 快递方式：1-包邮，2-快递物流，3-物流到付
     */
    public String postalPayType;
    /**
     * 是否可申请基金
     */
    public String isCanApply;
    /**
     * 卖家会员号
     */
    public String sellerMemberNo;
    /**
     * 认购天数
     */
    public String prestoreDay;
}
