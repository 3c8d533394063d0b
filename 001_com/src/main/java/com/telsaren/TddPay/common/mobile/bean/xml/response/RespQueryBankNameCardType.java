package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询卡包中对应卡的银行卡类型相关信息：
 * 快捷支付相关信息接口
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespQueryBankNameCardType extends ResponseEntity implements Serializable {
    /**
     * 卡号
     */
    public String cardNo;
    /**
     * 1借记卡2是信用卡3是准贷记卡
     */
    public String cardType;
    /**
     * 银行名称
     */
    public String bankName;
    /**
     * 银行Logo
     */
    public String bankLogo;

    /**
     * 持卡人
     */
    public String cardholder;                                    //持卡人
}
