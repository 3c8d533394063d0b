/*
 * Carries a fund company id plus a bank branch code, bank account number, mobile number and bank
 * name as plain string fields of a DataPacket subtype, each null until its setter runs.
 */
package com.telsaren.TddPay.bean;

public class FundCheckBankInfo extends DataPacket
{

	/**
	 * If instances are serialized, changing this ID makes data written with the old ID fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8436659975436777482L;

	private String fundCompanyId;

	private String branchcode;

	private String bankacctno;

	private String mobileno;

	private String bankname;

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

	public String getBankname()
	{
		return bankname;
	}

	public void setBankname(String bankname)
	{
		this.bankname = bankname;
	}

}
