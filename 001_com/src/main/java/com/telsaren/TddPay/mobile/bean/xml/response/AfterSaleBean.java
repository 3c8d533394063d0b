/*
 * Binds one after-sale column through Simple XML; each field takes the text of the element with
 * the same name and is null when that element is missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AfterSaleBean {
    public String businessId;//返回业务id
    public String businessName;//返回业务名称
    public String businessType;//返回业务方式 1001:退款，1002:退货退款，1003:换货
    public String businessState;//业务状态
    public String customService;//客服热线
    public String goodsImg;//商品图片
    public String goodsName;//商品名称
    public String goodsFormatName;//商品规格名称
    public String shopUrl;//商铺URL
    public String shopName;//商铺名称
    /**
     * returnMoney and returnCount are kept as text, so any sum or comparison must parse them
     * first.
     */
    public String returnMoney;//退款金额
    public String returnCount;//退货数量
}
