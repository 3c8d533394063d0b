/*
 * View for changing the payment password. The presenter reads only the current password from it.
 */
package com.telsaren.TddPay.iview.myaccount;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface IModifyPayPasswordView extends IBaseUIView{
	String getCurrentPassword();
}
