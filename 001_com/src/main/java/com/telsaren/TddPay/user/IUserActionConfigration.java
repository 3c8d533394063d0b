/*
 * Hooks for sign-up, sign-out and sign-in; onSignIn receives member info and returns a boolean.
 */
package com.telsaren.TddPay.user;

import android.content.Context;

import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;

public interface IUserActionConfigration
{
	void onSignUp();

	void onSignOut();

	boolean onSignIn(Context context, String countryCode, String strCode, final RefMemberInfo strRefMemberInfo);
}
