/*
 * View for choosing a pay method. It adds a history entry and a split-pay toggle to the shared
 * list of supported pay types.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.ISetListView;
import com.telsaren.TddPay.mobile.bean.xml.response.SupportPayTypeInfo;

public interface IPayMethodView extends IBaseUIView, ISetListView<SupportPayTypeInfo> {
    void showHistoryPayInfo(SupportPayTypeInfo payTypeInfo);
    void showSplitPay(boolean isShow);
}
