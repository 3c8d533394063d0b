package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description:扫码支付绑定银行卡响应实体
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAddScanAuditCard extends ResponseEntity {

    /**
     * 终端号
     */
    public String terminalId;

    /**
     * 会员名称
     */
    public String cardName;
}
