package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * Seven names match seven fields. oldTradePassword and muid are listed even when operateType is 0.
 */
@ReqParam({"operateType", "oldTradePassword", "tradePassword", "confirmTradePassword", "muid", "isRealName",
	"hasBankCard"})
public class ReqSetTradePasswordNew {
	/**校验提交类型 取值0,1
	 * 0为首次设置 非空
	 */
	public String operateType;
	/**旧交易密码
	 * operateType字段中数据值为1时，显示
	 */
	public String oldTradePassword;
	/**新的交易密码
	 */
	public String tradePassword;
	/**确认交易密码
	 */
	public String confirmTradePassword;
	/**用户登录muid
	 * operateType字段中数据值为1时，必填
	 */
    public String muid;
	/**是否验证实名信息
	 * 0验证，1不验证
	 */
    public String isRealName;
	/**是否验证银行卡信息
	 * 0验证，1不验证
	 */
    public String hasBankCard;
    
	/**
	 * 构造方法
	 * @param operateType
	 * @param oldTradePassword
	 * @param tradePassword
	 * @param confirmTradePassword
	 * @param muid
	 * @param isRealName
	 * @param hasBankCard
	 */
	public ReqSetTradePasswordNew(String operateType, String oldTradePassword, String tradePassword,
			String confirmTradePassword, String muid, String isRealName, String hasBankCard) {
		// Values are stored unchecked. The 0 or 1 rules for operateType, isRealName and
		// hasBankCard are not enforced here.
		this.operateType = operateType;
		this.oldTradePassword = oldTradePassword;
		this.tradePassword = tradePassword;
		this.confirmTradePassword = confirmTradePassword;
		this.muid = muid;
		this.isRealName = isRealName;
		this.hasBankCard = hasBankCard;
	}
}
