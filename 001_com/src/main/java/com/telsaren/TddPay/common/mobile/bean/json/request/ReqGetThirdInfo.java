package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * 参数说明 OD,第三方UUID,UD微信Uid
 */
public class ReqGetThirdInfo{
	
	/** OD,第三方UUID */
	public String uid;
	/** 设备标识 */
	public String udid;
	/** 第三方类型 */
	public String thirdType;
	/** 微信唯一码  */
	public String unionid;
	
}
