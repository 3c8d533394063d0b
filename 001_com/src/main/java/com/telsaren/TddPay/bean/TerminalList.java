/*
 * Holds a list of Terminal entries with a getter only, filled only through reflection.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class TerminalList {

	private List<Terminal> terminals;

	public List<Terminal> getTerminals() {
		return terminals;
	}
}
