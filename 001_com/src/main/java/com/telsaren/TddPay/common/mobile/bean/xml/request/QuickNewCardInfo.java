/*
 * Serializable holder for a new card binding: flags for packing and reuse, cardholder identity,
 * phone, verification code, card number, type and limit.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import java.io.Serializable;

/**
 * Flag fields hold the codes "1000" or "1001" as strings.
 */
public class QuickNewCardInfo implements Serializable {
    /**
     * 是否打包成“卡数据”的标记（1000：直接传递去绑卡；1001：需要打包成卡数据列表再传递去绑卡）
     */
    public String isNewAdd;
    /**
     * 是否复用卡数据（1000：不复用卡数据；1001：复用卡数据）
     */
    public String isComUse;
    /**
     * 持卡人姓名
     */
    public String memberName;
    /**
     * 身份证号
     */
    public String idCard;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 验证码
     */
    public String checkCode;
    /**
     * 银行卡号
     */
    public String bankCard;
    /**
     * 卡类型
     */
    public String cardType;
    /**
     * 交易限额
     */
    public String validity;
}
