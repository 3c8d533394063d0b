/*
 * Maps a recharge-into detail reply, whose root is content, into a list of income entries and a
 * mix summary. Because strict is false, elements that are not mapped here are skipped.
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
public class RespRechargeIntoDetail extends ResponseEntity implements Serializable {

	/**
	 * Repeated column elements with no wrapper become beanList items. The initial empty list means
	 * a reply with no entries gives an empty list rather than null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<InvestmentIncomeInfo> beanList = new ArrayList<InvestmentIncomeInfo>();
	public MixRechargeIntoDetail mix;
}
