/*
 * Contract for the customer help screen: it receives type names and questions, sets up its header,
 * and shows or hides a badge.
 */
package com.telsaren.TddPay.iview.csrv;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;

/**
 * 客服帮助view
 */
public interface ICustomerHelpView extends IBaseUIView {
    /**
     * 设置数据
     *
     * @param bean
     */
    void setData(RespReturnTypeNameAndLimitQuestion bean);

    void setHeaderView();

    void showBadge();

    void hideBadge();
}
