package com.telsaren.TddPay.iview.pay.bankcard;

import com.telsaren.TddPay.iview.IBaseUIView;

/**
 * First add-card step; the user name is both read from and written back to this view.
 */
public interface IAddCardFirstView extends IBaseUIView{
	/**
	 * 获取银行卡orId
	 * @return
	 */
	String getBankcardStr();
	/**
	 * 获取用户名
	 * @return
	 */
	String getUserName();
	/**
	 * 设置用户名
	 * @param userName
	 */
	void setUserName(String userName);
}
