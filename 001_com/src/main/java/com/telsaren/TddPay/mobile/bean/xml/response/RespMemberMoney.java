/*
 * Binds the content element of the account-balance reply into an object; the root is non-strict,
 * so unknown child elements are skipped rather than failing the parse.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询账户余额响应实体类
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespMemberMoney extends ResponseEntity implements Serializable{
    /**
     * Filled from a child element named mix, and left null when the reply omits it.
     */
    public MixMemberMoney mix;
}
