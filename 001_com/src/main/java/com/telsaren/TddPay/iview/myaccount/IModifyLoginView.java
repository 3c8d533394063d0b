/*
 * View for changing the login password. The presenter reads the current, new and confirmation
 * entries from it.
 */
package com.telsaren.TddPay.iview.myaccount;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IModifyLoginView extends IBaseUIView{
	String getCurrentPassword();
	String getNewPassword();
	String getConfirmPassword();
}
