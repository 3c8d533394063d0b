/*
 * Contract for a plan choice screen: callers read the pay tips text from the view and push back a
 * RespRedChoosePlanNew response to update the plan.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRedChoosePlanNew;

public interface IRedChoosePlanNewView extends IBaseUIView {
    String getPayTipsText();

    void updateChoosePlan(RespRedChoosePlanNew response);
}
