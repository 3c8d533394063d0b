package com.telsaren.TddPay.bean.pay;

/**
 * 支付 SDK 接口的请求体，整体以 JSON 放在表单字段 requestParam 中。
 */
public class PaySdkRequestEntity {

	/** 接口子路径 */
	private String subUrl;
	/** 加密后的业务参数 */
	private String encData;
	/** 签名类型 */
	private String signType;
	/** 签名 */
	private String sign;
	/** 会员账号，游客为 visitorAccount */
	private String sessionId;
	/** 操作系统名称 */
	private String osName;
	/** 版本号 */
	private String version;

	public PaySdkRequestEntity(String subUrl, String encData, String signType, String sign, String sessionId,
			String osName, String version) {
		this.subUrl = subUrl;
		this.encData = encData;
		this.signType = signType;
		this.sign = sign;
		this.sessionId = sessionId;
		this.osName = osName;
		this.version = version;
	}
}
