/*
 * Runs a member sign-in through RxJniFramework and turns each emitted JniEntity into
 * SignInCallback calls. signInRx2 subscribes to an RxJniLoginTemplete. Progress codes become
 * updateState. Code 0 stores the member locally, loads signing keys and records the country code,
 * then either reports a device lock or requests offline messages and asks the optional flavor
 * before onSuccess. The latest subscription is kept in a field, so cancelSignIn reaches only the
 * most recent sign-in. signOut tears down the native network session and switches UserManager to
 * the guest user.
 */
package com.telsaren.TddPay.user;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.wrapper.WrappedNetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkOpMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.network.signature.KeyLoader;
import com.telsaren.TddPay.rxjni.RxJniFramework;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.rxjni.exception.RxJniException;
import com.telsaren.TddPay.rxjni.templete.RxJniLoginTemplete;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import rx.Observer;
import rx.Subscription;

/**
 * 用户登录
 */
public class UserActionRx implements UserConstant
{
	private static final String TAG = "UserActionRx";
	private SignInCallback callback;
	private Subscription subscription;

	public interface SignInCallback
	{
		void onError(int code, JniEntity jniEntity);

		void onSuccess();

		void updateState(String nextState);
	}

	/**
	 * Unsubscribing stops further onNext and onError delivery to the callback; before any sign-in
	 * the field is null and nothing happens.
	 */
	public void cancelSignIn()
	{
		if (subscription != null)
			subscription.unsubscribe();
	}

