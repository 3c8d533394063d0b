/*
 * Runs one of two HTTP requests against a remote server, uploading a token or fetching a
 * notification list, and reports the outcome through onPushHelperListener. uploadToken and
 * getNotifyList share one isSending flag, so only one request runs at a time and a second call
 * returns PUSHHELPER_STATUS_BUSY. The shared handler clears that flag when it gets a failure or a
 * response. It then parses the XML reply, records the Result element's flags and turns each
 * PushItem into a NotificationInfo. didCompleted passes type, status, error code and the list to
 * the listener.
 */
package com.fennorex.vs.helper;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.fennorex.vs.model.NotificationInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushHelper extends ConnectHelperBase {
	/**
	 * errcode -1 is sent only with PUSHHELPER_STATUS_SETFAILED when PassFlag is not 1; every other
	 * completion sends 0.
	 */
	public static final int PUSHHELPER_RESPON_ERROR_NONE = 0;
	public static final int PUSHHELPER_RESPON_ERROR_TOKEN = -1;

	/**
	 * Of these statuses, PARAM_ERROR and TIMEOUT are never produced in this class.
	 */
	public static final int PUSHHELPER_STATUS_OK = 0;
	public static final int PUSHHELPER_STATUS_NET_ERROR = -1;
	public static final int PUSHHELPER_STATUS_XML_ERROR = -2;
	public static final int PUSHHELPER_STATUS_PARAM_ERROR = -3;
	public static final int PUSHHELPER_STATUS_SETFAILED = -4;
	public static final int PUSHHELPER_STATUS_TIMEOUT = -5;
	public static final int PUSHHELPER_STATUS_BUSY = -6;

	public static final int PUSHHELPER_UPLOAD_TOKEN = 0;
	public static final int PUSHHELPER_GET_NOTIFYLIST = 1;

	static final String str_Result = "Result";
	static final String str_PassFlag = "PassFlag";
	static final String str_PromptFlag = "PromptFlag";
	static final String str_body = "body";

	static final String str_PushNotifylist = "PushNotifylist";

	static final String str_PushItem="PushItem";			
	static final String str_Account="Account";			
	static final String str_SystemID="SystemID";		
	static final String str_PushType="PushType";		
	static final String str_PushInfo="PushInfo";		
	static final String str_ExtData="ExtData";			
	static final String str_PushTime="PushTime";	
	static final String str_DevID="DevID";			

	public static final int PASSFLAG_ERROR = 0;
	public static final int PASSFLAG_OK = 1;

	public interface onPushHelperListener{
		public void didPushHelperCompleted(int helpertype, int status, int errcode, List<NotificationInfo> notifyList);
	}

	int type;
	/**
	 * Created on the first PushItem and only appended to here, so items from earlier replies
	 * remain; stays null until a PushItem is seen.
	 */
	List<NotificationInfo> notifyList = null;
	/**
	 * Starts at 0 (PASSFLAG_ERROR) and is not reset per reply, so a Result without a PassFlag
	 * attribute keeps the previous value.
	 */
	int passflag;
	/**
	 * Read only when PassFlag is not OK, and stored without being passed to the listener.
	 */
	int promptflag;
	boolean isSending;
	onPushHelperListener listener;
	public void setonPushHelperListener(onPushHelperListener l){
		listener = l;
	}

	//上传推送令牌TokenInfos
	public int uploadToken(final String tokenInfos){
		// The return value only says whether the request started; the real result arrives later
		// through the listener.
		int status = PUSHHELPER_STATUS_OK;
		if (!isSending) {
			isSending = true;
			type = PUSHHELPER_UPLOAD_TOKEN;
			httpConnection = VSHttpHandler.newHttpConnection(handler);
			httpConnection.setTimeout(timeout);
			httpConnection.post(VSHttpHandler.UploadTokenUrl(), VSHttpHandler.UploadTokenData(tokenInfos));
			status = PUSHHELPER_STATUS_OK;
		}
		else{
			status = PUSHHELPER_STATUS_BUSY;
		}
		return status;
	}

	public int getNotifyList(String token){
		int status = PUSHHELPER_STATUS_OK;
		if (!isSending) {
			isSending = true;
			type = PUSHHELPER_GET_NOTIFYLIST;
			httpConnection = VSHttpHandler.newHttpConnection(handler);
			httpConnection.setTimeout(timeout);
			httpConnection.post(VSHttpHandler.GetNotifyListUrl(), VSHttpHandler.GetNotifyListData(token));
			status = PUSHHELPER_STATUS_OK;
		}
		else{
			status = PUSHHELPER_STATUS_BUSY;
		}
		return status;
	}


	/**
	 * Shared by both request types, and type tells didCompleted which one a reply belongs to. It
	 * is created with the object, so the object must be built on a thread with a Looper.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // http request failed
				{
					// Cleared before any callback so the listener can start another request from
					// inside it.
					isSending = false;
					IOException ex = (IOException)msg.obj;
					if (ex != null) {
						VSLogger.LOGE("alarm", "http error:"+ex.getLocalizedMessage());
					}
					didCompleted(PUSHHELPER_STATUS_NET_ERROR, PUSHHELPER_RESPON_ERROR_NONE);
				}
				break;
			case 2:{ // http response received
				isSending = false;
				String respon = (String)msg.obj;
				VSLogger.LOGD("response", respon);
				XmlPullParser xmlPullParser = Xml.newPullParser();  
				try {
					InputStream respon_is = new ByteArrayInputStream(
							respon.getBytes("UTF-8"));
					xmlPullParser.setInput(respon_is,"utf-8");
					int event = xmlPullParser.getEventType();
					while (event != XmlPullParser.END_DOCUMENT) {
						switch (event) {
						case XmlPullParser.START_DOCUMENT:
							VSLogger.LOGI("", "startDocument");
							break;
						case XmlPullParser.START_TAG:
							VSLogger.LOGI("","START_TAG"+xmlPullParser.getName());
							// Example: <Result PassFlag="0" PromptFlag="3"/> sets passflag 0 and
							// promptflag 3, and once the document ends the listener gets SETFAILED
							// with errcode -1.
							if(  str_Result.compareTo(xmlPullParser.getName())==0){
								String s;
								s = xmlPullParser.getAttributeValue(null, str_PassFlag);
								if (s != null) {
									passflag = Integer.valueOf(s);									
								}
								if (PASSFLAG_OK != passflag) {									
									s = xmlPullParser.getAttributeValue(null, str_PromptFlag);
									if (s != null) {
										promptflag = Integer.valueOf(s);
									}
								}
							}
							else if (str_PushItem.equalsIgnoreCase(xmlPullParser.getName())) {
								NotificationInfo obj = new NotificationInfo();
								String s;
								obj.account = xmlPullParser.getAttributeValue(null, str_Account);
								obj.systemid = xmlPullParser.getAttributeValue(null, str_SystemID);
								s = xmlPullParser.getAttributeValue(null, str_PushType);
								if (s != null) {
									obj.type = Integer.valueOf(s);
								}
								obj.info = xmlPullParser.getAttributeValue(null, str_PushInfo);
								obj.data = xmlPullParser.getAttributeValue(null, str_ExtData);
								obj.time = xmlPullParser.getAttributeValue(null, str_PushTime);
								obj.readed = false;
								if (notifyList == null) {
									notifyList = new ArrayList<NotificationInfo>();
								}
								notifyList.add(obj);								
							}
							break;
						case XmlPullParser.END_TAG:
							VSLogger.LOGI("","END_TAG"+xmlPullParser.getName());
							// Success is reported as soon as body closes when PassFlag is OK; a
							// failed reply is reported only by the PassFlag check below.
							if(str_body.equalsIgnoreCase(xmlPullParser.getName()) && PASSFLAG_OK == passflag){
								didCompleted(PUSHHELPER_STATUS_OK, PUSHHELPER_RESPON_ERROR_NONE);
							}
							break;
						}
						event = xmlPullParser.next();
					}
					VSLogger.LOGI("", "endDocument");
					if (listener!=null) {
						// A reply with PassFlag 1 was already reported at the closing body tag, so
						// only failures are reported here.
						if (PASSFLAG_OK != passflag) {
							didCompleted(PUSHHELPER_STATUS_SETFAILED, PUSHHELPER_RESPON_ERROR_TOKEN);
						}
					}
				} catch (XmlPullParserException e) {
					if (e != null) {
						VSLogger.LOGE("alarm", e.getLocalizedMessage());
					}
					// Items parsed before the error are still passed to the listener.
					didCompleted(PUSHHELPER_STATUS_XML_ERROR, PUSHHELPER_RESPON_ERROR_NONE);
				} catch (IOException e) {
					e.printStackTrace();
					if (e != null) {
						VSLogger.LOGE("alarm", e.getLocalizedMessage());
					}
					didCompleted(PUSHHELPER_STATUS_NET_ERROR, PUSHHELPER_RESPON_ERROR_NONE);
				}
			
			}
				break;
			}
			return true;
		}
	});

	/**
	 * Passes the shared notifyList itself for both request types, so an upload-token completion
	 * may also carry a list.
	 */
	void didCompleted(int status, int errcode){
		if(listener!=null){
			listener.didPushHelperCompleted(type, status, errcode, notifyList);
		}
	}
}
