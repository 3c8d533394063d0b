/*
 * Maps one bank card entry from a <column> element into string fields. cardType holds a code
 * string rather than an enum, and the class is Serializable, so it can pass whole through an
 * Intent or Bundle.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 可以重置支付密码的卡的信息
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ResetPayPasswordCardInfo implements Serializable {
    public String cardInfoID;//0001533,//银行卡ID
    public String cardMan;//姓名
    public String bankName;//银行名称
    public String cardNo;//卡号
    public String cardType;//卡类型 2:信用卡  4:借记卡
}
