/*
 * Sends one alarm-receive on/off request per call over HTTP and reports the parsed XML reply to a
 * listener. isSending admits only one request at a time: setAlarmOnOff returns
 * ALARM_SETTING_STATUS_BUSY while it is set, and the Handler clears it on a reply (code 2) or a
 * network error (code 1). The reply's Result tag gives passflag and, on failure, promptflag. The
 * listener receives the request's on/off type together with either a response code or a status
 * code.
 */
package com.fennorex.vs.helper;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlarmHelper extends ConnectHelperBase{
	static final String XML_RESULT = "Result";
	static final String XML_PASS_FLAG = "PassFlag";
	static final String XML_PROMPT_FLAG = "PromptFlag";

	public static final int ALARM_SETTING_RESPON_ERROR_NONE = 0;
	public static final int ALARM_SETTING_RESPON_ERROR_ACCOUNTERROR = -1;
	public static final int ALARM_SETTING_RESPON_ERROR_SYSIDERROR = -2;
	public static final int ALARM_SETTING_RESPON_ERROR_TOKENERROR = -3;
	public static final int ALARM_SETTING_RESPON_ERROR_PERMISSION = -4;

	public static final int ALARM_SETTING_STATUS_OK = 0;
	public static final int ALARM_SETTING_STATUS_NET_ERROR = -1;
	public static final int ALARM_SETTING_STATUS_XML_ERROR = -2;
	public static final int ALARM_SETTING_STATUS_PARAM_ERROR = -3;
	public static final int ALARM_SETTING_STATUS_SETFAILED = -4;
	public static final int ALARM_SETTING_STATUS_TIMEOUT = -5;
	public static final int ALARM_SETTING_STATUS_BUSY = -6;

	public static final int ALARM_SETTING_RECV_OFF = 0;
	public static final int ALARM_SETTING_RECV_ON = 1;

	public static final int PASSFLAG_ERROR = 0;
	public static final int PASSFLAG_OK = 1;

	int passflag;
	int promptflag;

	String account;
	String token;

	/**
	 * RECV_ON (1) or RECV_OFF (0) for the request in flight; sent to the server and echoed to the
	 * listener.
	 */
	int type;
	boolean isSending;

	onAlarmHelperListener listener;

	public interface onAlarmHelperListener{
		public void didAlarmSettingCompleted(int type, int result, int promptflag);
	}

	public AlarmHelper(String username, String appserver){
		this.account = username;
		this.token = appserver;
		isSending = false;
	}

	public void setonAlarmHelperListener(onAlarmHelperListener l){
		listener = l;
	}

	/**
	 * Returns OK once a post has started, or BUSY (-6) while an earlier one is unanswered; the
	 * actual result comes later through the listener.
	 */
	public int setAlarmOnOff(String systemid, boolean onoff, String phone){
		int ret = ALARM_SETTING_STATUS_BUSY;
		if (isSending == false ){
			ret = ALARM_SETTING_STATUS_OK;
			isSending = true;
			if (onoff){
				type = ALARM_SETTING_RECV_ON;
			}else{
				type = ALARM_SETTING_RECV_OFF;
			}

			httpConnection = VSHttpHandler.newHttpConnection(handler);
			httpConnection.setTimeout(timeout);
			try {
				// The account goes as UTF-8 bytes mapped one per char; phone and systemid go
				// unchanged.
				httpConnection.post(VSHttpHandler.AlarmSettingUrl(), 
						VSHttpHandler.AlarmSettingData(
						new String(account.getBytes("UTF-8"),"ISO-8859-1"),
						phone, systemid, type));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Created with the Looper of the thread that constructs the helper, which is where replies are
	 * delivered.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // response received
				isSending = false;
				String response = (String) msg.obj;
				VSLogger.LOGD("response", response);
				XmlPullParser pullParser = Xml.newPullParser();
				try {
					InputStream is = new ByteArrayInputStream(
							response.getBytes("UTF-8"));
					pullParser.setInput(is, "utf-8"); // 为Pull解释器设置要解析的XML数据
					int event = pullParser.getEventType();
					while (event != XmlPullParser.END_DOCUMENT) {
						switch (event) {
						case XmlPullParser.START_DOCUMENT:
							VSLogger.LOGI("", "startDocument");
							break;
						case XmlPullParser.START_TAG:
							VSLogger.LOGI("", "START_TAG" + pullParser.getName());
							// Only the Result tag is read; every other tag is skipped.
							if (XML_RESULT.compareTo(pullParser.getName()) != 0) {
								break;
							}
							String strPassFlag = pullParser.getAttributeValue(null,
									XML_PASS_FLAG);
							if (strPassFlag != null) {
								passflag = Integer.valueOf(strPassFlag);
							}
							if (PASSFLAG_OK != passflag) {
								strPassFlag = pullParser.getAttributeValue(null,
										XML_PROMPT_FLAG);
								if (strPassFlag != null) {
									promptflag = Integer.valueOf(strPassFlag);
								}
							}
							break;
						case XmlPullParser.TEXT:
							break;
						case XmlPullParser.END_TAG:
							VSLogger.LOGI("", "END_TAG" + pullParser.getName());
							break;
						default:
							break;
						}
						event = pullParser.next();
					}
					VSLogger.LOGI("", "endDocument");
					// PassFlag 1 gives ALARM_SETTING_RESPON_ERROR_NONE with prompt 0; any other
					// value gives ALARM_SETTING_RESPON_ERROR_PERMISSION (-4) with the PromptFlag
					// value.
					if (listener != null ){
						if (PASSFLAG_OK == passflag){
							listener.didAlarmSettingCompleted(type, ALARM_SETTING_RESPON_ERROR_NONE, 0);
						}else{
							listener.didAlarmSettingCompleted(type, ALARM_SETTING_RESPON_ERROR_PERMISSION, promptflag);
						}
					}
				} catch (XmlPullParserException e) {
					if (e != null) {
						VSLogger.LOGE("alarm", e.getLocalizedMessage());
					}
					if (listener != null ){
						listener.didAlarmSettingCompleted(type, ALARM_SETTING_STATUS_XML_ERROR, 0);
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (e != null) {
						VSLogger.LOGE("alarm", e.getLocalizedMessage());
					}
					if (listener != null){
						listener.didAlarmSettingCompleted(type, ALARM_SETTING_STATUS_NET_ERROR, 0);
					}
				}
				break;
			case 1: // network error
				isSending = false;
				IOException exception_net = (IOException) msg.obj;
				if (exception_net != null) {
					VSLogger.LOGE("alarm", "http error:" + exception_net.getLocalizedMessage());
				}
				if (listener != null){
					listener.didAlarmSettingCompleted(type, ALARM_SETTING_STATUS_NET_ERROR, 0);
				}
				break;
			}
			// Returning true marks the message as handled.
			return true;
		}
	});
}
