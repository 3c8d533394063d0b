/*
 * View for a money receipt screen with two sets of certification status codes: 3, 6 and 12, and a
 * set marked NEW of 1, 2 and 4, plus -1 for verified. The presenter reads the amount string,
 * remarks, agreement state and order bean. It toggles the payee, fast transfer, the next button,
 * the bank-card entry and the audit image.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;

/**
 * No two status codes here share a value, so one int passed to setCertificationState tells them
 * apart. The last two setters take boxed Booleans, so they can also receive null.
 */
public interface IMoneyReceiptView {
    /**证书未填必3*/
    public static final int CERT_NONE = 3;
    /**正在验证*/
    public static final int CERT_VERIFYING = 6;
    /**认证失败*/
    public static final int CERT_FAILED = 12;

    /**未认证，不存在进件任务*/
    public static final int CERT_NONE_NEW = 1;
    /**认证中，存在进件任务*/
    public static final int CERT_VERIFYING_NEW = 2;
    /**认证失败*/
    public static final int CERT_FAILED_NEW = 4;
    /**认证成功*/
    public static final int CERT_VERIFIED = -1;

    /**设置收款人*/
    public void setPayee(String payee);
    /**显示认证状态*/
    public void setCertificationState(int certificationState);
    /**设置快速转账是否可用*/
    public void setFastTransferEnabled(boolean enabled);
    /**是否已阅读并同意转账协议*/
    public boolean isAgreed();
    /**获取输入的数字*/
    public String getAmountString ();
    /**获取备注信息*/
    public String getRemarks();
    /**创建订单所用的bean*/
    public BuildLakalaOrdIdBean getBuildLakalaOrdIdBean();
    /**设置下一步按钮*/
    public void setNextButtonEnabled(boolean enabled);
    /**添加银行卡是否可用*/
    public void setExistBanklistEnable(Boolean isHaveBank);
    /**是否显示进件状态*/
    public void setShowAuditStuteImg(Boolean isShow);

}
