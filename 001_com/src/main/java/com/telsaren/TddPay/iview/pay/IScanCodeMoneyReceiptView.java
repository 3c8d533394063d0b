/*
 * View for a scan-code receipt screen, like the money receipt view but without certification
 * codes. The presenter reads the amount, remarks and order bean. It sets the payee, a limit title
 * and amount, the next button and a WeChat-pay flag.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;

public interface IScanCodeMoneyReceiptView {
    /**设置收款人*/
    public void setPayee(String payee);
    /**显示限额信息*/
    public void setLimitAmount(String title,String amount);
    /**获取输入的数字*/
    public String getAmountString ();
    /**获取备注信息*/
    public String getRemarks();
    /**创建订单所用的bean*/
    public BuildLakalaOrdIdBean getBuildLakalaOrdIdBean();
    /**设置下一步按钮*/
    public void setNextButtonEnabled(boolean enabled);
    /**显示微信还是支付宝支付*/
    public void setIsWeChatPay(boolean isWeChatPay);

}
