/*
 * Sends account requests over HTTP and parses each XML reply in one shared Handler callback:
 * login, logout, registration, password reset, and adding or removing system IDs. Each do* method
 * resets passflag and picurl, records account_type and posts through a fresh connection bound to
 * that Handler. The reply fills passflag, promptflag, picurl and the system-ID list, then
 * doComeplete reports them to the single listener. There is one instance, and it fills the list
 * object given to the first getAccountHelper call, so the caller sees entries appear in place.
 * State belongs to the instance, not the request, so each new call overwrites what an earlier one
 * set.
 */
package com.fennorex.vs.helper;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.fennorex.vs.model.SystemIDStruct;
import com.fennorex.vs.model.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AccountHelper  extends ConnectHelperBase{
	/**
	 * Callbacks for the current request: onStateChanged receives every Handler message code with
	 * STATE_TYPE_CONNECT, then onLoginCompleted receives a HELPER_ERROR* code, the parsed flags,
	 * the request's ACCOUNT_TYPE_* value and the shared system-ID list.
	 */
	public interface onAccountListener {
		public void onStateChanged(int type, int state);
		public void onLoginCompleted(int error, int passflag, int promptflag, String picurl, int account_type, List<SystemIDStruct> systemidlist);
	}
	
	public static final int HELPER_ERRORNONE = 0;
	public static final int HELPER_ERRORNET = -1;
	public static final int HELPER_ERRORPARSE = -2;

	static AccountHelper instance = null;
	onAccountListener listener;

	public static final int ACCOUNT_TYPE_LOGIN = 0;
	public static final int ACCOUNT_TYPE_LOGOUT = 1;
	public static final int ACCOUNT_TYPE_ADD_SYSTEMID = 2;
	public static final int ACCOUNT_TYPE_DEL_SYSTEMID = 3;
	public static final int ACCOUNT_TYPE_CREATE = 4;
	public static final int ACCOUNT_TYPE_RESET_PASSWORD = 5;
	int account_type;

	/**
	 * Values of the reply's PromptFlag attribute; -1, -2 and -3 each appear under more than one
	 * name, so a code alone does not pick one name.
	 */
	public static final int PROMPTFLAG_NOTFOUND = -1;
	public static final int PROMPTFLAG_WRONG_CHANNELID = -16;
	public static final int PROMPTFLAG_ACCOUNT_ERROR = -1;
	public static final int PROMPTFLAG_ALLREADY_EXIST = -2;
	public static final int PROMPTFLAG_ANSWER_ERROR = -4;
	public static final int PROMPTFLAG_CONTACT_ERROR = -2;
	public static final int PROMPTFLAG_QUESTION_ERROR = -3;
	public static final int PROMPTFLAG_USERNAME_ERROR = -1;
	public static final int PROMPTFLAG_WRONG_PW_NM = -3;
	public static final int PROMPTFLAG_OK = 0;
	public static final int PASSFLAG_ERROR = 0;
	public static final int PASSFLAG_OK = 1;
	/**
	 * Reset to 0 (PASSFLAG_ERROR) by each request, so a reply without a PassFlag attribute counts
	 * as failed.
	 */
	int passflag = 0;
	int promptflag = 0;
	String picurl = null;
	List<SystemIDStruct> systemidList = null;
	/**
	 * Entry being built between a SysIDItem start tag and its end tag.
	 */
	SystemIDStruct systemid = null;
	String sessionID = null;
	static final String XML_PASS_FLAG = "PassFlag";
	static final String XML_PROMPT_FLAG = "PromptFlag";
	static final String XML_RESULT = "Result";
	static final String XML_PIC_URL = "PicUrl";
	static final String XML_SYSTEM_ID = "SystemID";
	static final String XML_SYSTEM_NAME = "SystemName";
	static final String XML_ONLINE = "Online";
	static final String XML_DEV_ALARM = "DevAlarm";
	static final String XML_ALARM_RECV = "AlarmRecv";
	static final String XML_USER_NAME = "UserName";
	static final String XML_PASSWD = "Passwd";
	static final String XML_SESSION_ID = "SessionID";
	static final String XML_SYS_ID_LIST = "SysIDList";
	static final String XML_SYS_ID_ITEM = "SysIDItem";
	/**
	 * Stored by doLogin; doLoginOut needs all three, and the system-ID requests use mUsername.
	 */
	String mUsername;
	String mPassword;
	String mToken;

	private AccountHelper(List<SystemIDStruct> syslist){
		this.systemidList = syslist;
	}

	/**
	 * Lazy singleton: syslist is stored only on the first call and later arguments are ignored.
	 * The Handler field is created during this first construction with the calling thread's
	 * Looper, so that thread must have one, and replies are delivered on it.
	 */
	public static AccountHelper getAccountHelper(List<SystemIDStruct> syslist){
		if (null == AccountHelper.instance){
			AccountHelper.instance = new AccountHelper(syslist);
		}
		return AccountHelper.instance;
	}

	public void doRegist(String username, String password, String phone, String question, String answer){
		passflag = 0;
		picurl = null;
		account_type = ACCOUNT_TYPE_CREATE;
		httpConnection = VSHttpHandler.newHttpConnection(handler);
		httpConnection.setTimeout(timeout);
		try {
			// Text fields are sent as their UTF-8 bytes with each byte mapped to one char in
			// 0..255; for example "é" becomes the two chars U+00C3 U+00A9. The password goes
			// unchanged. Both charsets are standard in Java, so the catch is not expected to run;
			// if it did, no request would be sent and the listener would get no callback.
			httpConnection.post(VSHttpHandler.AccountCreateUrl(),VSHttpHandler.AccountCreateData(
					new String(username.getBytes("UTF-8"),"ISO-8859-1"),
					password,
					new String(phone.getBytes("UTF-8"),"ISO-8859-1"),
					new String(question.getBytes("UTF-8"),"ISO-8859-1"),
					new String(answer.getBytes("UTF-8"),"ISO-8859-1")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void doResetPw(String username, String phone, String question, String answer,String password){
		passflag = 0;
		picurl = null;
		account_type = ACCOUNT_TYPE_RESET_PASSWORD;
		httpConnection = VSHttpHandler.newHttpConnection(handler);
		httpConnection.setTimeout(timeout);
		try {
			// Same byte mapping as doRegist; here the new password is the last argument and is
			// sent unchanged.
			httpConnection.post(VSHttpHandler.AccountResetPwUrl(),VSHttpHandler.AccountResetPwData(
					new String(username.getBytes("UTF-8"),"ISO-8859-1"),
					new String(phone.getBytes("UTF-8"),"ISO-8859-1"),
					new String(question.getBytes("UTF-8"),"ISO-8859-1"),
					new String(answer.getBytes("UTF-8"),"ISO-8859-1"),
					password));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void doLogin(String username, String password, String serverid){
		passflag = 0;
		picurl = null;
		mUsername = username;
		mPassword = password;
		mToken = serverid;
		// Empties the shared list before posting, so the caller's list stays empty until the reply
		// is parsed.
		systemidList.clear();
		account_type = ACCOUNT_TYPE_LOGIN;
		httpConnection = VSHttpHandler.newHttpConnection(handler);
		httpConnection.setTimeout(timeout);
		try {
			// Only the username gets the UTF-8-to-ISO-8859-1 mapping; password and serverid go as
			// given.
			httpConnection.post(VSHttpHandler.SigninUrl(), VSHttpHandler.SigninData(
					new String(username.getBytes("UTF-8"),"ISO-8859-1"),password,
					serverid));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void doLoginOut(){
		// Does nothing unless an earlier doLogin stored all three values; a skipped logout
		// produces no listener callback.
		if (null != mUsername && null != mPassword && null != mToken){
			passflag = 0;
			picurl = null;
			account_type = ACCOUNT_TYPE_LOGOUT;
			httpConnection = VSHttpHandler.newHttpConnection(handler);
			httpConnection.setTimeout(timeout);
			try {
				httpConnection.post(VSHttpHandler.SignoutUrl(), VSHttpHandler.SignoutData(
						new String(mUsername.getBytes("UTF-8"),"ISO-8859-1"),
						mPassword,mToken));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}


	public void doAddSystemid(String sysId, String sysUsername, String sysPassword){
		// Needs the username from doLogin; without it the call is ignored and no callback follows.
		if (null != this.mUsername){
			this.passflag = 0;
			this.picurl = null;
			this.account_type = ACCOUNT_TYPE_ADD_SYSTEMID;
			this.httpConnection = VSHttpHandler.newHttpConnection(this.handler);
			this.httpConnection.setTimeout(this.timeout);
			try {
				this.httpConnection.post(VSHttpHandler.SystemidAddUrl(),VSHttpHandler.SystemidAddData(
						new String(this.mUsername.getBytes("UTF-8"),"ISO-8859-1"),sysId,sysUsername,sysPassword));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public void doDelSystemid(String sysId, String sysUsername, String sysPassword){
		passflag = 0;
		picurl = null;
		account_type = ACCOUNT_TYPE_DEL_SYSTEMID;
		httpConnection = VSHttpHandler.newHttpConnection(handler);
		httpConnection.setTimeout(timeout);
		try {
			httpConnection.post(VSHttpHandler.SystemidDelUrl(), 
					VSHttpHandler.SystemidDelData(
					new String(mUsername.getBytes("UTF-8"),"ISO-8859-1"),
					sysUsername, sysId, sysPassword));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code 2 carries the reply text and code 1 an IOException; any other code only reaches
	 * onStateChanged.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			listener.onStateChanged(STATE_TYPE_CONNECT, msg.what);
			switch (msg.what) {
			case 2: // response received
				String response = (String) msg.obj;
				VSLogger.LOGD("response", "received account response");
				XmlPullParser pullParser = Xml.newPullParser();
				try {
					InputStream is = new ByteArrayInputStream(
							response.getBytes("UTF-8"));
					pullParser.setInput(is, "utf-8"); // 为Pull解释器设置要解析的XML数据
					int event = pullParser.getEventType();
					// Single pass over the reply. SysIDItem attributes build one entry, which is
					// added on its end tag, and Result attributes set the flags. Any exception,
					// including NumberFormatException from a non-numeric flag, ends in
					// HELPER_ERRORPARSE.
					while (event != XmlPullParser.END_DOCUMENT) {
						switch (event) {
						case XmlPullParser.START_DOCUMENT:
							VSLogger.LOGI("", "startDocument");
							break;
						case XmlPullParser.START_TAG:
							VSLogger.LOGI("", "START_TAG" + pullParser.getName());
							if (XML_SYS_ID_ITEM.equals(pullParser.getName())) {
								systemid = new SystemIDStruct();
								systemid.id = pullParser.getAttributeValue(null, XML_SYSTEM_ID);
								systemid.name = pullParser.getAttributeValue(null, XML_SYSTEM_NAME);
								String strOnline = pullParser.getAttributeValue(null, XML_ONLINE);
								if (strOnline != null) {
									systemid.online = Integer.valueOf(strOnline);
								}
								String strDevEnable = pullParser.getAttributeValue(null, XML_DEV_ALARM);
								if (strDevEnable != null) {
									systemid.alarmEnable = Integer.valueOf(strDevEnable);
								}
								String strAlarmRecv = pullParser.getAttributeValue(null, XML_ALARM_RECV);
								if (strAlarmRecv != null) {
									systemid.alarmRecv = Integer.valueOf(strAlarmRecv);
								}
								systemid.m_user = new UserInfo();
								systemid.m_user.m_szName = pullParser.getAttributeValue(null, XML_USER_NAME);
								// A missing UserName defaults to "admin"; Passwd may stay null.
								if (systemid.m_user.m_szName == null) {
									systemid.m_user.m_szName = "admin";
								}
								systemid.m_user.m_szPw = pullParser.getAttributeValue(null, XML_PASSWD);
							} else if (XML_RESULT.compareTo(pullParser.getName()) == 0) {
								String strPassFlag = pullParser.getAttributeValue(null, XML_PASS_FLAG);
								if (strPassFlag != null) {
									passflag = Integer.valueOf(strPassFlag);
								}
								// On success the list is cleared again, so SysIDItem entries that
								// come before Result in the reply are dropped and only later ones
								// are kept.
								if (PASSFLAG_OK == passflag) {
									systemidList.clear();
								} else {
									strPassFlag = pullParser.getAttributeValue(null, XML_PROMPT_FLAG);
									if (strPassFlag != null) {
										promptflag = Integer.valueOf(strPassFlag);
									}
								}
								picurl = pullParser.getAttributeValue(null, XML_PIC_URL);
								sessionID = pullParser.getAttributeValue(null, XML_SESSION_ID);
								// Shared static: every Result overwrites it, with null when
								// SessionID is absent.
								VSHttpHandler.accountSessionID = sessionID;
							}
							break;
						case XmlPullParser.TEXT:
							break;
						case XmlPullParser.END_TAG:
							VSLogger.LOGI("", "END_TAG" + pullParser.getName());
							if (XML_SYS_ID_ITEM.equals(pullParser.getName())) {
								addSystemidToList(systemid);
							}
							break;
						default:
							break;
						}
						event = pullParser.next();
					}
					VSLogger.LOGI("", "endDocument");
					// Also reached when the reply has no Result tag; passflag then stays 0.
					doComeplete(HELPER_ERRORNONE);
				} catch (Exception e) {
					e.printStackTrace();
					if (e != null) {
						VSLogger.LOGE("LoginActivity", e.getLocalizedMessage());
					}
					doComeplete(HELPER_ERRORPARSE);
				}
				break;
			case 1: // network error
				IOException exception_net = (IOException) msg.obj;
				if (exception_net != null) {
					VSLogger.LOGE("LoginActivity", "http error:" + exception_net.getLocalizedMessage());
				}
				doComeplete(HELPER_ERRORNET);
				break;
			}
			// Returning false lets Handler.handleMessage run as well; it is not overridden here.
			return false;
		}
	});

	/**
	 * Reports whatever the fields hold now; does nothing without a listener.
	 */
	void doComeplete(int errorflag){
		if (null != listener){
			listener.onLoginCompleted(errorflag, passflag, promptflag, picurl, account_type, systemidList);
		}
	}

	/**
	 * Inserts before the first entry with online == 0, or appends if there is none, so entries
	 * with nonzero online stay ahead. For example, [A(1), B(0)] plus C(1) gives [A, C, B]; then
	 * D(0) gives [A, C, D, B], putting a newer offline entry ahead of older ones.
	 */
	private void addSystemidToList(SystemIDStruct sysid){
		int count = systemidList.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				if (systemidList.get(i).online == 0) {
					systemidList.add(i, sysid);
					return;
				}
			}
		}
		systemidList.add(sysid);
	}

	public void setOnAccountListener(onAccountListener listener){
		this.listener = listener;
	}
}
