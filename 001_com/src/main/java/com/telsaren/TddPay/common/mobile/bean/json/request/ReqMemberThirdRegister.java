package com.telsaren.TddPay.common.mobile.bean.json.request;

import java.io.Serializable;

/**
 * 手机号注册（支持第三方社交类账号登录），修改
 * 
 */
public class ReqMemberThirdRegister implements Serializable {

	/**唯一标识*/
	public String unionid;
	/**手机号*/
	public String phone;
	/**登录密码*/
	public String memberPassword;
	/**唯一识别码*/
	public String UUID;
	/**国家 id*/
	public String countryCode;
	/** 头像 */
	public String headImgUrl;
	/** 性别 */
	public String sex;
	/** 城市 */
	public String city;
	/** 省  */
	public String province;
	/** QQ等第三方微信登录的名字 */
	public String thirdName;
	/** 第三方设备标志 */
	public String uId;
	/**注册来源*/
	public String registerOrigin;
	/**第三方类型*/
	public String thirdType;
	/** 国家 */
	public String country;
	/** 验证码 */
	public String authCode;
}
