package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 红包订单列表Bean
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RedOrdersList {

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
     * 商品类型
     */
    public String orderType;
    /**
     * 红包状态
     */
    public String preState;
    /**
     * 基金名称
     */
    public String fundName;
    /**
     * 收益率
     */
    public String yield;
    /**
     * 基金净值
     */
    public String fundPrice;
    /**
     * 提现周期
     */
    public String remainingDay;
    /**
     * 总份数
     */
    public String prestoreAmount;
    /**
     * 申购结束时间
     */
    public String endTime;
    /**
     * 状态
     */
    public String preStateStr;
    /**
     * 客服信息
     */
    public String customService;
}
