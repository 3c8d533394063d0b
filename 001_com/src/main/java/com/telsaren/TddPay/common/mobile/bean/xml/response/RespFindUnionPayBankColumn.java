/*
 * One bank row. With DefaultType.FIELD and required=false, each public field maps to a same-named
 * child element, stays null when absent, and is kept as a raw string.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespFindUnionPayBankColumn {

    /**
     * 银行名称
     */
    public String bankName;

    /**
     * 银行ID
     */
    public String bankID;

    /**
     * 银联码
     */
    public String bankCode;

    /**
     * 卡种支持1仅借记卡/2仅信用卡/3借记卡+信用卡
     */
    public String cardSupportType;

    /**
     * 银行logo下载地址
     */
    public String bankLogo;
}
