/*
 * Process-wide holder of the current member profile that forwards sign-in, cancel and sign-out to
 * one UserActionRx and hands it the flavor set through initFlavor. The profile lives in a single
 * UserGlobalEntity exposed by getUser. It is filled from native member info, from a history
 * database row (which also loads signing keys), or from guest defaults. saveByBundle and
 * restoreByBundle copy it through a Bundle, while save and restore persist it with the native
 * network state in RecordPreferences under "saveInstanceState".
 */
package com.telsaren.TddPay.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.MySaveData;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.network.signature.KeyLoader;
import com.telsaren.TddPay.util.string.StringConverter;

import java.util.Locale;

public class UserManager implements IUserManager, UserConstant
{
	private static final String TAG = "UserManager";
	/**
	 * Holder idiom: the instance is built when UserManagerHolder is first initialised, which the
	 * JVM does once and thread-safely.
	 */
	public static  UserManager getInstance()
	{
		return UserManagerHolder.instance;
	}

	private static class UserManagerHolder
	{
		static UserManager instance = new UserManager();
	}

	private UserManager()
	{
	}

	/**
	 * Never reassigned, so a reference taken from getUser stays live and sees later updates from
	 * any of the fill methods.
	 */
	private UserGlobalEntity userGlobalEntity = new UserGlobalEntity();
	private IUserActionConfigration config;
	/**
	 * Null until initFlavor is called; UserActionRx then skips the flavor hooks on sign-in and
	 * sign-out.
	 */
	private IUserActionFlavor flavor;
	private UserActionRx userActionRx = new UserActionRx();

	public void initCongfig(IUserActionConfigration config)
	{
		this.config = config;
	}

	public void initFlavor(IUserActionFlavor flavor)
	{
		this.flavor = flavor;
	}

	@NonNull
	public static UserGlobalEntity getUser()
	{
		return getInstance().getUserGlobalEntity();
	}

	public UserGlobalEntity getUserGlobalEntity()
	{
		return userGlobalEntity;
	}

	/**
	 * The flavor is read at call time, so initFlavor must come first for its onSignIn to run on
	 * this sign-in.
	 */
	public void signInRx(String countryCode, String memberNo, String encrytedPassword, UserActionRx.SignInCallback callback)
	{
		userActionRx.signInRx2(countryCode,memberNo, encrytedPassword, flavor,callback);
	}

	public void cancelSignIn()
	{
		userActionRx.cancelSignIn();
	}

	/**
	 * 空实现
	 */
	public void signIn(Context context, String memberNo, String encryptPassword, IUserAction.SignInCallback cb)
	{
	}

	/**
	 * 空实现
	 */
	public void signOut(IUserAction.SignOutCallback cb)
	{
	}

	public void signOutRx()
	{
		userActionRx.signOut(flavor);
	}

	@Override
	public boolean isGuest()
	{
		return isGuest(userGlobalEntity.getCurrentAccount());
	}

	/**
	 * A null or empty account and the literal "visitorAccount" both count as guest; e.g. a fresh
	 * entity with no account is a guest.
	 */
	public boolean isGuest(String account)
	{
		String guestTag = "visitorAccount";
		return TextUtils.isEmpty(account)|| guestTag.equals(account);
	}

	@Override
	public void saveByBundle(Bundle outState)
	{
		outState.putString("strCurrentAccount", userGlobalEntity.getCurrentAccount());// 当前用户名
		outState.putString("strBindPhone", userGlobalEntity.getStrBindPhone());// 绑定的手机号码
		outState.putString("strBindTerminal", userGlobalEntity.getStrBindTerminal());// 跟当前账户绑定的终端设备
		outState.putInt("nTerminaCount", userGlobalEntity.getnTerminaCount());// 已绑定的终端设备数量
		outState.putString("strMemberHeadImg", userGlobalEntity.getStrMemberHeadImg());// 头像
		outState.putInt("nCertificateStatus", userGlobalEntity.getnCertificateStatus());	// 认证状态
		outState.putInt("nIsUserCertCard", userGlobalEntity.getnIsUserCertCard());// 是否有证件照
		outState.putBoolean("bIsMemcht", userGlobalEntity.getIsMemcht());
		outState.putString("nickName", userGlobalEntity.getNickName());// 昵称
		outState.putString("liveFlag", userGlobalEntity.getLiveFlag());// 活体认证标识
		outState.putString("rsaKey", userGlobalEntity.getRsaKey());// 用户Key
		outState.putString("countryCode", userGlobalEntity.getCountryCode()); // 电话国码
	}

