/*
 * View for a QR-code receipt screen. The presenter can read a request bean from it and pass a
 * response back to updateUI.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.bean.ReqWeChatScanPayBean;
import com.telsaren.TddPay.bean.RespWeChatScanPayBean;

public interface IMoneyReceiptQrcodeView {
    /**更新界面*/
    void updateUI(RespWeChatScanPayBean respWeChatScanPayBean);
    /**获取一些页面数据*/
    ReqWeChatScanPayBean getReqWeChatScanPayBean();
}
