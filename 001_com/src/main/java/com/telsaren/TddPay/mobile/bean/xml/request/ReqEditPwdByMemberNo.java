/*
 * Request for changing the login password with old, new and confirm values. ReqParam names the
 * same three fields.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 修改登录密码：原密码、新密码与确认密码（均为加密后的值）。
 */
@ReqParam({ "oldPwd", "newPwd", "confirmNewPwd" })
public class ReqEditPwdByMemberNo {

	public String oldPwd;

	public String newPwd;

	public String confirmNewPwd;

	public ReqEditPwdByMemberNo(String oldPwd, String newPwd, String confirmNewPwd) {
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.confirmNewPwd = confirmNewPwd;
	}
}
