/*
 * A Serializable holder of a single specialBank string, which can be set but not read here.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class BankBranch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String specialBank;

	public void setSpecialBank(String specialBank) {
		this.specialBank = specialBank;
	}
}
