/*
 * Holds a parsed recharge-index reply. Simple XML fills the four amount and count strings from
 * child elements with the same names, turns the inline column entries into beanList, and reads
 * funds from its own element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespRechargeIndex extends ResponseEntity implements Serializable {

	public String carryMoney;	//可提现金额
	public String incomeMoney;	//预期收益总额
	public String historyIncome;	//历史收益总额
	public String recharegeRecordCount;	//交易记录数
	/**
	 * Column entries sit directly under content with no wrapper element. When none arrive, the
	 * list stays the empty one created here rather than becoming null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<InvestmentIntoInfo> beanList = new ArrayList<InvestmentIntoInfo>();
	public FundsRechargeIndex funds;

}
