package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 获取会员不可抢红包信息
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGetMemberNoRedPack extends ResponseEntity implements
		Serializable {
	/**
	 * 携带金额
	 */
	public String carryMoney;
	/**
	 * 收到的普通红包数量
	 */
	public String redNoRedPack;
	/**
	 * 收到电子红包数量
	 */
	public String redIsRedPack;
	/**
	 * 未抢电子红包数量
	 */
	public String redCount;
}
