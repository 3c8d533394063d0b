package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 商品的活动信息
 */
@Root(name="activityMessage",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class GoodsActivityMessage {
	
    /** 活动类型 */
    public String activityType;
    /** 商品原价 */
    public String originalPrice;
    /** 活动价格 */
    public String activityPrice;
    /** 折扣描述 */
    public String discount;
    /** 活动参与人数 */
    public String activityNum;
    /** 活动开始时间 */
    public String startDate;
    /** 活动的Banner */
    public String banner;
    /** 活动结束时间 */
    public String endDate;
    /** 服务器时间 */
    public String serverDate;
    /** 商品状态 */
    public String state;
    /**现价为计价格=0*/
    public String saveMoney;
    

}
