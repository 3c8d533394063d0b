/*
 * Runs a member login against a native network layer and records the result. Login picks the
 * credential hash, either the value passed in or a SHA-512 of the password from NetworkJNI, and
 * hands a LoginRunnable to ConnectionUtil.RequestNetInterface. The runnable connects to the login
 * server, fills the GlobalVariable singleton with member data and posts START, FINISH or ERROR
 * messages to LoginHandler. On FINISH the handler calls queryKey. Its success path saves a
 * HistoryUser to the DAO and to preferences, then either opens the device-lock screen or calls the
 * listener. Login must run before the runnable or queryKey, because they read activity, mActivity,
 * mListener, mMemberNo and hasHValue, which Login sets.
 */
package com.telsaren.TddPay.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.DeviceLockActivity;
import com.telsaren.TddPay.activity.login.UnlockActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.NetworkOpMsgInterface;
import com.telsaren.TddPay.nativeJNI.network.RefLastVersion;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.nativeJNI.network.RefStayConnect;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.GetVersionsUpdateMessTask;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.push.service.VertokensService;

import java.util.Locale;

/**
 * One instance carries one login attempt: Login writes these fields, and LoginRunnable,
 * LoginHandler and queryKey read them later.
 */
public class LoginInfoModel
{
	/*===================================
	 * 成员变量
	========================================*/
	private LoginAfterManagerSkipListener mListener;
	/**
	 * Null until Login runs; queryKey uses it to start the push service, the DeviceLockActivity
	 * and GetVerifyDataTask.
	 */
	private Activity activity;
	private Context  mContext;
	
	// 创建一个Handler
	private LoginHandler handler;
	/**
	 * Taken from NetworkJNI.getInstance() in initData; every connect, hash, member-info and
	 * cleanup call goes through it.
	 */
	private NetworkJNI _networkJni;
	/**
	 * Shared singleton: LoginRunnable writes the member fields here, queryKey copies them into
	 * HistoryUser, and its persistent-connection flag decides whether native messages reach the
	 * handler.
	 */
	private GlobalVariable _global;

	/**
	 * Public and filled by initData from DeviceSingleton; initData disconnects it when its status
	 * check returns 2.
	 */
	public  IF_DeviceSingleton _device = null;
	// 最新版本的检查结果
	private int newVersion = 3;
	// 跟新版本的标志
	private boolean isUpdate = false;
	// 是否请求网络的标志位
	private boolean isRequest = false;
	// 网络请求回调接口
	private LoginNetworkOpMsgInterface _networkOpMsgInterface = null;
	/** 用户名 */
	private String mMemberNo;
	/**
	 * Credential hash sent to the server and stored with the history user; LoginRunnable treats
	 * null or empty as no credential and posts a password error instead of connecting.
	 */
	private String hasHValue = "";
	/**
	 * Starts true and nothing in this class changes it, so saveUser stores the hash and enables
	 * auto-login.
	 */
	private boolean isRemeberPwd = true;
	
	private HistoryUserDao historyUserDao;
	/**
	 * Same RecordPreferences instance as preferences, because both come from
	 * getInstance(mContext).
	 */
	private RecordPreferences histroyUserPreferences;
	private RecordPreferences preferences;
	/**
	 * showUnlock compares the error text against the description GlobalVariable gives for this
	 * code; on a match it offers the unlock screen instead of a plain error dialog.
	 */
	private static final int ERR_CODE_UNLOCK_IF_LOGIN_FAIL= -1013;
	
	/*===================================
	 * 构造方法
	========================================*/
	public LoginInfoModel(Context context)
	{
		// Must be set before initData, which builds the preferences and the DAO from it.
		mContext = context;
		
		initData();
	}
	
	/*===================================
	 * 内部方法
	========================================*/
	private void initData()
	{
    	// A Handler built with no Looper argument binds to the Looper of the constructing thread,
    	// so the constructor must run on a thread that has one.
    	handler = new LoginHandler();
    	if(_networkJni == null)
    		_networkJni = NetworkJNI.getInstance();
		
    	// 获取用户信息的globalVariable对象
    	if (_global == null) 
    	{
    		_global = GlobalVariable.getInstance();
    	}
    	// 是否需要大连接标志为false
    	_global.setPersistentConnection(false);
    	
		if (_device == null)
		{
			_device = DeviceSingleton.getInstance();
		}
		
		// 设备已连接时断开连接
		if(_device != null && _device.deviceCheckConnectionStatus() == 2)
		{
			_device.deviceDisconnect();
		}
		// 设置网络操作提示类对象
		_networkOpMsgInterface = new LoginNetworkOpMsgInterface();
		// From here on, native progress text arrives in LoginNetworkOpMsgInterface.networkOpMsg.
		_networkJni.initNetworkOpMessageInterface(_networkOpMsgInterface);
		
		preferences = RecordPreferences.getInstance(mContext);
		// 通过userDao管理用户名
		historyUserDao = new HistoryUserDao(mContext);
		histroyUserPreferences = RecordPreferences.getInstance(mContext);
	}
	
