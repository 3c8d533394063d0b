/*
 * Binds the recharge detail reply, reading one column element under content into a detail object
 * that stays null when missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询充值宝详情响应实体类
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryRechargeTreasureDetails extends ResponseEntity {
    public QueryRechargeTreasureDetailsColumn column;
}
