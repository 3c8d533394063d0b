/*
 * Sends one pan-tilt-zoom style command for a device over HTTP and reports the outcome through a
 * listener. Each public Send method stores the command code and device id in fields, then calls
 * the private SendPTZCtrl. SendPTZCtrl builds a new Handler and posts the request through
 * VSHttpHandler. When the connection reports back, the handler either reports a network error or
 * parses the XML reply for the PTZCtl element's Param1 and Param2 attributes and hands them to the
 * listener with an error code.
 */
package com.fennorex.vs.helper;

import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PTZCtrl extends ConnectHelperBase {
	public interface OnPTZCtrlCompleteListener {
	    public void onPTZCtrlComplete(int err, int cmd, String value1, String value2);
	}
	/**
	 * Error codes sent as the listener's first argument: 0 after a reply is parsed to the end, -1
	 * when the XML parser throws, and -2 when the request fails or reading the reply throws
	 * IOException.
	 */
	public final int PTZCTRL_ERROR_NONE = 0;
	public final int PTZCTRL_ERROR_XML = -1;
	public final int PTZCTRL_ERROR_NET = -2;

	/**
	 * These codes go into the request body as ptzType and come back as the listener's cmd
	 * argument; SendPTZCtrl(int, int) passes any int on without checking it against this range.
	 */
	final static public int PTZ_UP_CONTROL		= 0;
	final static public int PTZ_DOWN_CONTROL	= 1;
	final static public int PTZ_LEFT_CONTROL	= 2;
	final static public int PTZ_RIGHT_CONTROL	= 3;
	final static public int PTZ_ZOOM_ADD_CONTROL	= 4;
	final static public int PTZ_ZOOM_DEC_CONTROL	= 5;
	final static public int PTZ_FOCUS_ADD_CONTROL	= 6;
	final static public int PTZ_FOCUS_DEC_CONTROL	= 7;
	final static public int PTZ_APERTURE_ADD_CONTROL	= 8;
	final static public int PTZ_APERTURE_DEC_CONTROL	= 9;
	final static public int PTZ_CRUISE_UP_DOWN			= 10;
	final static public int PTZ_CRUISE_LEFT_RIGHT		= 11;
	final static public int PTZ_CRUISE_AUTO_CONTROL		= 12;
	final static public int PTZ_CRUISE_STOP				= 13;
	
	public PTZCtrl() {
		super();
	}
	/**
	 * Read when the reply arrives, not when the request is sent, so changing it in between changes
	 * who is told; null drops the result.
	 */
	OnPTZCtrlCompleteListener listener = null;
	public void setOnPTZCtrlCompleteListener(OnPTZCtrlCompleteListener lis) {
    listener = lis;
	}
	public void SendPTZCtrlUpTo(int devID) {
		ptzType = PTZ_UP_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlDownTo(int devID) {
		ptzType = PTZ_DOWN_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlLeftTo(int devID) {
		ptzType = PTZ_LEFT_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlRightTo(int devID) {
		ptzType = PTZ_RIGHT_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlZoomAddTo(int devID) {
		ptzType = PTZ_ZOOM_ADD_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlZoomDecTo(int devID) {
		ptzType = PTZ_ZOOM_DEC_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlFocusAddTo(int devID) {
		ptzType = PTZ_FOCUS_ADD_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlFocusDecTo(int devID) {
		ptzType = PTZ_FOCUS_DEC_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlApertureAddTo(int devID) {
		ptzType = PTZ_APERTURE_ADD_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlApertureDecTo(int devID) {
		ptzType = PTZ_APERTURE_DEC_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlCruiseUpDownto(int devID) {
		ptzType = PTZ_CRUISE_UP_DOWN;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlCruiseLeftRightto(int devID) {
		ptzType = PTZ_CRUISE_LEFT_RIGHT;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlCruiseAutoto(int devID) {
		ptzType = PTZ_CRUISE_AUTO_CONTROL;
		this.devID = devID;
		SendPTZCtrl();
	}
	public void SendPTZCtrlCruiseStopto(int devID) {
		ptzType = PTZ_CRUISE_STOP;
		this.devID = devID;
		SendPTZCtrl();
	}

	/**
	 * Same as the fixed-command methods, but the caller supplies the code; for example, type 13
	 * behaves like SendPTZCtrlCruiseStopto.
	 */
	public void SendPTZCtrl(int type, int devID) {
		ptzType = type;
		this.devID = devID;
		SendPTZCtrl();
	}
	
	/**
	 * Shared by every Send method and read again by the handler, so a second send before the first
	 * reply makes the first reply report the newer command code.
	 */
	int devID;
	int ptzType;
	static final String str_PromptFlag = "PromptFlag";
	static final String str_PassFlag = "PassFlag";
  final static String str_PTZCtl = "PTZCtl";
  final String str_Param1 = "Param1";
  final String str_Param2 = "Param2";
  private void SendPTZCtrl(){
  	// A new Handler per request, so param1 and param2 start as null for each reply. The Handler
  	// constructor without a Looper binds to the calling thread's Looper, so this must run on a
  	// thread that has one.
  	Handler handler = new Handler(new Handler.Callback() {
  	  String param1 = null;
  	  String param2 = null;
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {

				case 1: // http request failed
				{
					// obj may be null; the listener is still told of the failure, with both params
					// null.
					IOException ex = (IOException)msg.obj;
					if (ex != null) {
						VSLogger.LOGE("alarm", "http error:"+ex.getLocalizedMessage());
					}
					if (listener != null) {
						listener.onPTZCtrlComplete(PTZCTRL_ERROR_NET, ptzType, param1, param2);
					}
				}
					break;
				case 2:{ // http response received
					String respon = (String)msg.obj;
					VSLogger.LOGD("response", respon);
					XmlPullParser xmlPullParser = Xml.newPullParser();   
					try {
						InputStream respon_is = new ByteArrayInputStream(
								respon.getBytes("UTF-8"));
						xmlPullParser.setInput(respon_is,"utf-8");
						int event = xmlPullParser.getEventType();
						// If several PTZCtl tags appear, the last one's attributes win, and a
						// missing attribute gives null; for <PTZCtl Param1="5" Param2="0"/> the
						// listener gets "5" and "0".
						while (event != XmlPullParser.END_DOCUMENT) {
							switch (event) {
							case XmlPullParser.START_DOCUMENT:
								VSLogger.LOGI("", "startDocument");								
								break;

							case XmlPullParser.START_TAG:
								VSLogger.LOGI("","START_TAG"+xmlPullParser.getName());
								if(  str_PTZCtl.compareTo(xmlPullParser.getName())==0){
									param1 = xmlPullParser.getAttributeValue(null, str_Param1);
									param2 = xmlPullParser.getAttributeValue(null, str_Param2);
								}
								break;
							case XmlPullParser.END_TAG:
								VSLogger.LOGI("","END_TAG"+xmlPullParser.getName());
								break;
							}
							event = xmlPullParser.next();
						}
						VSLogger.LOGI("", "endDocument");
						// Reached even when no PTZCtl tag was found, so a success can carry two
						// null params.
						if (listener != null) {
							  listener.onPTZCtrlComplete(PTZCTRL_ERROR_NONE, ptzType, param1, param2);
						}
					} catch (XmlPullParserException e) {
						if (e != null) {
							VSLogger.LOGE("alarm", e.getLocalizedMessage());
						}
						if (listener != null) {
							listener.onPTZCtrlComplete(PTZCTRL_ERROR_XML, ptzType, param1, param2);
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (e != null) {
							VSLogger.LOGE("alarm", e.getLocalizedMessage());
						}
						if (listener != null) {
							listener.onPTZCtrlComplete(PTZCTRL_ERROR_NET, ptzType, param1, param2);
						}
					}
				
				}
					break;
				}
				return true;
			}
		});
  	// httpConnection and timeout are inherited fields; each send replaces httpConnection with a
  	// connection tied to this request's handler.
  	httpConnection = VSHttpHandler.newHttpConnection(handler);
  	httpConnection.setTimeout(timeout);
  	httpConnection.post(VSHttpHandler.PTZCtrlUrl(), 
  			VSHttpHandler.PTZCtrlBody(devID, ptzType, "exampleco", "vs", VSPreference._systemid));
  }
}
