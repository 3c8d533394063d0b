package com.telsaren.TddPay.user;

import android.app.Activity;

import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.rxjni.entity.JniEntity;

/**
 * Per-flavor hooks; UserManager passes the flavor registered by initFlavor into sign-in and
 * sign-out.
 */
public interface IUserActionFlavor
{
	void onSignUp();

	void onSignOut();

	/**
	 * 登录成功后的流程，自定义
	 * @param countryCode
	 * @param userName
	 * @param strCode
	 * @param strRefMemberInfo 登录成功后得到的用户对象
	 * @return 流程最终是否正确
	 */
	boolean onSignIn(String countryCode, String userName, String strCode, final RefMemberInfo strRefMemberInfo);

	/**
	 * Receives an Activity, a state code and the failing JNI entity, which may carry response
	 * details.
	 */
	void handleError(Activity context, int state, JniEntity jniEntity);
}
