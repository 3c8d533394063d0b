/*
 * Splash screen that, after a one-second delay, sends the user on to one of four places: a login
 * screen for a phone-registered channel user, the guide when the version changed, the home screen
 * as a remembered user, or the home screen as a guest. onCreate stores the app channel read from
 * manifest meta-data, reads the auto-login mark and, when a phone extra and a connection are
 * present, starts a phone registration request whose stored result the later decision reads.
 * onResume schedules the redirect through a Timer and the main-thread handler; redirectTo does
 * database, shortcut and native setup in an AsyncTask and picks the target in onPostExecute. Back
 * cancels each pending stage.
 */
package com.telsaren.TddPay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.MemberRegisterByPhone;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.LogService;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.db.DBManager;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.CreatShortCut;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进入欢迎界面 实现用户，切换用户自动登录
 */
@SuppressLint("DefaultLocale")
public class WelComeActivity extends Activity {
	public GlobalVariable _global;
	private ImageView img_welcome;
	private List<HistoryUser> userHistoryList;
	private RecordPreferences recordPreferences;
	private RecordPreferences histroyUserPreferences;
	private String hasHValue, usernameString;
	private RecordPreferences appChannelInfo;
	private RecordPreferences autoLoginPreferences;
	private Handler handler = new Handler();
	private RecordPreferences histroyAllUserPreferences;
	private SharedPreferences pref;
	private boolean isUpdate;
	private NetworkJNI _networkJni;
	private Intent it;
	private DBManager dbManager;
	private HistoryUserDao historyUserDao;
	private boolean isShowCampain = true;
	private boolean isRemeberPwd = true;
	private String phone;
	private MemberRegisterByPhone memberRegisterByPhone;
	private String currVer;
	private Intent intent;
	private String memberNo;
	private String memberPassword;
	private AsyncTask<Void, Void, Void> asyncTask;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launch only brings an existing task to the front, this instance closes at once
		// and skips all setup below.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			String[] strings = new String[1];
			String[] key = new String[1];
			// Fills strings[0] with the channel name and returns the channel key; both stay empty
			// when either meta-data value is empty.
			String channel = this.getAppChannel(this, strings, key);
			appChannelInfo = RecordPreferences.getInstance(this);
			appChannelInfo.setAppChannel(strings[0], channel);
			autoLoginPreferences = RecordPreferences
					.getInstance(getApplicationContext());
			// Auto-login is enabled only when the stored mark is exactly "1001"; any other value
			// stops redirectTo from looking up a remembered password.
			isRemeberPwd = "1001"
					.equals(autoLoginPreferences.getAutoLoginMark());
			// requestWindowFeature has to come before setContentView, since Android rejects
			// feature requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			setContentView(R.layout.welcome_layout);
			_global = GlobalVariable.getInstance();
			recordPreferences = RecordPreferences.getInstance(this);
			img_welcome = (ImageView) findViewById(R.id.img_welcome);
			updutaImage();
			// 判断是否是第三方跳转过来的！
			Intent share_intent = getIntent();
			String action = share_intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				share_intent.getData().getQueryParameter("goodsId");
			} else {
				LogHelper.i("正常执行－－－－－－－－－－－－－－－－－－－LoginActivity11");
			}
			// An empty or null current account is replaced by the visitor account before
			// redirectTo reads it for setFirstSetupTip.
			if (TextUtils.isEmpty(_global.GetCurrentAccount())) {
				GlobalVariable.getInstance().SetCurrentAccount("visitorAccount");
			}
			phone = getIntent().getStringExtra("phone");
			// Registration runs only with both a phone number and a connection; its stored result
			// feeds the first branch of onPostExecute.
			if (!TextUtils.isEmpty(phone)&&ConnectionUtil.isConn(this)) {
				memberRegisterByphoneNo();
			}
		}
	}

	/**
	 * 定义一个延时进程，该进程判断是跳转至登陆界面还是跳转至HomeActivity
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			redirectTo();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// 延时进程
		final Timer timer = new Timer();
		// Kept in the field so onBackPressed can cancel it before it fires.
		this.timer = timer;
		// The TimerTask runs on the timer's own thread, so it posts the runnable to the handler to
		// call redirectTo on the main thread, then cancels the timer so this stays a one-shot run.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.post(runnable);
				timer.cancel();
			}
		};
		timer.schedule(task, 1000);
	}

	/**
	 * 获取渠道
	 */
	public String getAppChannel(Context context, String[] strings,
			String[] key) {
		String temp = "";
		String appChannel = "";
		String m_strChannelKey = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// channelField@ names the meta-data entry that holds the channel key: if it holds
			// chanA and chanA holds k1, strings[0] becomes chanA, key[0] becomes k1 and k1 is
			// returned.
			appChannel = appInfo.metaData.get("channelField@").toString();
			m_strChannelKey = appInfo.metaData.get(appChannel).toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The output arrays are written only when both values are non-empty and each array has
		// room; otherwise they keep their contents and an empty string is returned.
		if (appChannel.length() > 0 && m_strChannelKey.length() > 0) {
			temp = m_strChannelKey;
			if (strings.length > 0 && key.length > 0) {
				strings[0] = appChannel;
				key[0] = m_strChannelKey;
			}
		}

		return temp;
	}

	private void updutaImage() {
		img_welcome
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_page_multidex));
	}

	public boolean isDirExist(String dir) {
		File file = new File(dir);
		return file.exists();
	}

	/**
	 * 获取账户和系统版本，获取用户列表（或者是历史用户），并且把这个列表放到一个数据库中，修改时，从数据库中查找历史用户，并把数据放到已有的列表中，目前没有写入数据库
	 */
	private void redirectTo() {
		
		asyncTask=new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the main thread. When the database needs updating, all history users
				// are first copied to preferences, then the database is deleted, and the copy is
				// read back with getAllHistoryUser further down.
				dbManager = new DBManager(WelComeActivity.this);
				isUpdate = dbManager.needUpdate();
				// 当数据库版本不一致时，删除数据库（历史用户列表）备份一般的用户信息
				if (isUpdate) {
					histroyAllUserPreferences = RecordPreferences
							.getInstance(WelComeActivity.this);
					histroyAllUserPreferences.recordAllHistoryUser();
					dbManager.deleteSqlite();
				}

				userHistoryList = new ArrayList<HistoryUser>();
				historyUserDao = new HistoryUserDao(WelComeActivity.this);

				// 从数据库中获取所有的历史用户
				userHistoryList = historyUserDao.getAllHistoryUser();
				// A remembered password is looked up only when history exists and auto-login is
				// on. The loop has no break, so when several rows match the last login name by
				// user name or bound phone, the last match's password ends up in hasHValue.
				if (userHistoryList.size() > 0 && isRemeberPwd) {
					// 上一次登陆的用户名
					histroyUserPreferences = RecordPreferences
							.getInstance(WelComeActivity.this);
					usernameString = histroyUserPreferences.getLastLoginUser();
					if (!TextUtils.isEmpty(usernameString)) {
						for (HistoryUser histroyUser : userHistoryList) {
							if (usernameString
									.equals(histroyUser.getUserName())
									|| usernameString.equals(histroyUser
											.getStrBindPhone())) {
								hasHValue = histroyUser.getPassWord();
							}

						}
					}
				}
				// 创建快捷方式
				CreatShortCut creatShortCut = new CreatShortCut(
						WelComeActivity.this);
				// The shortcut is added only when none exists yet, so later launches skip it.
				if (!creatShortCut.hasShortcut()) {
					creatShortCut.addShortcut();
				}
				// 获取记录的版本号
				currVer = RecordPreferences.getInstance(
						WelComeActivity.this).getVersionName();
				LogHelper.i("currVer===" + currVer + "==="
						+ Version.getAppVersionName(WelComeActivity.this));
				// 如果数据库版本不一致，则取出原来数据库的数据，用作备用
				if (isUpdate) {
					histroyAllUserPreferences
							.getAllHistoryUser(WelComeActivity.this);
				}

				if (_networkJni == null)
					_networkJni = NetworkJNI.getInstance();
				// The native layer gets the NETWORK_ENCRYPT directory from getStorageDirectory
				// before any later screen runs.
				String strInDir = getStorageDirectory(WelComeActivity.this,
						Constant.NETWORK_ENCRYPT);
				_networkJni.initDBFileDirectory(strInDir);

				it = new Intent(WelComeActivity.this, LogService.class);
				if (Constant.WRITE_LOG_SDCARD) {
					startService(it);
				}
				
				return null;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				RecordPreferences preferences = RecordPreferences
						.getInstance(WelComeActivity.this);
				preferences.setFirstSetupTip(_global.GetCurrentAccount(),
						true);
				MemberRegisterByPhone memberRegisterByPhone = preferences
						.getMemberRegisterByPhone();
				// For channel 1036 with a stored registration holding both member number and
				// password, login opens unless the guide is due, so after a version change the
				// guide comes first.
				if ("1036".equals(preferences.getAppChannel()[1])
						&& memberRegisterByPhone != null
						&& !TextUtils.isEmpty(memberRegisterByPhone
								.getMemberNo())
						&& !TextUtils.isEmpty(memberRegisterByPhone
								.getMemberPassword()) && !showGuide()) {
					intent = new Intent(WelComeActivity.this, LoginActivity.class);
					intent.putExtra("isShowCampain", isShowCampain);
					startActivity(intent);
					finish();
				} else if (showGuide()) {
					// Guide branch: the session is reset to guest before the guide opens.
					UserManager.getInstance().setUserToGuest();
					intent = new Intent(WelComeActivity.this,
							GuideActivity.class);
					startActivity(intent);
					finish();
				} else if (_networkJni.JudgeIsNetworkLogin()
						&& !TextUtils.isEmpty(hasHValue)
						&& !"1001".equals(RecordPreferences.getInstance(
								ApplicationContext.getContext())
								.getNeedCheckLock(usernameString))) {
					// 目前有登陆信息
					HistoryUser historyUser = historyUserDao
							.getHistoryUser(usernameString);
					// Auto-login branch, reached when the native network-login check passes, a
					// remembered password exists and this user's lock-check mark is not "1001";
					// the history row for the last login name repopulates the global session
					// before home opens.
					_global.SetCurrentAccount(historyUser
							.getStrCurrentAccount());
					_global.SetIsMemcht(historyUser.isbIsMemcht());
					_global.SetCertificateStatus(historyUser
							.getnCertificateStatus());
					_global.SetTerminaCount(historyUser.getnTerminaCount());
					_global.SetIsUserCertCard(historyUser.getnIsUserCertCard());
					_global.SetMemberHeadImg(historyUser.getStrMemberHeadImg());
					_global.SetBindPhone(historyUser.getStrBindPhone());
					_global.SetBindTerminal(historyUser.getStrBindTerminal());
					UserManager.getInstance().setUserFromDbAndInitKey(
							historyUser);
					// 跳转到首页
					Intent startintent = IntentBuilder.setIntent(null,
							FlavorSettings.getInstance().getFileDirectoryName(),
							"com.telsaren.TddPay.activity.home.HomeActivity",
							null);
					startActivity(startintent);
					finish();
				} else {
					// Any other case opens home as a guest and fills the global session with fixed
					// visitor values.
					Intent startintent = IntentBuilder.setIntent(null,
							FlavorSettings.getInstance().getFileDirectoryName(),
							"com.telsaren.TddPay.activity.home.HomeActivity",
							null);
					startintent.putExtra("isShowCampain", isShowCampain);
					_global.SetCurrentAccount("visitorAccount");
					_global.SetIsMemcht(true);
					_global.SetCertificateStatus(1001);
					_global.SetBindPhone("13000000000");
					UserManager.getInstance().setUserToGuest();
					// 跳转到首页
					startActivity(startintent);
					finish();
				}

			}

		};
		asyncTask.execute();
	}

	/**
	 * 
	 * <pre>
	 * (判断是否是首次使用，若是显示引导页)
	 *
	 * </pre>
	 * 
	 */
	protected boolean showGuide() {

		// Returns true when no version was recorded or the recorded one differs from the current
		// version name; GuideActivity writes it on enter, so recorded A with current B shows the
		// guide again.
		String value = RecordPreferences.getInstance(getApplicationContext())
				.getFirstEnter();
		if (TextUtils.isEmpty(value)) {

			return true;

		} else {
			if (!value.equals(Version
					.getAppVersionName(getApplicationContext()))) {
				return true;
			}

		}

		return false;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity; the steps below stop any redirect so the
		// closed splash does not open another screen.
		super.onBackPressed();
		if (Constant.WRITE_LOG_SDCARD) {
		}
		// Cancels the pending timer, removes a redirect already posted to handler and cancels the
		// running background task.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacks(runnable);
		if(asyncTask != null){
			asyncTask.cancel(true);
		}
	}

	/**
	 * Prefers external storage when mounted, else the app files directory, and creates the folder
	 * if missing.
	 */
	public String getStorageDirectory(Context context, String strDirName) {
		File file;
		String strPath = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(),
					strDirName);
		} else {
			file = new File(context.getApplicationContext().getFilesDir()
					.getPath(), strDirName);
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		// strPath stays null when the folder still does not exist after mkdirs.
		if (file.exists()) {
			strPath = file.getPath();
		}
		return strPath;

	}
	/** 注册返回信息 */
	private void memberRegisterByphoneNo() {
		new HttpRequest(this) {
			@Override
			public void responseXML(int result, String resultDescription,
					String resultXml) throws Exception {
				// Result 551001 stores the member number, password, phone, url and redirect type
				// parsed from the content element; any other result code clears all five.
				if (551001 == result) {
					memberRegisterByPhone = (MemberRegisterByPhone) XmlUtil.getXmlObject(resultXml,
							MemberRegisterByPhone.class, "content");
					recordPreferences.setMemberRegisterByPhone(
							memberRegisterByPhone.getMemberNo(),
							memberRegisterByPhone.getMemberPassword(), phone,
							memberRegisterByPhone.getUrl(),
							memberRegisterByPhone.getRedirectType());
				} else {
					recordPreferences.setMemberRegisterByPhone(null, null, null,
							null, null);
				}
			}

			@Override
			public String method() {
				return "memberRegisterByphoneNo";
			}

			@Override
			public boolean isRSAEncry() {
				return super.isRSAEncry();
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				// The request bean carries the phone and, as registerOrigin, index 1 of the stored
				// app channel.
				memberRegisterByPhone = new MemberRegisterByPhone();
				memberRegisterByPhone.setPhone(phone);
				RecordPreferences preferences = RecordPreferences
						.getInstance(WelComeActivity.this);
				// 设置注册渠道
				memberRegisterByPhone.setRegisterOrigin(preferences
						.getAppChannel()[1]);
				// Request code shopMall005, two arrays naming the phone and registerOrigin fields,
				// and the bean that holds them.
				return new Object[] { "shopMall005",
						new String[] { "phone", "registerOrigin" },
						new String[] { "phone", "registerOrigin" },
						memberRegisterByPhone };
			}

			// failured does nothing, so any registration stored earlier stays in place.
			@Override
			public void failured(String data) {

			}
		}.startWebServerToHttp();
	}
}
