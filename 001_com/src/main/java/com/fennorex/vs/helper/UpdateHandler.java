/*
 * Asks the server whether a newer client version exists and parses the Result attributes of the
 * XML reply into the static updateInfo. All state is static, so only one check is tracked at a
 * time. checkUpdate stores the listener and context, and checkUpdateReturn clears them and calls
 * updateCompleted after an error reply, an empty reply, a parse failure or a parsed reply. Callers
 * read updateInfo after the callback, and it stays null when the reply has no VersionNo.
 */
package com.fennorex.vs.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.fennorex.vs.connection.HttpConnectionBase;
import com.fennorex.vs.model.UpdateInfo;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class UpdateHandler {
	/**
	 * Called from checkUpdateReturn when a check finishes.
	 */
	public interface onUpdateListener{
		void updateCompleted();
	}
	
	public static final String str_Result = "Result";
	public static final String str_Version = "Version";
	public static final String str_VersionInfo = "VersionInfo";
	public static final String str_VersionFun = "VersionFun";
	public static final String str_VersionNo = "VersionNo";
	public static final String str_UserAgent = "UserAgent";
	public static final String str_UpdataURL = "UpdataURL";
	public static final String str_ForceCount = "ForceCount";
	
	static Context context;
	static onUpdateListener listener;
	static HttpConnectionBase httpConnection;
	static String mCurrentElementName;
	/**
	 * Null until a reply carries a VersionNo attribute; reset by each checkUpdate and by clear.
	 */
	public static UpdateInfo updateInfo = null;
	
	/**
	 * If posting the request throws, the listener is dropped without being called.
	 */
	public static void checkUpdate(onUpdateListener l, Context c, final String thisVersionNo, final int forceCount) {
		
		listener = l;
		updateInfo = null;
		context = c;
		try {
			Handler checkUpdateHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						VSLogger.LOGW("playlist", "update error");
						checkUpdateReturn();
						break;
					case 2:
						String response = (String) msg.obj;
						VSLogger.LOGD(this.getClass().getName(), response);
						
						//预处理VersionInfo
						if (response == null || response.length() < 1) {
							checkUpdateReturn();
							break;
						}
						StringBuffer responseT = null;
						// Newlines inside the quoted VersionInfo value are replaced by "##r##n"
						// before parsing, because XML normalizes line breaks in attribute values
						// to spaces. Example: in ...VersionInfo="a\nb"..., info starts as ="a\nb",
						// pos2 is 1 and pos3 is 3, so substring(0, 5) is ="a\nb, which becomes
						// ="a##r##nb, and the closing quote follows from info.substring(5). This
						// runs only when the name is found after index 0.
						int pos = response.indexOf(str_VersionInfo);
						if (pos > 0) {
							responseT = new StringBuffer();
							responseT.append(response.substring(0, pos+str_VersionInfo.length()));
							String info = response.substring(pos+str_VersionInfo.length());
							int pos2 = info.indexOf("\"");
							if (pos2 > -1) {
								int pos3 = info.substring(pos2+1).indexOf("\"");
								String trueinfo = info.substring(0, pos2+pos3+1).replaceAll("\r\n", "##r##n").replaceAll("\n", "##r##n");
								responseT.append(trueinfo);
								responseT.append(info.substring(pos2+pos3+1));
							}
						}
						XmlPullParser parser = Xml.newPullParser(); 
						try {
							if (responseT != null) {
								parser.setInput(new StringReader(responseT.toString()));								
							} else {
								parser.setInput(new StringReader(response));
							}
							int eventType = parser.getEventType();  
						    while (eventType != XmlPullParser.END_DOCUMENT) {  
						    	switch (eventType) {  
						        case XmlPullParser.START_DOCUMENT:  
						            VSLogger.LOGI("", "startDocument");
						            break; 
						        case XmlPullParser.START_TAG:  
						            VSLogger.LOGI("", "START_TAG  " + parser.getName() + " : " + parser.getText());
						            if(str_Result.compareTo(parser.getName()) == 0){
						            	String versionNo = parser.getAttributeValue(null, str_VersionNo);
						            	if (versionNo != null) {
						            		updateInfo = new UpdateInfo();
						            		updateInfo.UserAgent = parser.getAttributeValue(null, str_UserAgent);
						            		updateInfo.versionNo = versionNo;
						            		// VersionFun takes priority, and VersionInfo is used
						            		// only when VersionFun is absent; the "##r##n" marker
						            		// is then turned back into CRLF.
						            		updateInfo.versionInfo = parser.getAttributeValue(null, str_VersionFun);
						            		if (updateInfo.versionInfo == null) {
						            			updateInfo.versionInfo = parser.getAttributeValue(null, str_VersionInfo);
											}
						            		VSLogger.LOGD(this.getClass().getName(), "versionInfo1=" + updateInfo.versionInfo + " pos=" + (updateInfo.versionInfo != null ? updateInfo.versionInfo.indexOf("##r##n") : -1));
						            		updateInfo.versionInfo = updateInfo.versionInfo != null ? updateInfo.versionInfo.replace("##r##n", "\r\n") : null;
						            		
						            		updateInfo.url= parser.getAttributeValue(null, str_UpdataURL);
						            		String forcecount = parser.getAttributeValue(null, str_ForceCount);
						            		if (forcecount != null) {
						            			// A non-numeric ForceCount throws, and the exception
						            			// path still calls checkUpdateReturn with updateInfo
						            			// partly filled.
						            			updateInfo.forceCount = Integer.valueOf(forcecount);
											}
						            	}
						            }
						            break;  
						        case XmlPullParser.END_TAG:  
						            VSLogger.LOGI("", "END_TAG" + parser.getName());
						            break;
						        default:
						        	break;
						        }  
						        eventType = parser.next();  
						      }  
						    VSLogger.LOGI("", "endDocument");
						    checkUpdateReturn();
						} catch (Exception e) {
							e.printStackTrace();
							checkUpdateReturn();
						}
						
						break;
					default:
						break;
					}
				}
			};

			httpConnection = VSHttpHandler.newHttpConnection(checkUpdateHandler);
			httpConnection.setTimeout(5);
			httpConnection.post(VSHttpHandler.UpdateUrl(), 
					VSHttpHandler.UpdateBody());
		} catch (Exception e) {
			e.printStackTrace();
			listener = null;
			context = null;
		}
	}
	
	
	
	/**
	 * The listener is copied and the fields cleared before the call, so a listener that starts a
	 * new checkUpdate from updateCompleted keeps the new listener.
	 */
	static void checkUpdateReturn() {
		onUpdateListener l = listener;
		listener = null;
		context = null;
		if (l != null) {
			l.updateCompleted();
		}
	}
	
	public static void clear() {
		updateInfo = null;		
	}
}
