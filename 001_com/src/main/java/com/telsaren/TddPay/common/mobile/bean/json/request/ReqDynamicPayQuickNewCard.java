package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 快捷支付 新卡版
 */
public class ReqDynamicPayQuickNewCard {
    /**
     *是否选择新卡支付 
     */
    public String isNewAdd;
    
    /**
     *卡号 
     */
    public String bankCard;
    
    /**
     *姓名
     */
    public String memberName;
    
    /**
     *身份证号
     */
    public String idCard;
    
    /**
     *校验码 
     */
    public String checkCode;
    
    /**
     *有效期
     */
    public String validity;
    
    /**
     *是否设为常用卡
     */
    public String isComUse;
    
    /**
     *交易密码
     */
    public String tradersPassword;
    
    /**
     * 手机号
     */
    public String phone;
}
