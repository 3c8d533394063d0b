/*
 * Receives the tariff explanation entries as a list; it does not extend IBaseUIView.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.mobile.bean.xml.response.RespProductTariffIllustration;

import java.util.List;

/**
 * 税费说明得到优化接口
 *
 */
public interface ITaxationView {
    void setData(List<RespProductTariffIllustration> data);
}
