/*
 * Holds a branch lookup as five strings. Branch number and name can be set and read; bank name,
 * city and keyword can only be set here.
 */
package com.telsaren.TddPay.bean;

public class FindBankBranchsForLocalhost {

	private String branchNo;
	private String branchName;
	private String bankName;
	private String city;
	private String keyWord;

	public String getBranchNo() {
		return branchNo;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
