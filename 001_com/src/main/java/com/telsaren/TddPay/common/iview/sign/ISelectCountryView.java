package com.telsaren.TddPay.common.iview.sign;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.ISetListView;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;

/**
 * 接口ISelectCountryView
 */
public interface ISelectCountryView extends IBaseUIView, ISetListView<FindCountry> {
}
