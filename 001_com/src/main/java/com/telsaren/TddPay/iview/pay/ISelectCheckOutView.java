/*
 * View for selecting a checkout card. The presenter hands it the queried cash-card response to
 * render.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;

public interface ISelectCheckOutView extends IBaseUIView {
    /**设置信用卡的图标,欠款，剩余总额*/
    public void queryCashCardInfo(RespQueryCashCardInfo respQueryCashCardInfo);
}
