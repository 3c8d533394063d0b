/*
 * Holds a fund company id together with a list of bank card entries as a DataPacket subtype. Both
 * fields start null and change only through their setters.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FundBankCardinfo extends DataPacket
{

	private static final long serialVersionUID = 1248513438915903234L;

	private List<FundBankCardListInfo> fundBankCardListInfo;

	private String fundCompanyId;

	public List<FundBankCardListInfo> getFundBankCardListInfo()
	{
		return fundBankCardListInfo;
	}

	public void setFundBankCardListInfo(List<FundBankCardListInfo> fundBankCardListInfo)
	{
		this.fundBankCardListInfo = fundBankCardListInfo;
	}

	public String getFundCompanyId()
	{
		return fundCompanyId;
	}

	public void setFundCompanyId(String fundCompanyId)
	{
		this.fundCompanyId = fundCompanyId;
	}

}