	@Override
	public void restoreByBundle(Bundle savedInstanceState)
	{
		userGlobalEntity.setCurrentAccount(savedInstanceState.getString("strCurrentAccount"));
		userGlobalEntity.setStrBindPhone(savedInstanceState.getString("strBindPhone"));
		userGlobalEntity.setStrBindTerminal(savedInstanceState.getString("strBindTerminal"));
		userGlobalEntity.setnTerminaCount(savedInstanceState.getInt("nTerminaCount"));
		userGlobalEntity.setStrMemberHeadImg(savedInstanceState.getString("strMemberHeadImg"));
		userGlobalEntity.setnCertificateStatus(savedInstanceState.getInt("nCertificateStatus"));
		userGlobalEntity.setnIsUserCertCard(savedInstanceState.getInt("nIsUserCertCard"));
		userGlobalEntity.setIsMemcht(savedInstanceState.getBoolean("bIsMemcht"));
		userGlobalEntity.setNickName(savedInstanceState.getString("nickName"));
		userGlobalEntity.setLiveFlag(savedInstanceState.getString("liveFlag"));
		userGlobalEntity.setRsaKey(savedInstanceState.getString("rsaKey"));
		userGlobalEntity.setCountryCode(savedInstanceState.getString("countryCode"));
	}
	@Override
	public void save()
	{
		MySaveData mySavedData = new MySaveData();
		mySavedData.setStrCurrentAccount(userGlobalEntity.getCurrentAccount());// 当前用户名
		mySavedData.setStrBindPhone(userGlobalEntity.getStrBindPhone());// 绑定的手机号码
		mySavedData.setStrBindTerminal(userGlobalEntity.getStrBindTerminal());// 跟当前账户绑定的终端设备
		mySavedData.setnTerminaCount(userGlobalEntity.getnTerminaCount());// 已绑定的终端设备数量
		mySavedData.setStrMemberHeadImg(userGlobalEntity.getStrMemberHeadImg());// 头像
		mySavedData.setnCertificateStatus(userGlobalEntity.getnCertificateStatus());	// 认证状态
		mySavedData.setnIsUserCertCard(userGlobalEntity.getnIsUserCertCard());
		mySavedData.setbIsMemcht(userGlobalEntity.getIsMemcht());
		mySavedData.setNickName(userGlobalEntity.getNickName());// 昵称
		mySavedData.setLiveFlag(userGlobalEntity.getLiveFlag());// 活体认证标识
		mySavedData.setRsaKey(userGlobalEntity.getRsaKey());// 用户Key
		mySavedData.setCountryCode(userGlobalEntity.getCountryCode()); // 电话国码

		// The native network state is stored alongside the profile, and restore hands it back to
		// NetworkJNI.
		mySavedData.setNetworkJNI(NetworkJNI.getInstance().getNetworkInstanceState());
		RecordPreferences.getInstance(ApplicationContext.getContext()).saveObject("saveInstanceState", mySavedData);
	}

	@Override
	public void restore()
	{
		final MySaveData msd = RecordPreferences.getInstance(ApplicationContext.getContext()).readObject("saveInstanceState");
		// Nothing is restored when no object was stored or when the held account differs from the
		// stored one. E.g. held "alice" and stored "bob" returns early, while two null accounts
		// count as equal under TextUtils.equals.
		if (msd == null || !TextUtils.equals(userGlobalEntity.getCurrentAccount(), msd.getStrCurrentAccount()))
		{
			return;
		}
		userGlobalEntity.setCurrentAccount(msd.getStrCurrentAccount());
		userGlobalEntity.setStrBindPhone(msd.getStrBindPhone());
		userGlobalEntity.setStrBindTerminal(msd.getStrBindTerminal());
		userGlobalEntity.setnTerminaCount(msd.getnTerminaCount());
		userGlobalEntity.setStrMemberHeadImg(msd.getStrMemberHeadImg());
		userGlobalEntity.setnCertificateStatus(msd.getnCertificateStatus());
		userGlobalEntity.setnIsUserCertCard(msd.getnIsUserCertCard());
		userGlobalEntity.setIsMemcht(msd.isbIsMemcht());
		userGlobalEntity.setNickName(msd.getNickName());
		userGlobalEntity.setLiveFlag(msd.getLiveFlag());
		userGlobalEntity.setRsaKey(msd.getRsaKey());
		userGlobalEntity.setCountryCode(msd.getCountryCode());
		NetworkJNI.getInstance().setNetworkInstanceState(msd.getNetworkJNI());
	}

