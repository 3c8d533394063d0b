/*
 * Binds the cash card reply, pairing a mix summary element with the repeated column elements; it
 * is Serializable so instances can go through Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespQueryCashCardInfo extends ResponseEntity implements Serializable{
    public MixQueryCashCardInfo mix;
	/**
	 * Each column element under content becomes one card entry, with no wrapper element.
	 */
	@ElementList(entry = "column", inline = true, required = false)
    public List<CashCardInfo>    cashCardList;
}
