/*
 * Carries the same fund company, branch, account, mobile and bank name strings as
 * FundCheckBankInfo, plus an amount, all as nullable strings of a DataPacket subtype.
 */
package com.telsaren.TddPay.bean;

public class FundOpenAccountRequestInfo extends DataPacket
{

	private static final long serialVersionUID = -7270040343310900721L;

	private String fundCompanyId;

	private String branchcode;

	private String bankacctno;

	private String mobileno;

	/**
	 * The amount is kept as a String, so no numeric parsing, scale or range check happens here,
	 * and callers that compute with it must parse it themselves.
	 */
	private String amount;

	private String bankname;

	public String getBankname()
	{
		return bankname;
	}

	public void setBankname(String bankname)
	{
		this.bankname = bankname;
	}

	public String getFundCompanyId()
	{
		return fundCompanyId;
	}

	public void setFundCompanyId(String fundCompanyId)
	{
		this.fundCompanyId = fundCompanyId;
	}

	public String getBranchcode()
	{
		return branchcode;
	}

	public void setBranchcode(String branchcode)
	{
		this.branchcode = branchcode;
	}

	public String getBankacctno()
	{
		return bankacctno;
	}

	public void setBankacctno(String bankacctno)
	{
		this.bankacctno = bankacctno;
	}

	public String getMobileno()
	{
		return mobileno;
	}

	public void setMobileno(String mobileno)
	{
		this.mobileno = mobileno;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

}
