/*
 * Holds a bank name, branch code and branch name, each readable but with no setter here.
 */
package com.telsaren.TddPay.bean;

public class FundSupportBankListInfo {

	private String bankname;
	private String branchcode;
	private String branchname;

	public String getBankname() {
		return bankname;
	}

	public String getBranchcode() {
		return branchcode;
	}

	public String getBranchname() {
		return branchname;
	}
}
