/*
 * Pairs a fund company id with a list of FundSupportBankListInfo entries in a DataPacket subtype.
 * The list starts null rather than empty, so readers must check for null before iterating.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FundSupportBankInfo extends DataPacket
{

	private static final long serialVersionUID = 7332747180120725245L;

	private String fundCompanyId;

	private List<FundSupportBankListInfo> fundSupportBankListInfo;

	public String getFundCompanyId()
	{
		return fundCompanyId;
	}

	public void setFundCompanyId(String fundCompanyId)
	{
		this.fundCompanyId = fundCompanyId;
	}

	public List<FundSupportBankListInfo> getFundSupportBankListInfo()
	{
		return fundSupportBankListInfo;
	}

	public void setFundSupportBankListInfo(List<FundSupportBankListInfo> fundSupportBankListInfo)
	{
		this.fundSupportBankListInfo = fundSupportBankListInfo;
	}

}