	/**
	 * Copies a history row into the profile, then initialises signing keys from its account and
	 * rsaKey, the same pair UserActionRx passes to KeyLoader after a live sign-in.
	 */
	public void setUserFromDbAndInitKey(HistoryUser historyUser)
	{
		userGlobalEntity.setCurrentAccount(historyUser.getStrCurrentAccount());
		userGlobalEntity.setStrBindPhone(historyUser.getStrBindPhone());
		userGlobalEntity.setStrBindTerminal(historyUser.getStrBindTerminal());
		userGlobalEntity.setnTerminaCount(historyUser.getnTerminaCount());
		userGlobalEntity.setStrMemberHeadImg(historyUser.getStrMemberHeadImg());
		userGlobalEntity.setnCertificateStatus(historyUser.getnCertificateStatus());
		userGlobalEntity.setnIsUserCertCard(historyUser.getnIsUserCertCard());
		userGlobalEntity.setIsMemcht(historyUser.isbIsMemcht());
		userGlobalEntity.setNickName(historyUser.getNickName());
		userGlobalEntity.setLiveFlag(historyUser.getLiveFlag());
		userGlobalEntity.setRsaKey(historyUser.getRsaKey());
		userGlobalEntity.setCountryCode(historyUser.getCountryCode());
		// 初始化key
		KeyLoader.getInstance().initKeys(historyUser.getStrCurrentAccount(), historyUser.getRsaKey());
	}

	/**
	 * Writes fixed guest values to seven fields and leaves the rest as they were; isGuest turns
	 * true because the account becomes "visitorAccount".
	 */
	public void setUserToGuest()
	{
		userGlobalEntity.setCurrentAccount("visitorAccount");
		userGlobalEntity.setStrBindPhone("13900000000");
		userGlobalEntity.setStrBindTerminal("");
		userGlobalEntity.setnTerminaCount(0);
		userGlobalEntity.setStrMemberHeadImg("");
		userGlobalEntity.setnCertificateStatus(1001);
		userGlobalEntity.setIsMemcht(true);

	}

	/**
	 * Fills the shared entity from native member info. The merchant flag follows the same
	 * GetLeveMemcht() == 1 rule as the history row, and the country code comes from the caller.
	 */
	public void setUserFromJni(String countryCode, RefMemberInfo refMemberInfo)
	{
		UserGlobalEntity _globalEntity = getUser();

		// Account is lowercased with English casing rules here; setUserFromDbAndInitKey stores the
		// account unchanged.
		_globalEntity.setCurrentAccount(refMemberInfo.GetAccountName().toLowerCase(Locale.ENGLISH));
		_globalEntity.setStrBindPhone(refMemberInfo.GetBindPhone());
		_globalEntity.setStrBindTerminal(refMemberInfo.GetBindTerminal());
		_globalEntity.setnTerminaCount(refMemberInfo.GetTerminaCount());

		_globalEntity.setStrMemberHeadImg(refMemberInfo.GetMemberHeadImg());

		_globalEntity.setnCertificateStatus(refMemberInfo.GetCertificateStatus());
		_globalEntity.setnIsUserCertCard(refMemberInfo.GetIsUseCertCard());
		if (refMemberInfo.GetLeveMemcht() == 1)
		{
			_globalEntity.setIsMemcht(true);
		}
		else
		{
			_globalEntity.setIsMemcht(false);
		}
		_globalEntity.setNickName(StringConverter.bytesToString(refMemberInfo.GetNickName()));
		_globalEntity.setLiveFlag(refMemberInfo.GetUserInfoIntact()+"");
		_globalEntity.setRsaKey(refMemberInfo.GetMd5SignKey());
		_globalEntity.setCountryCode(countryCode);

		// The logged text carries no rsaKey, since UserGlobalEntity.toString leaves it out.
		LogHelper.i(TAG, "保存当前登陆账户信息到全局变量：\n" + _globalEntity.toString());
	}

}
