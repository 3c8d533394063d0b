/*
 * Read-only contract: callers pull the three entered form values out of the view as Strings
 * instead of the view pushing them out.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IFastCertificationView extends IBaseUIView {

    /**
     * 获取姓名
     * @return
     */
    public String getPersonNameText();

    /**
     * 获取银行卡号
     * @return
     */
    public String getBankCarText();

    /**
     * 获取身份证号
     * @return
     */
    public String getIdentityCarText();
}
