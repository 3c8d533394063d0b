/*
 * View for split payment. It holds a list of supported pay types and returns the input amount as a
 * String. It has setters for the remaining count and a shown or hidden amount, and it also
 * receives track responses.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.ISetListView;
import com.telsaren.TddPay.mobile.bean.xml.response.SupportPayTypeInfo;
import com.telsaren.TddPay.track.ITrackResponse;

public interface ISplitPayView extends IBaseUIView, ISetListView<SupportPayTypeInfo>, ITrackResponse {
    String getInputAmount();

    void setRemainPayCount(String strAmount, String moneyType);

    void setShowAmount(String strAmount, boolean isShow);
}
