package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:查询银行卡列表返回的实体
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespBankCardListColumn implements Serializable {

    /******************************** 以下是接口返回字段【6项】*********************************/
    // 银行卡号列表
    public String bankCard;
    // 银行卡所属银行名称
    public String bankName;
    // 是否是快捷支付标志 1-是, 0-否
    public String isQuickCard;
    // 卡类型 1-借记卡；2-信用卡
    public String cardType;
    // 卡主表ID
    public String cardInfoID;
    // 银行卡ICON
    public String bankLogo;
}
