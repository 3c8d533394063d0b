/*
 * Adds the goods type and the ProductShop on top of the guarantee list from IGuaranteeBean.
 */
package com.telsaren.TddPay.bean.product;

import com.telsaren.TddPay.mobile.bean.xml.response.ProductShop;

public interface IShopInformationBean extends IGuaranteeBean {

    /**
     * 获得商品产品服务/商品类别
     * 通用提交XML中，判断商品类型
     *
     * @return
     */
    String getGoodsType();

    /**
     * 获得商品门店
     *
     * @return
     */
    ProductShop getShop();
}
