/*
 * A spinner item holding one string, which toString returns as its text.
 */
package com.telsaren.TddPay.view.spinner;

public class CustemObject
{
	public String data = "";
	@Override
	public String toString()
	{
		return data;
	}

}