	/*===================================
	 * 对外方法
	========================================*/
	
	/**
	 * 调用服务器登陆
	 * @param activity
	 * @param memberNo
	 * @param encryptPassword 加密后的密码，若传的不为null，直接用encryptPassword 
	 * @param password 用户输入的密码，在encryptPassword为null时有效
	 */
	public void Login(Activity activity, String memberNo, String encryptPassword, String password, LoginAfterManagerSkipListener listener)
	{
		this.mListener = listener;
		
		this.activity = activity;
		// The check comes after mListener and activity are assigned, so a non-BaseActivity throws
		// with those fields already changed.
		if(activity instanceof BaseActivity)
		{
			this.mActivity = ((BaseActivity)activity);
		}else
		{
			throw new RuntimeException("必须是BaseActivity的子类");
		}

		this.mMemberNo = memberNo;

		// encryptPassword wins; password is hashed only when encryptPassword is null; if both are
		// null, hasHValue keeps its earlier value, which is "" on a fresh instance.
		if (null != encryptPassword) {
			this.hasHValue = encryptPassword;
		} else if (null != password) {
			// 对密码串进行加密
			RefSha512Value refSha512Value = new RefSha512Value();
			_networkJni.getSha512Value(password, refSha512Value);
			this.hasHValue = refSha512Value.GetDest();
		}

		// Every server call, and each message posted to the handler, starts from
		// LoginRunnable.run.
		ConnectionUtil.RequestNetInterface(mContext, new LoginRunnable());
	}
	
