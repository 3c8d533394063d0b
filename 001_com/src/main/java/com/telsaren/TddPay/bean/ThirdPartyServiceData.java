/*
 * Describes one third-party service entry: its application number, icon URL, app name, merchant id
 * and the home page URL its entry opens.
 */
package com.telsaren.TddPay.bean;

/**
 * 首页特惠服务更多实体类
 */
public class ThirdPartyServiceData extends DataPacket
{
	private static final long serialVersionUID = -6685010791230396556L;
	/**
	 * 申请编号
	 */
	private String applyNo;

	/**
	 * 小图标对应的URL
	 */
	private String iconUrl;

	/**
	 * APP名字
	 */
	private String appName;

	/**
	 * 商家编号
	 */
	private String merId;

	/**
	 * APP入口的首页地址
	 */
	private String homeUrl;

	public ThirdPartyServiceData()
	{
		super();
	}

	/**
	 * Takes five Strings by position in field order, so a swapped pair still compiles; the
	 * no-argument constructor leaves all five null.
	 */
	public ThirdPartyServiceData(String applyNo, String iconUrl, String appName, String merId, String homeUrl)
	{
		super();
		this.applyNo = applyNo;
		this.iconUrl = iconUrl;
		this.appName = appName;
		this.merId = merId;
		this.homeUrl = homeUrl;
	}

	public String getApplyNo()
	{
		return applyNo;
	}

	public void setApplyNo(String applyNo)
	{
		this.applyNo = applyNo;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}

	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public String getMerId()
	{
		return merId;
	}

	public void setMerId(String merId)
	{
		this.merId = merId;
	}

	public String getHomeUrl()
	{
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl)
	{
		this.homeUrl = homeUrl;
	}

	/**
	 * A static accessor that returns the serialization constant, the same for every instance; it
	 * reads no instance state.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

}
