/*
 * Maps a payType element. Repeated eposBank children, placed directly under payType with no
 * wrapper, fill cardList with QuickPayCardInfo entries. Each remaining field is read from a child
 * element of the same name. Every field is optional, so a missing element leaves that field null,
 * and the status and amount values stay strings for callers to interpret.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets unknown elements in the response pass without failing the parse, so the
 * server may add elements without breaking this mapping.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "payType", strict = false)
public class SupportPayTypeInfo implements Serializable{
	/**
	 * 支付方式列表
	 */
	@ElementList(entry = "eposBank", inline = true, required = false)
	public List<QuickPayCardInfo> cardList;
	

	/** ---------以下是可用的支持  基于上述cardList ------- */

	/** 消费账户id */
	public String payTypeId;
	/** 消费账户名称 */
	public String consumName;
	/** 消费账户类型（可用） 0 ：易商龙卡,1 ：快捷支付/普通网银/红包余额支付,2 ：电子商务,3 ：补单积分                                       */
	public String consumType;
	/** 消费账户描述                                                                                                                                */
	public String consumDes;
	/** 支付方式图标                                                                                                                                */
	public String payMentImg;
	/** 可结转金额（可用）                                                                                                                          */
	public String carryMoney;
	/** 使用状态(0:不可用 1 可用)                                                                                                                   */
	public String payState;
	/** 显示文本                                                                                                                                   */
	public String redPackText;
	
}
