/*
 * Bundles a ThirdPayMixInfo with a ThirdPayTotalInfo from the sax package into one Serializable
 * order object.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.sax.ThirdPayTotalInfo;

import java.io.Serializable;

/**
 * 咪付宝支付订单接口组装类
 */
public class ThirdPayOrderInfo implements Serializable{

	/**
	 * @fields serialVersionUID
	 * @type long
	 */
	private static final long serialVersionUID = 5911267804082775149L;
	private ThirdPayMixInfo mThirdPayMixInfo;
	/**
	 * Neither field is transient, so Java serialization of this object succeeds only if both
	 * referenced parts are serializable too.
	 */
	private ThirdPayTotalInfo mThirdPayTotalInfo;
	/**
	 * Because of the lowercase m after get, bean introspection names this property
	 * mThirdPayMixInfo.
	 */
	public ThirdPayMixInfo getmThirdPayMixInfo()
	{
		return mThirdPayMixInfo;
	}
	public void setmThirdPayMixInfo(ThirdPayMixInfo mThirdPayMixInfo)
	{
		this.mThirdPayMixInfo = mThirdPayMixInfo;
	}
	public ThirdPayTotalInfo getmThirdPayTotalInfo()
	{
		return mThirdPayTotalInfo;
	}
	public void setmThirdPayTotalInfo(ThirdPayTotalInfo mThirdPayTotalInfo)
	{
		this.mThirdPayTotalInfo = mThirdPayTotalInfo;
	}
	
}
