/*
 * View contract for a customer help screen. It has a header, typed questions pushed in through
 * setData, and a badge the presenter shows or hides.
 */
package com.telsaren.TddPay.iview.common.csrv;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;

public interface ICustomerHelpView extends IBaseUIView {
    void setHeaderView();
    void setData(RespReturnTypeNameAndLimitQuestion respReturnTypeNameAndLimitQuestion);
    void showBadge();
    void hideBadge();
}
