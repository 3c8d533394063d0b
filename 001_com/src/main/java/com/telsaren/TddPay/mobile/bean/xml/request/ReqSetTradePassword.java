package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * All five names are listed even when editType leaves oldTradePassword or authCode unused.
 */
@ReqParam({"tradePassword", "confirmTradePassword", "editType", "oldTradePassword", "authCode"})
public class ReqSetTradePassword {
	/**新的交易密码
	 * 非空，面板输入加密
	 */
	public String tradePassword;
	/**确认交易密码
	 * 非空，需要和tradePassword
	 *  保持一致
	 */
	public String confirmTradePassword;
	/**编辑交易密码类型
	 * 取值0、1 
	 * 0：表示有旧的交易密码的
	 * 1：表示无旧交易密码
	 */
	public String editType;
	/**旧的交易密码
	 * editType值是1的时候，必填
	 */
	public String oldTradePassword;
	/**验证码
	 * editType值是0的时候，必填
	 */
	public String authCode;
	
	/**
	 * 构造方法
	 * @param tradePassword
	 * @param confirmTradePassword
	 * @param editType
	 * @param oldTradePassword
	 * @param authCode
	 */
	public ReqSetTradePassword(String tradePassword, String confirmTradePassword,
			String editType, String oldTradePassword, String authCode) {
		// Values are stored as passed. Nothing here checks that tradePassword equals
		// confirmTradePassword.
		this.tradePassword = tradePassword;
		this.confirmTradePassword = confirmTradePassword;
		this.editType = editType;
		this.oldTradePassword = oldTradePassword;
		this.authCode = authCode;
	}		
}
