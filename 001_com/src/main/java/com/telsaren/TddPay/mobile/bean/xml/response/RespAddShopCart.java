package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * DescriptionAddShopCart响应实体
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAddShopCart extends ResponseEntity {
    /**
     * 是否可以享受活动价格
     */
    public String whetherEnjoyActivityPrice;
    /**
     * 是否为活动商品
     */
    public String whetherActivityGoods;

}
