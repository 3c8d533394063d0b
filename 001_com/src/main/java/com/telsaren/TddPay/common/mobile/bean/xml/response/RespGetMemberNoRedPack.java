package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 用户支付有没有可使用的红包
 * 
 * 
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespGetMemberNoRedPack extends ResponseEntity implements Serializable {

//	<redNoRedPack>false</redNoRedPack>
	public String redNoRedPack;

//	<carryMoney>10</carryMoney>
	public String carryMoney;

//	<redCount>1</redCount>
	public String redCount;

//	<redIsRedPack>true</redIsRedPack>
	public String redIsRedPack;

}
