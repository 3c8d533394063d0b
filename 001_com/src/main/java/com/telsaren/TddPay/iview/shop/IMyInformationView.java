/*
 * Single-callback contract that hands a RespMyAccountData result to whichever screen implements
 * it; it does not extend IBaseUIView.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.mobile.bean.xml.response.RespMyAccountData;

public interface IMyInformationView {
    //个人资料和我的界面共用的接口
    void updateInformation(RespMyAccountData respMyAccountData);
}
