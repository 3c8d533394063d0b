/*
 * Maps the remaining-payment response. Totals, the order id and name, and two order counts arrive
 * as optional strings, while repeated "payType" elements are gathered inline into typeList.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 送货剩余款项
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespRemainingAmount extends ResponseEntity implements Serializable {
    /**
     * Amounts and counts are strings as sent, so any arithmetic needs parsing and a null check,
     * because absent elements stay null.
     */
    public String remainingMoney;                                          //待支付总金额
    public String paidMoney;                                               //已支付总金额
    public String payOrdId;                                                //订单号
    public String ordidName;                                               //订单名称
    public String payCount;                                                //应付款列表的订单个数
    public String residueCount;                                            //剩余款列表的订单个数

    /**
     * The entry name here is "payType", not the "column" used by most sibling responses.
     */
    @ElementList(entry = "payType", inline = true, required = false)
    public List<SupportPayTypeInfo> typeList;

}
