/*
 * Maps the cash-card query "content" response to a mix element plus repeated "column" entries
 * gathered inline into cashCardList. When no column elements arrive, cashCardList is left null
 * rather than empty.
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
 * 现金卡相关信息查询：
 * 快捷支付相关信息接口
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespQueryCashCardInfo extends ResponseEntity implements Serializable {
    public MixQueryCashCardInfo mix;
    /**
     * 返回的现金卡列表
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<CashCardInfo> cashCardList;
}
