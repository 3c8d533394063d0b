package com.telsaren.TddPay.common.mobile.bean.json.request;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so field changes alter the derived one. unionid and uId are
 * distinct fields.
 */
public class ReqCheckCodeThirdBind implements Serializable {

	/**唯一标识*/
	public String unionid;
	/**手机号*/
	public String phone;
	/**验证码*/
	public String verifyCode;
	/**国家代码*/
	public String countryCode;
	/** 微信t头像 */
	public String headImgUrl;
	/** 性别 */
	public String sex;
	/** 微信城市 */
	public String city;
	/** 微信省 */
	public String province;
	/** 国家*/
	public String country;
	/**微信名称*/
	public String thirdName;
	/**微信acid*/
	public String uId;
	/**第三方类型*/
	public String thirdType;
	
}
