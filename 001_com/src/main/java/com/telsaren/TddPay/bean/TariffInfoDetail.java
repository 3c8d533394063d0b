/*
 * Holds one guarantee line of a tariff explanation, an identifier and its description, carried as
 * a DataPacket inside TariffInfoBean's list.
 */
package com.telsaren.TddPay.bean;

/**
 * 点击资费说明链接接口返回的参数实体类
 */
public class TariffInfoDetail extends DataPacket
{
	private static final long serialVersionUID = 6977087848852651437L;
	// 保障项标识
	private String guaranteeId;
	// 保障描述
	private String guaDescribe;

	public TariffInfoDetail()
	{
		super();
	}

	/**
	 * Sets the id first, then the description. The no-argument form leaves both null so they can
	 * be filled by setters.
	 */
	public TariffInfoDetail(String guaranteeId, String guaDescribe)
	{
		super();
		this.guaranteeId = guaranteeId;
		this.guaDescribe = guaDescribe;
	}

	public String getGuaranteeId()
	{
		return guaranteeId;
	}

	public void setGuaranteeId(String guaranteeId)
	{
		this.guaranteeId = guaranteeId;
	}

	public String getGuaDescribe()
	{
		return guaDescribe;
	}

	public void setGuaDescribe(String guaDescribe)
	{
		this.guaDescribe = guaDescribe;
	}

}
