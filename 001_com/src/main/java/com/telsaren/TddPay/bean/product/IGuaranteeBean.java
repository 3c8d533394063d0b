/*
 * Exposes the list of Guarantee entries attached to a product.
 */
package com.telsaren.TddPay.bean.product;

import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;

import java.util.List;

public interface IGuaranteeBean {
    List<Guarantee> getGuaranteeList();
}