	/**
	 * 查询相关数据
	 */
	public void queryKey()
	{
		// Runs after case FINISH_MESSAGE. Success persists the user and finishes login; failure resets the
		// terminal id and the persistent flag.
		new GetVerifyDataTask(activity)
		{

			@Override
			public void queryKeySuccess()
			{
				super.queryKeySuccess();
				// 保存登陆信息
				GetUserRegisterAndLoginInfo getUserRegisterAndLoginInfo = new GetUserRegisterAndLoginInfo(mContext, mActivity.getMacAddress(), MyApplication.getUUID(), "1002", _global.GetCurrentAccount());
				getUserRegisterAndLoginInfo.addAppAction();
				// 初始化histroyUser
				HistoryUser historyUser = new HistoryUser();
				historyUser.setUserName(_global.GetCurrentAccount());
				historyUser.setPassWord(hasHValue);
				historyUser.setbIsMemcht(_global.GetIsMemcht());
				historyUser.setnLevelId(_global.GetLevelId());
				historyUser.setRebindState(_global.GetRebindState());
				historyUser.setnCertificateStatus(_global.GetCertificateStatus());
				historyUser.setnTerminaCount(_global.GetTerminaCount());
				historyUser.setnIsUserCertCard(_global.GetIsUserCertCard());
				historyUser.setStrLevelName(_global.GetLevelName());
				historyUser.setStrMemberHeadImg(_global.GetMemberHeadImg());
				historyUser.setStrBindPhone(_global.GetBindPhone());
				historyUser.setStrBindTerminal(_global.GetBindTerminal());
				historyUser.setnPreminuMemDays(_global.GetPreminuMemDays());
				historyUser.setbSupportSplitPay(_global.GetSupportSplitPay());
				// The account here is the lowercased name LoginRunnable stored, which may differ
				// from mMemberNo as typed.
				historyUser.setStrCurrentAccount(_global.GetCurrentAccount());
				historyUser.setStrCurrentSecurity(_global.GetCurrentSecurity());
				historyUser.setStrCurAppVersion(_global.GetcurAppVersion());

				// 保存某些字段为空的情况处理
				if (!JudgmentLegal.isNull(_global.GetMemberHeadImg()))
				{
					historyUser.setUserImgUrl(_global.GetMemberHeadImg());
				} 
				else
				{
					historyUser.setUserImgUrl("");
				}
				// Login-type code: an all-numeric member number such as "13800000000" gives
				// "1002", anything else gives "1001". Both the saved user and the global get the
				// code.
				if (JudgmentLegal.isNumeric(mMemberNo)) 
				{
					historyUser.setbIsUserNameLogin("1002");
					_global.setbIsUserNameLogin("1002");
				} 
				else
				{
					historyUser.setbIsUserNameLogin("1001");
					_global.setbIsUserNameLogin("1001");
				}

				// An existing row is deleted and re-added, so each user name keeps a single entry
				// carrying the newest fields.
				if (!historyUserDao.isExitInDB(historyUser))
				{
					historyUserDao.addHistoryUser(historyUser);
				} 
				else
				{
					historyUserDao.deleteUser(historyUser.getUserName());
					historyUserDao.addHistoryUser(historyUser);
				}

				saveUser(historyUser);
				_global.setHasSaveUserDate(true);
				// Once true, networkOpMsg stops forwarding native progress text to the handler.
				_global.setPersistentConnection(true);
				
				// 启动个推服务
				if (!JudgmentLegal.isNull(RecordGeTuiCidPreference.getInstance(mContext).getGeTuiCidInfo())) 
				{
					Intent intentService = new Intent(mContext, VertokensService.class);
					intentService.putExtra("cid", RecordGeTuiCidPreference.getInstance(mContext).getGeTuiCidInfo());
					activity.startService(intentService);
				}
				
				SharedPreferences prefs_judge = mContext.getSharedPreferences("DeviceLock", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs_judge.edit();
				
				// 判断是否启用换绑申请
				if (_networkJni.judgeReplaceDeviceLogin()) 
				{
				      
					editor.putString("isNeedCheck", "1001");
					editor.commit();
					
					Intent mIntent = new Intent(mContext,DeviceLockActivity.class);
					activity.startActivity(mIntent);
				} 
				else
				{
					// Only on this path is the user marked logged in and the account saved under
					// "memberNo" in the SP preferences before the listener moves on.
					_global.setLogin(true);
					SharedPreferences shareIsFirstSetGuide = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = shareIsFirstSetGuide.edit();
					edit.putString("memberNo", _global.GetCurrentAccount());
					edit.commit();
					
					DialogUtil.dismissDialog();
					mListener.managerSkip();
				}
			}

			@Override
			public void onQueryKeyStart()
			{
			}

			@Override
			public void OnFailed(String errorInfo)
			{
				// On failure the terminal id is cleared and the persistent flag drops back, so
				// native messages reach the handler again on the next attempt.
				DialogUtil.dismissDialogWithoutLimit();
				if (_global != null) {
					_global.SetDevTermId("");
					_global.setPersistentConnection(false);
				}
				MyApplication.getMyApplication().setChatServerStaySuccess(false);
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						NewDialogUtil.dismissDialog();
						DialogUtil.dismissDialog();
					}
				}, "确认", true, false);
			}
		}.queryHTTPKey();
	}
	
	/**
	 * 保存记住用户名选项
	 * 
	 * @param historyUser 历史用户
	 */
	private void saveUser(HistoryUser historyUser) {
		// 设置记住用户名和自动登陆
		if (isRemeberPwd) {
			// 保存用户名和设置自动登陆
			histroyUserPreferences.recordHistoryUser(mMemberNo, hasHValue);
			histroyUserPreferences.autoLoginUser(mMemberNo, true);
		} else {
			//清空历史登陆信息
			histroyUserPreferences.recordHistoryUser(mMemberNo, "");
		}
		historyUserDao.isPassWordChange(historyUser);
	}
	
	/**
	 * Returns true only when the unlock dialog was shown. The handler's error case then skips its
	 * own dialog. The wait button gets no listener, and the unlock button opens UnlockActivity for
	 * the given user name.
	 */
	public boolean showUnlock(final BaseActivity context,String errStr,final String username) {
		boolean shown = false;
		if (GlobalVariable.getInstance().GetErrorDescriptionForErrCode(context.getResources().getString(R.string.member_login), ERR_CODE_UNLOCK_IF_LOGIN_FAIL).equals(errStr)) {
			NewDialogUtil.showTwoBtnTitle(context, context.getString(R.string.warm_tips), context.getString(R.string.unlock_description), null, context.getString(R.string.wait), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startUnlockActivity(context,username);
				}
			}, context.getString(R.string.goto_unlock), false);
			shown = true;
		}
		return shown;
	}

	/**
	 * Static, so it can open UnlockActivity from any Context; the user name goes as an extra keyed
	 * by the R.string.username text.
	 */
	public static void startUnlockActivity(Context context,String username) {
		Intent intent = new Intent(context, UnlockActivity.class).putExtra(context.getString(R.string.username), username);
		context.startActivity(intent);
	}
	
	/*=========================================================================================================
	 * 内部类 
	======================================================================================================*/
	private class LoginNetworkOpMsgInterface implements NetworkOpMsgInterface
	{
		@Override
		public void networkOpMsg(String msg)
		{
			if (handler == null)
			{
				Looper.prepare();
				handler = new LoginHandler();
				Looper.loop();
			}
			if (_global == null)
			{
				_global = GlobalVariable.getInstance();
				_global.setPersistentConnection(false);
			}
			// Forwards only while the persistent flag is false; queryKeySuccess sets it true, so
			// later native text is dropped.
			if (!_global.isPersistentConnection())
			{
				Message msgMessage = handler.obtainMessage();
				msgMessage.obj = msg;
				msgMessage.what = Constant.STATE_MESSAGE;
				handler.sendMessage(msgMessage);
			}
		}
	}
	
	private class LoginHandler extends Handler
	{
		/**
		 * Every UI reaction to the login runs here, on the handler's Looper thread, in response to
		 * what LoginRunnable and networkOpMsg post.
		 */
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case Constant.START_MESSAGE:
				
				LogHelper.i("Constant.START_MESSAGE", msg.obj.toString());
				// The loading dialog is called twice, first with empty text and then with the
				// message text.
				DialogUtil.showLoadingDialogWithTextDownLogin(mContext, "", "");
				DialogUtil.showLoadingDialogWithTextDownLogin(mContext, msg.obj.toString(), "");
				isRequest = true;
				break;
				
			case Constant.FINISH_MESSAGE:
				
				isRequest = false;
				
				// A successful login resets the recorded update time to 0 before the key query
				// starts.
				AppVariable.getInstance().setRecordUpdateTime(0L);
				LogHelper.i("Login success!!!");
				LogHelper.i("user" + _global.GetCurrentAccount());
				queryKey();
				break;
				
			case Constant.ERROR_MESSAGE:
				
				DialogUtil.dismissDialog();
				DialogUtil.dismissDialogWithoutLimit();
				// isUpdate is set only when connectLoginServer returned -2203. The version-update
				// task then runs instead of an error dialog, and the flag is reset for the next
				// attempt.
				if (isUpdate)
				{
					isUpdate = false;
					GetVersionsUpdateMessTask getVersionsUpdateMessTask = new GetVersionsUpdateMessTask();
					getVersionsUpdateMessTask.versionsUpdateMess(mContext);
				}
				else 
				{
					LogHelper.i("Constant.ERROR_MESSAGE", msg.obj.toString());
					// 即时通讯服务器连接失败时不弹框
					if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())
							&& !showUnlock(mActivity,msg.obj.toString(),mMemberNo)) 
					{
						//连接服务器失败，弹出提示框
						NewDialogUtil.showOneBtnDialog(mContext, msg.obj.toString(), null, "我知道了",true);
					}
				}
				
				break;
				
			case Constant.STATE_MESSAGE:
				
				LogHelper.i("Constant.STATE_MESSAGE", msg.obj.toString());
				break;
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	private class LoginRunnable implements Runnable
	{
		@SuppressLint("DefaultLocale")
		@Override
		public void run()
		{
			// 创建Message对象
			Message handlerMsg = handler.obtainMessage();
			handlerMsg.obj = "正在登录，请稍候...";
			// 设置msg.what
			handlerMsg.what = Constant.START_MESSAGE;
			// 发送Message对象
			handler.sendMessage(handlerMsg);

			// Cleanup runs before each connect, so a fresh attempt does not start on an earlier
			// native session.
			_networkJni.networkCleanup();
			
			Constant.VERSION = Version.getAppVersionName(mContext);

			String appVersion = Version.getAppVersionName(mContext);
			LogHelper.i("Version:" + appVersion);

			String str = "";
			LogHelper.i("NETWORK_MAINSRV_IP:" + URL.NETWORK_MAINSRV_IP);
			LogHelper.i("NETWORK_LOGINSRV_IP:" + URL.NETWORK_LOGINSRV_IP);

			// 定义lastVersion对象
			RefLastVersion refLastVersion = new RefLastVersion();

			// A missing credential skips the server entirely and goes to the else branch that
			// posts a password error.
			if (hasHValue != null && !"".equals(hasHValue))
			{
				/*调用initDBFileDirectory，将数据库文件目录传递给底层*/
				String dbFileDirectory = mActivity.getStorageDirectory(mContext, Constant.NETWORK_ENCRYPT);
				// The native layer needs its database directory before connectLoginServer runs.
				_networkJni.initDBFileDirectory(dbFileDirectory);
				// 连接登陆服务器
				int nRet = _networkJni.connectLoginServer(URL.getLoginHost(), URL.getLoginPort(), URL.getMainHost(), URL.getMainPort(), mMemberNo, hasHValue, 2001, appVersion, MyApplication.getUUID(),
						FlavorSettings.getInstance().defaultLocationCode, com.telsaren.TddPay.network.http.config.Constant.APP_ID);
				// Version data is stored in the global and in preferences whether or not the login
				// succeeded.
				newVersion = _networkJni.getLastVersion(refLastVersion);
				_global.setLastVersion(refLastVersion.GetLastVersion());
				_global.setNewVersion(newVersion);
				preferences.setIsNeedUpdate(newVersion, refLastVersion.GetLastVersion());
				// 如果nRet不等于0
				if (nRet != 0)
				{
					// Positive codes are negated so both signs match one table: 2203 becomes -2203
					// and takes the update branch.
					if (nRet > 0)
					{
						nRet *= -1;
					}

					LogHelper.i("call connectLoginServer() error code: " + nRet);

					// For -2203, str stays empty and the error message is posted with empty text;
					// the handler sees isUpdate true and never shows that text.
					if (nRet == -2203)
					{
						isUpdate = true;
						handlerMsg.obj = isUpdate;
						LogHelper.i("App version updata!");
					}
					else
					{
						// Any other code becomes a readable text from GlobalVariable under the
						// "会员登录" operation; the error message then carries it.
						str = _global.GetErrorDescriptionForErrCode(mContext, "会员登录", nRet);
					}
				}
				else
				{
					LogHelper.i("Connect server success!");
					int nGraris = 1001;
					RefMemberInfo refMemberInfo;
					if (_global.GetIsGraris())
						nGraris = 1002;

						String deviceTokenString = "0000000000000000000000000000000000000000000000000000000000000000";
						refMemberInfo = new RefMemberInfo();
						// Member info is requested only after a successful connect; its failure
						// also sets nRet, so the code below sends the error path.
						nRet = _networkJni.getMemberInfo(mMemberNo, FlavorSettings.getInstance().defaultLocationCode, refMemberInfo);
						if (nRet != 0)
						{
							if (nRet > 0)
								nRet *= -1;

							LogHelper.i("call getMemberInfo() error code: " + nRet);
							
							str = _global.GetErrorDescriptionForErrCode(mContext, "查询会员信息", nRet);
						}
						else
						{
							// Merchant status is true only when GetLeveMemcht returns exactly 1.
							if (refMemberInfo.GetLeveMemcht() == 1)
							{
								_global.SetIsMemcht(true);
							}
							else
							{
								_global.SetIsMemcht(false);
							}

							_global.SetCurrentAccount(refMemberInfo.GetAccountName());
							_global.SetLevelId(refMemberInfo.GetLevelId());
							_global.SetRebindState(refMemberInfo.GetRebindState());
							_global.SetCertificateStatus(refMemberInfo.GetCertificateStatus());
							_global.SetTerminaCount(refMemberInfo.GetTerminaCount());
							_global.SetIsUserCertCard(refMemberInfo.GetIsUseCertCard());

							// The level name arrives as hex, is turned into bytes and decoded as
							// GBK; if the bytes are null, the name is stored as "".
							byte[] byLevelName = StringUtil.hexStringToBytes(refMemberInfo.GetLevelName());
							String levelNameString = "";
							if (byLevelName != null)
								levelNameString = StringUtil.setBytesToString(byLevelName, "gbk");

							_global.SetLevelName(levelNameString);
							_global.SetMemberHeadImg(refMemberInfo.GetMemberHeadImg());
							_global.SetBindPhone(refMemberInfo.GetBindPhone());
							_global.SetBindTerminal(refMemberInfo.GetBindTerminal());
							_global.SetPreminuMemDays(refMemberInfo.GetPreminuMemDays());

							// Split payment needs both the merchant flag and the split-payment
							// flag equal to 1; any other pair stores false.
							if (refMemberInfo.GetLeveMemcht() == 1 && refMemberInfo.GetSplitPayment() == 1)
							{
								_global.SetSupportSplitPay(true);
							}
							else
							{
								_global.SetSupportSplitPay(false);
							}

							// The raw account name stored above is replaced by a lowercase copy
							// when it is not null, for example "AbC" becomes "abc".
							if (!JudgmentLegal.isNull(refMemberInfo.GetAccountName()))
							{
								_global.SetCurrentAccount(refMemberInfo.GetAccountName().toLowerCase(Locale.ENGLISH));
							}
							
							// The hash sent to the server is stored as the current security value
							// that queryKeySuccess later saves.
							_global.SetCurrentSecurity(hasHValue);

							/******************* MemberInfo Debug ************************/
							LogHelper.i("GlobalVariable->GetIsGraris: " + _global.GetIsGraris());
							LogHelper.i("GlobalVariable->GetIsMemcht: " + _global.GetIsMemcht());
							LogHelper.i("GlobalVariable->GetLevelId: " + _global.GetLevelId());
							LogHelper.i("GlobalVariable->GetRebindState: " + _global.GetRebindState());
							LogHelper.i("GlobalVariable->GetCertificateStatus: " + _global.GetCertificateStatus());
							LogHelper.i("GlobalVariable->GetTerminaCount: " + _global.GetTerminaCount());
							LogHelper.i("GlobalVariable->GetIsUserCertCard: " + _global.GetIsUserCertCard());
							LogHelper.i("GlobalVariable->GetLevelName: " + _global.GetLevelName());
							LogHelper.i("GlobalVariable->GetMemberHeadImg: " + _global.GetMemberHeadImg());
							LogHelper.i("GlobalVariable->GetBindPhone: " + _global.GetBindPhone());
							LogHelper.i("GlobalVariable->GetBindTerminal: " + _global.GetBindTerminal());
							LogHelper.i("GlobalVariable->GetPreminuMemDays: " + _global.GetPreminuMemDays());
							LogHelper.i("GlobalVariable->GetCurrentAccountl: " + _global.GetCurrentAccount());

							LogHelper.i("Get member information success!");
							// 获取会员信息成功后缓存ChatSrv解码表
							_networkJni.cacheChatSrvDecoderTable();
							RefStayConnect refStayConnect = new RefStayConnect();
							if (refStayConnect.GetIsUpdateUserList() == 1002)
							{
								MyApplication.getMyApplication().setNeedRefreshConfidant(true);
							}
						}
				}
				
				// On failure the native session is cleaned up again and the looked-up description
				// goes to case ERROR_MESSAGE.
				handlerMsg = handler.obtainMessage();
				if (nRet != 0)
				{
					_networkJni.networkCleanup();
					// 设置msg.what
					handlerMsg.what = Constant.ERROR_MESSAGE;
					// msg.obj接收错误信息
					handlerMsg.obj = str;
					// 发送Message
					handler.sendMessage(handlerMsg);
				}
				else
				{
					// 设置msg.what
					handlerMsg.what = Constant.FINISH_MESSAGE;
					// 发送Message
					handler.sendMessage(handlerMsg);
				}
				// 保存当前的版本号
				_global.SetCurAppVersion(appVersion);
			}
			else
			{
				// 创建Message对象
				handlerMsg = handler.obtainMessage();
				// 设置msg.what
				handlerMsg.what = Constant.ERROR_MESSAGE;
				// Reached only when hasHValue is null or empty, so the server is never contacted
				// on this path.
				handlerMsg.obj = "密码错误，请重新输入";
				// 发送Message对象
				handler.sendMessage(handlerMsg);
			}
		}
	}

	/*===================================
	 * 内置接口
	========================================*/
	public interface LoginAfterManagerSkipListener
	{
		public void managerSkip();
	}
	
	/**
	 * Set by Login as the same object as activity; LoginRunnable uses it for the storage path,
	 * queryKeySuccess for the MAC address, and the error case for showUnlock.
	 */
	private BaseActivity mActivity;

	
}