	public void signInRx2(final String countryCode, final String username, final String encryptedPassword,
						  final IUserActionFlavor flavor, final SignInCallback callback)
	{
		this.callback = callback;
		// In debug builds a null callback is rejected by throwing before any request starts.
		if (callback == null && Constant.DEBUG_MODEL)
		{
			throw new RuntimeException("signIn 的callback不能为空");
		}
		// The request starts on subscribe; native progress text goes only to the logging listener
		// below, never to the SignInCallback.
		subscription = new RxJniFramework()
				.rxRequest(new RxJniLoginTemplete(countryCode, username, encryptedPassword, signInJniProcessLisenter))
				.subscribe(new Observer<JniEntity>()
				{
					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError(Throwable e)
					{
						// Only RxJniException carries a JniEntity; any other throwable maps to
						// UNEXPECTED with a null entity.
						if (e instanceof RxJniException)
						{
							RxJniException ex = (RxJniException) e;
							switch (ex.getJniEntity().getResponseCode())
							{
								case -1013:
									callback.onError(ERROR_MEMBER_INFO, ex.getJniEntity());
									return;
								case 2147483642:
									callback.onError(FORCE_UPDATE, ex.getJniEntity());
									break;
								default:
									break;
							}

							// Reached for every RxJniException code except -1013, whose case
							// returns before this point.
							callback.onError(JNI_ERROR, ex.getJniEntity());
						}
						else
						{
							callback.onError(UNEXPECTED, null);
						}
					}

					@Override
					public void onNext(JniEntity jniEntity)
					{
						// Response codes other than 2147483646 and 0 are ignored here and produce
						// no callback.
						int responseCode = jniEntity.getResponseCode();
						// 登录过程中的状态更新
						if (responseCode == 2147483646)
						{
							callback.updateState(jniEntity.getExtraInfo());
						}
						else if (responseCode == 0)
						{
							// The member is saved to history before the device-lock check, so the
							// row exists even when DEVICE_LOCKED is reported below.
							RefMemberInfo data = (RefMemberInfo) jniEntity.getData();
							saveUserToLocal(countryCode, username, encryptedPassword, data);

							// Keys come from this response's account name and Md5SignKey, and are
							// loaded before the flavor hook runs.
							KeyLoader.getInstance().initKeys(data.GetAccountName(), data.GetMd5SignKey());
							RecordPreferences.getInstance(ApplicationContext.getContext()).setUserTddPayCountryCode(countryCode);

							// On a replaced-device login the chat link is dropped, a lock check is
							// flagged for this username with "1001", and DEVICE_LOCKED is reported
							// instead of success; the saved row and loaded keys stay in place.
							if (NetworkJNI.getInstance().judgeReplaceDeviceLogin())
							{
								NetworkJNI.getInstance().disconnectChat();
								RecordPreferences.getInstance(ApplicationContext.getContext()).setNeedCheckLock(username, "1001");
								callback.onError(DEVICE_LOCKED, null);
							}
							else
							{
								// Messages and system notices that came while signed out
								WrappedNetworkJNI.requestOfflineMessages();
								// Without a flavor success is reported at once; with one, its
								// onSignIn result decides between onSuccess and
								// FAILED_FROM_FLAVOR.
								if (flavor == null)
								{
									callback.onSuccess();
								}
								else
								{
									if (flavor.onSignIn(countryCode, username, encryptedPassword, data))
									{
										callback.onSuccess();
									}
									else
									{
										callback.onError(FAILED_FROM_FLAVOR, null);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Only logs the native progress text passed to RxJniLoginTemplete.
	 */
	private NetworkOpMsgInterface signInJniProcessLisenter = new NetworkOpMsgInterface()
	{

		@Override
		public void networkOpMsg(String strMsg)
		{
			LogHelper.i("RxJniFramework", "from networkOpMsg : " + strMsg);
		}
	};

	/**
	 * Builds a HistoryUser from the member info and stores it as the account's newest row. It then
	 * records the username and encrypted password in RecordPreferences and the account name as
	 * "memberNo" in the "SP" preferences.
	 */
	private void saveUserToLocal(final String countryCode, String username, String encryptedPassword,
								 RefMemberInfo refMemberInfo)
	{
		HistoryUser historyUser = new HistoryUser();
		historyUser.setUserName(refMemberInfo.GetAccountName());
		historyUser.setPassWord(encryptedPassword);
		// The merchant flag is true only when GetLeveMemcht() is exactly 1; 0 or 2 give false.
		historyUser.setbIsMemcht(refMemberInfo.GetLeveMemcht() == 1 ? true : false);
		historyUser.setnLevelId(refMemberInfo.GetLevelId());
		historyUser.setRebindState(refMemberInfo.GetRebindState());
		// The card-binding state the pay screens check (CheckUtil.checkBindCard)
		GlobalVariable.getInstance().SetRebindState(refMemberInfo.GetRebindState());
		historyUser.setnCertificateStatus(refMemberInfo.GetCertificateStatus());
		historyUser.setnTerminaCount(refMemberInfo.GetTerminaCount());
		historyUser.setnIsUserCertCard(refMemberInfo.GetIsUseCertCard());
		historyUser.setStrLevelName(refMemberInfo.GetLevelName());
		historyUser.setStrMemberHeadImg(refMemberInfo.GetMemberHeadImg());
		historyUser.setStrBindPhone(refMemberInfo.GetBindPhone());
		historyUser.setStrBindTerminal(refMemberInfo.GetBindTerminal());
		historyUser.setnPreminuMemDays(refMemberInfo.GetPreminuMemDays());
		// Split pay needs both the merchant level and GetSplitPayment() equal to 1; a non-merchant
		// with split payment 1 still gets false.
		historyUser.setbSupportSplitPay(
				refMemberInfo.GetLeveMemcht() == 1 && refMemberInfo.GetSplitPayment() == 1 ? true : false);
		historyUser.setStrCurrentAccount(refMemberInfo.GetAccountName());
		historyUser.setNickName(StringConverter.bytesToString(refMemberInfo.GetNickName()));
		// Stored as decimal text, e.g. 1 becomes "1".
		historyUser.setLiveFlag(refMemberInfo.GetUserInfoIntact() + "");
		historyUser.setCountryCode(countryCode);
		historyUser.setRsaKey(refMemberInfo.GetMd5SignKey());
		// A null or empty head image is stored as an empty URL, so this field never holds null.
		if (TextUtils.isEmpty(refMemberInfo.GetMemberHeadImg()))
		{
			historyUser.setUserImgUrl("");
		}
		else
		{
			historyUser.setUserImgUrl(refMemberInfo.GetMemberHeadImg());
		}
		// Usernames that StringValidator.isNaturalNumber accepts are tagged "1002", all others
		// "1001".
		if (StringValidator.isNaturalNumber(username))
		{
			historyUser.setbIsUserNameLogin("1002");
		}
		else
		{
			historyUser.setbIsUserNameLogin("1001");
		}
		HistoryUserDao historyUserDao = new HistoryUserDao(ApplicationContext.getContext());
		// An existing row for the account is deleted and added again rather than updated, so both
		// branches end with a fresh add.
		if (historyUserDao.isExitInDB(historyUser))
		{
			historyUserDao.deleteUser(historyUser.getUserName());
			historyUserDao.addHistoryUser(historyUser);
		}
		else
		{
			historyUserDao.addHistoryUser(historyUser);
		}
		historyUserDao.isPassWordChange(historyUser);
		RecordPreferences.getInstance(ApplicationContext.getContext()).recordHistoryUser(username, encryptedPassword);
		// The life screens send the member number kept under "SP"/"memberNo", as LoginInfoModel's sign-in writes it.
		ApplicationContext.getContext().getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
				.putString("memberNo", refMemberInfo.GetAccountName()).commit();
	}

	/**
	 * The guest user is set after the native cleanup and before the flavor hook, so
	 * flavor.onSignOut already sees the guest account.
	 */
	public void signOut(IUserActionFlavor flavor)
	{
		// 通知NETWORKJNI类跟服务器断开连接
		NetworkJNI.getInstance().SetDownWorkKey(false);
		NetworkJNI.getInstance().networkCleanup();
		UserManager.getInstance().setUserToGuest();
		if (flavor != null)
		{
			flavor.onSignOut();
		}
	}

	public void signUp(IUserAction.SignUpCallback cb)
	{

	}
}
