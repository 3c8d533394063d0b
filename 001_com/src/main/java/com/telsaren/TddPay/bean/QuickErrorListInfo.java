/*
 * Groups a list of error entries with one bak result code. The code is text, so a multi-digit
 * value such as "101001" must be matched as a whole string.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class QuickErrorListInfo extends DataPacket {

    private static final long serialVersionUID = 8567175112398300787L;
    private List<QuickErrorInfo> quickErrorInfo;
    private String bak;// 1-小金额验证失败 0-101001-小金额验证失败次数超限101002-小金额验证失败支付中心无失败单101003-已验证过无需验证1-验证成功，解绑处理中101018-未激活账号不可解绑101019-身份证验证错误

    public List<QuickErrorInfo> getQuickErrorInfo() {
        return quickErrorInfo;
    }

    public void setQuickErrorInfo(List<QuickErrorInfo> quickErrorInfo) {
        this.quickErrorInfo = quickErrorInfo;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

}
