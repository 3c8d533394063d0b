/*
 * Holds two public fields, each with a getter and setter; because the fields are public, callers
 * can also set them directly.
 */
package com.telsaren.TddPay.bean.customerservice;

import com.telsaren.TddPay.bean.Mix;

public class SuperCommonProblem  {
	public CommonProbleam cp;
	public Mix x;
	public CommonProbleam getCp() {
		return cp;
	}
	public void setCp(CommonProbleam cp) {
		this.cp = cp;
	}
	public Mix getX() {
		return x;
	}
	public void setX(Mix x) {
		this.x = x;
	}
	
}
