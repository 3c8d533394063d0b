/*
 * Wraps a list of CreditCardOften records.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/***
 * 信用卡历史交易使用的bean
 */
public class CreditCardOftenList extends DataPacket {
    private static final long serialVersionUID = -575064940229180377L;
    /**
     * Starts empty, so the getter is non-null unless set to null; get and set pass the list by
     * reference, so outside edits show here.
     */
    private List<CreditCardOften> creditCardOftenList = new ArrayList<CreditCardOften>();

	public List<CreditCardOften> getCreditCardOftenList() {
		return creditCardOftenList;
	}

	public void setCreditCardOftenList(List<CreditCardOften> creditCardOftenList) {
		this.creditCardOftenList = creditCardOftenList;
	}
	

}
