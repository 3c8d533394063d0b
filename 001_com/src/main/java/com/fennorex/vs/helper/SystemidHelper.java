/*
 * Runs the login, logout and periodic heartbeat exchanges with the server through one shared
 * instance, and turns their XML replies into a directory and device tree passed to a listener.
 * doLogin posts a request whose reply reaches handler. On a passing result, handler stores the
 * keys and session id in static fields and starts a timer that posts to myHandler every 10
 * seconds, and myHandler calls doHeartBreak while that timer exists. isBusying keeps requests from
 * overlapping: doLogin returns ERROR_BUSY while it is set, and doComplete, stopHeartbeat and
 * heartbeat replies clear it. The static uuid and sessionID are also pushed into the shared
 * VSPlayer that getAPlayer creates.
 */
package com.fennorex.vs.helper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.SurfaceHolder;

import com.fennorex.vs.model.DevlistNode;
import com.fennorex.vs.model.DirlistNode;
import com.fennorex.vs.player.VSPlayer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

/**
 * 卫士登陆
 *
 * CHECK systemid 
 * login out
 * heartbreak
 *
 */
public class SystemidHelper extends ConnectHelperBase {

	/**
	 * Control types reported as ltype in onCompleted; doLogin sets LOGIN, doLoginout sets LOGOUT
	 * and doHeartBreak sets HEARTBEAT. stopHeartbeat cancels the connection only while the type is
	 * HEARTBEAT.
	 */
	public static final int SYSTEMID_LOGIN_CRLTYPE_LOGIN = 0;
	public static final int SYSTEMID_LOGIN_CRLTYPE_LOGOUT = 1;
	public static final int SYSTEMID_LOGIN_CRLTYPE_HEARTBEAT = 2;
	/**
	 * PROMPTFLAG values are what promptflag may hold after a reply whose PassFlag is not
	 * PASSFLAG_OK; they are read from the PromptFlag attribute and handed to onCompleted
	 * unchanged.
	 */
	public static final int PROMPTFLAG_UNKNOW = 0;								//未知错误
	public static final int PROMPTFLAG_SYSTEMID_UNEXIST = -1;					//不存在的卫士号
	public static final int PROMPTFLAG_USERNAME_UNEXIST = -2;					//不存在的账户
	public static final int PROMPTFLAG_PASSWORD_WRONG = -3;					//密码错误
	public static final int PROMPTFLAG_OWED = -4;								//设备已欠费
	public static final int PROMPTFLAG_NEAR_OWED = -5;							//设备即将欠费
	public static final int PROMPTFLAG_SYSTEMID_OFFLINE = -8;					//设备已离线
	public static final int PROMPTFLAG_TOOOLD_VERSION = -12;					//客户端版本太旧
	public static final int PROMPTFLAG_FORCE_UPDATE = -10;						//客户端需要升级
	public static final int PROMPTFLAG_NO_DEVICE = -15;
	public static final int PROMPTFLAG_WRONG_CHANNELID = -16;
	
	/**
	 * Directory id given to the root node that initBaseDir builds before each reply is parsed.
	 */
	static final int DEFAULT_DIRID = 99999;
	
	/**
	 * ERROR values are passed as the error argument of onCompleted; doLogin itself returns only
	 * ERROR_NONE or ERROR_BUSY.
	 */
	public static final int ERROR_NONE = 0;			//成功返回
	public static final int ERROR_NET = -1;			//网络错误
	public static final int ERROR_PARSE = -2;		//返回结果解析错误
	public static final int ERROR_BUSY = -3;		//等待返回
	
	/**
	 * Keys, session id and system name are read, and the heartbeat started, only when the parsed
	 * PassFlag equals PASSFLAG_OK.
	 */
	public static final int PASSFLAG_OK = 1;										
	public static final int PASSFLAG_ERROR = 0;	
	
	static final String str_DirID = "DirID";
	static final String str_DirName = "DirName";
	static final String str_SysName = "SysName";
	static final String str_DevID = "DevID";
	static final String str_DevName = "DevName";
	static final String str_PDirID = "PDirID";
	static final String str_Dirlist = "Dirlist";					//<Dirlist>
	static final String str_DirItem = "DirItem";					//<DirItem>
	static final String str_Devlist = "Devlist";					//<Devlist>
	static final String str_DevItem = "DevItem";					//<DevItem>
	static final String str_sysemidlist = "systemidlist";
	static final String str_PassFlag = "PassFlag";					//返回结果中的
	static final String str_Result_PassFlag = "Result PassFlag";
	static final String str_PromptFlag = "PromptFlag";				//返回结果中的
	static final String str_Result = "Result";						//<Result>
	static final String str_PicUrl = "PicUrl";						//pic url
	static final String str_RtspUrl = "RtspUrl";
	static final String str_KEY = "Key";							//key
	static final String str_UKey = "UUID";							//key
	static final String str_mDirlist = "mDirlist";					//m_aSubDirList
	static final String str_FromLogin = "fromloginview";					//fromLoginView
	static final String str_haschanged = "haschanged";        		//hasChanged
	static final String str_mDevlist_name = "mDevlist_name";        		//devlistName
	static final String str_SessionID = "SessionID";
	
	/**
	 * Shared player created lazily by getAPlayer and released by destroyPlayer; heartbeat and
	 * login replies update its keys when it exists.
	 */
	static VSPlayer vsPlayer = null;
	
	//singleton
	static SystemidHelper instance = null;
	
	/**
	 * A non-null heartbeatTimer marks a running heartbeat, and myHandler drops ticks once
	 * stopHeartbeat has set it to null.
	 */
	Timer heartbeatTimer = null;
	/**
	 * Counts failed heartbeats in a row; a parsed heartbeat reply resets it to 0.
	 */
	int errorHeartbeatCount = 0;
	static final int HEARTBREAK_INTERVAL = 10000;
	/**
	 * doComplete(ERROR_NET) fires once the count goes above 6, so on the 7th failure in a row
	 * (about 70 s at the 10 s interval), and again on every later failure until a reply succeeds.
	 */
	static final int HEARTBREAK_MAX_ERR_COUNT = 6;
	/**
	 * The timer runs on its own thread and only posts an empty Message here, so doHeartBreak runs
	 * on the thread whose Looper this Handler was created on.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (heartbeatTimer != null) {
				doHeartBreak();
			}
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * onStateChanged(2, msg.what) is sent for every login or logout reply before it is parsed;
	 * onCompleted is sent from doComplete with the parsed fields and the root directory node.
	 */
	public interface onSystemidListener{
		void onStateChanged(int what, int what2);
		void onCompleted(int error, int passflag, int promptflag, String systemidname,
				String key, int ltype, DirlistNode node);
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static SystemidHelper getSystemidHelper() {
		Log.d("SystemidHelper", "getSystemidHelper");
		VSLogger.LOGD("SystemidHelper", "getSystemidHelper");
		if (instance == null) {
			instance = new SystemidHelper();
		}
		return instance;
	}
	
	private SystemidHelper() {};
	
	static String uuid = null;
	static String sessionID = null;
	/**
	 * Builds a player only when none exists and gives it the current uuid and sessionID; later
	 * calls return the existing player and ignore sh and title.
	 */
	public static VSPlayer getAPlayer(SurfaceHolder sh, String title) {
		if (vsPlayer == null) {
			VSLogger.LOGD("VSPlayer", "getAPlayer1");
			vsPlayer = VSPlayer.create(sh, title);
			vsPlayer.setKey(uuid, sessionID);
		} else {
			VSLogger.LOGD("VSPlayer", "getAPlayer2");			
		}
		return vsPlayer;
	}
	
	/**
	 * Clearing the field lets the next getAPlayer call create a new player.
	 */
	public static void destroyPlayer () {
		VSLogger.LOGD("VSPlayer", "destroyPlayer");
		vsPlayer.release();
		vsPlayer = null;
	}
	
	
	
	//////////////////////////////////////////////////////////////////////
	
	onSystemidListener listener = null;
	
	public void setSystemidListener(onSystemidListener listener2) {
		listener = listener2;
	}

	/**
	 * Cancels whichever request was created last, whether login, logout or heartbeat.
	 */
	public void cancel(){
		if(httpConnection != null)
			httpConnection.cancel();
	}
	
	public String currentSystemid() {
		return mSystemid;
	}
	
	
	//login
	public int doLogin(String systemid, String username, String password, int level, String listkey) {
		// Result fields are reset so this reply cannot carry over values from an earlier one;
		// ctrl_type 0 is LOGIN. Spaces are stripped from username and password only in the request
		// body, while the stored copies keep them for the logout body. A return of ERROR_NONE
		// means only that the request was posted; the outcome comes through onCompleted.
		int ret = ERROR_NONE;
		if (isBusying) {
			ret = ERROR_BUSY;
		} else {
			isBusying = true;
			passflag = 0;
			promptflag = 0;
			systemidName = null;
			key = null;
			ctrl_type = 0;
			
			httpConnection = VSHttpHandler.newHttpConnection(handler);
			httpConnection.setTimeout(timeout);
			httpConnection.post(VSHttpHandler.LoginUrl(), 
					VSHttpHandler.LoginBody(systemid, username.replaceAll(" ", ""), password.replaceAll(" ", ""), listkey, level));
			
			mSystemid = systemid;
			mUsername = username;
			mPassword = password;
			mLevel = level;
			VSPreference._systemid = systemid;
		}
		return ret;	
	}
	
	//logout
	public int doLoginout() {
		// The heartbeat is stopped first so no tick fires with the cleared credentials, and a
		// pending heartbeat request is cancelled. The body is built before the fields below are
		// cleared. Because ctrl_type is LOGOUT, a passing reply will not restart the heartbeat. If
		// posting throws, the listener still gets a completion, reported as ERROR_NONE.
		stopHeartbeat();
		try {
			ctrl_type = 1;
			httpConnection = VSHttpHandler.newHttpConnection(handler);
			httpConnection.setTimeout(5);
			httpConnection.post(VSHttpHandler.LogoutUrl(), 
					VSHttpHandler.LogoutBody(mSystemid, mUsername, mPassword, mLevel));
		} catch (Exception e) {
			doComplete(ERROR_NONE);
			VSLogger.LOGE("MenuActivity", "logout error");
		}
		mSystemid = null;
		mUsername = null;
		mPassword = null;
		mLevel = 0;
		VSPreference._systemid = null;
		return ERROR_NONE;
	}
	
	//只保持记录用户输入的数据
	String mSystemid;
	String mUsername;
	String mPassword;
	int mLevel;
	
	/**
	 * Skips this tick while another request is still in flight. The reply goes to its own handler2
	 * instead of handler, so it never rebuilds the tree or calls onCompleted, except when the
	 * failure limit is passed.
	 */
	void doHeartBreak(){
		//心跳
		if (isBusying) {
			VSLogger.LOGD(this.getClass().getName(), "doHeartBreak1");
		} else {
			VSLogger.LOGD(this.getClass().getName(), "doHeartBreak2");

			isBusying = true;
			Handler handler2 = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					// Request failed; isBusying is cleared so the next tick can try again.
					case 1:
						errorHeartbeatCount ++;
						if(errorHeartbeatCount > HEARTBREAK_MAX_ERR_COUNT){
							doComplete(ERROR_NET);
						}
						isBusying = false;
						break;
					// Only the UUID attribute of Result is read; the new uuid is pushed into an
					// existing player together with the unchanged sessionID.
					case 2:
						VSLogger.LOGI("LoginActivity", "heartbreak succ");
						String response = (String) msg.obj;
						// the response carries the session key, so only its size is logged
						VSLogger.LOGD("response", "received " + (response != null ? response.length() : 0) + " chars");
						
						XmlPullParser parser = Xml.newPullParser(); 
						try {
							InputStream xml = new ByteArrayInputStream(response.getBytes("UTF-8"));
							parser.setInput(xml, "utf-8"); 
						    int eventType = parser.getEventType();  
						    while (eventType != XmlPullParser.END_DOCUMENT) {  
						    	switch (eventType) {  
						        case XmlPullParser.START_DOCUMENT:  
						            VSLogger.LOGI("", "startDocument");
						            break; 
						        case XmlPullParser.START_TAG:  
						            VSLogger.LOGI("", "START_TAG" + parser.getName());
						            if(str_Result.compareTo(parser.getName()) == 0){
						            	uuid = parser.getAttributeValue(null, str_UKey);
						            	if (vsPlayer != null) {
						            		vsPlayer.setKey(uuid, sessionID);
						            		vsPlayer.UpdateUrl();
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
						    errorHeartbeatCount = 0;
						    isBusying = false;
						} catch (Exception e) {
							e.printStackTrace();
							isBusying = false;
						}
						break;
					default:
						break;
					}
					return false;
				}
			});
			
			// Marks the current connection as a heartbeat so stopHeartbeat may cancel it; any
			// later doComplete also reports ltype HEARTBEAT.
			ctrl_type = SYSTEMID_LOGIN_CRLTYPE_HEARTBEAT;
			httpConnection = VSHttpHandler.newHttpConnection(handler2);
			httpConnection.setTimeout(5);
			httpConnection.post(VSHttpHandler.HeartbreakUrl(), 
					VSHttpHandler.HeartbreakBody(mSystemid, mLevel));
		}
	    
	}
	
	/**
	 * Stopping first means only one timer is ever running; the first tick comes 10 s after the
	 * start and then every 10 s.
	 */
	void startHeartbeat() {
		VSLogger.LOGD(this.getClass().getName(), "startHeartbeat1");
		stopHeartbeat();
		VSLogger.LOGD(this.getClass().getName(), "startHeartbeat2");
		errorHeartbeatCount = 0;
		
		heartbeatTimer = new Timer();
		heartbeatTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				VSLogger.LOGD(this.getClass().getName(), "startHeartbeat3");
				Message msg = new Message();
				myHandler.sendMessage(msg);
				VSLogger.LOGD(this.getClass().getName(), "startHeartbeat4");
			}
		}, HEARTBREAK_INTERVAL, HEARTBREAK_INTERVAL);
	}
	
	/**
	 * isBusying is cleared in every case, but the connection is cancelled only when the last
	 * request was a heartbeat, so a login or logout in flight keeps running.
	 */
	void stopHeartbeat() {
		VSLogger.LOGD(this.getClass().getName(), "stopHeartbeat");
			if (heartbeatTimer != null) {
				heartbeatTimer.cancel();
				heartbeatTimer = null;
			}
		isBusying = false;
		if (ctrl_type == SYSTEMID_LOGIN_CRLTYPE_HEARTBEAT) {
			cancel();
		}
	}
	
	private int ctrl_type = SYSTEMID_LOGIN_CRLTYPE_LOGIN;
	int passflag = 0;
	int promptflag = 0;
	String picurl=null;
	String systemidName=null;
	String key = null;
	
	/**
	 * mBaseDirlist is the root handed to onCompleted. nodeStack's top is the directory that
	 * Dirlist, DirItem, Devlist and DevItem tags attach to.
	 */
	DirlistNode mBaseDirlist;
	DirlistNode node = null;
	List<DirlistNode> nodeStack = new ArrayList<DirlistNode>();
	DevlistNode devnode = null;
	
	/**
	 * Returns the top of nodeStack, or null when the stack is empty.
	 */
	private DirlistNode currentNode() {
		if (nodeStack == null || nodeStack.size() < 1) {
			return null;
		}
		return nodeStack.get(nodeStack.size()-1);
	}

	/**
	 * A new root object is made for each reply, so a tree already passed to the listener is not
	 * changed by later parsing.
	 */
	void initBaseDir() {
		mBaseDirlist = new DirlistNode();
		mBaseDirlist.m_sDirID = DEFAULT_DIRID;
		mBaseDirlist.m_aSubDevList = new ArrayList<DevlistNode>();
		mBaseDirlist.m_aSubDirList = new ArrayList<DirlistNode>();
	}
	
	boolean isBusying = false;
	
	/**
	 * isBusying is cleared before the callback so the listener can start a new request from inside
	 * onCompleted.
	 */
	void doComplete(int error) {
		isBusying = false;
		if (listener != null) {
			listener.onCompleted(error, 
					passflag, 
					promptflag,
					systemidName,
					key,
					ctrl_type, 
					mBaseDirlist);		
		}
	}
	
	/**
	 * Receives login and logout replies: what 1 carries an IOException on failure, and what 2
	 * carries the response text.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (listener != null)
				listener.onStateChanged(2, msg.what);
			
			switch (msg.what) {
			case 1:{
				IOException e = (IOException) msg.obj;
				if (e != null) {
					VSLogger.LOGE("LoginActivity", "http error:" + e.getLocalizedMessage());
				}
				doComplete(ERROR_NET);
				}
				break;
			// Rebuilds the tree from scratch, with the root as the only stack entry.
			case 2:{
				initBaseDir();
				nodeStack.clear();
				nodeStack.add(mBaseDirlist);
				
				String response = (String) msg.obj;
				// the response carries the session id and keys, so only its size is logged
				VSLogger.LOGD("response", "received " + (response != null ? response.length() : 0) + " chars");
				
				XmlPullParser parser = Xml.newPullParser(); 
				try {
					InputStream xml = new ByteArrayInputStream(response.getBytes("UTF-8"));
					parser.setInput(xml, "utf-8"); 
					String ss = null;
				    int eventType = parser.getEventType();  
				    while (eventType != XmlPullParser.END_DOCUMENT) {  
				    	switch (eventType) {  
				        case XmlPullParser.START_DOCUMENT:  
				            VSLogger.LOGI("", "startDocument");
				            break; 
				        case XmlPullParser.START_TAG:  
				            VSLogger.LOGI("", "START_TAG" + parser.getName());
				            // passflag is overwritten only when the attribute is present;
				            // otherwise it keeps its earlier value, which doLogin sets to 0.
				            if(str_Result.compareTo(parser.getName()) == 0){
				            	//get result
				            	ss = parser.getAttributeValue(null, str_PassFlag);
				            	if (ss != null) {
				            		passflag = Integer.valueOf(ss);
				            	}
				            	if (PASSFLAG_OK == passflag) {
				            		picurl = parser.getAttributeValue(null, str_PicUrl);
				            		key = parser.getAttributeValue(null, str_KEY);
				            		uuid = parser.getAttributeValue(null, str_UKey);
				            		systemidName = parser.getAttributeValue(null, str_SysName);
				            		sessionID = parser.getAttributeValue(null, str_SessionID);
				            		// The session id is also copied into VSHttpHandler for later
				            		// requests, and the heartbeat starts only for a login reply.
				            		VSHttpHandler.systemidSessionID = sessionID;
				            		if (ctrl_type == SYSTEMID_LOGIN_CRLTYPE_LOGIN) {
				            			startHeartbeat();
				            		}
				            	} else {
				            		ss = parser.getAttributeValue(null, str_PromptFlag);
				            		if (ss != null) {
				            			promptflag = Integer.valueOf(ss);
				            		}
				            	}
				            } else {
					            // A DirItem is pushed onto the stack, so the Dirlist or Devlist
					            // tags after it attach to that directory; the stack is popped when
					            // a Devlist closes.
					            if(str_Dirlist.compareTo(parser.getName()) == 0){
					            	//在当前node上添加dirlist
					            	currentNode().m_aSubDirList = new ArrayList<DirlistNode>();
					            } else if(str_DirItem.compareTo(parser.getName()) == 0){
					            	DirlistNode node = new DirlistNode();
					            	node.m_sDirName=parser.getAttributeValue(null, str_DirName);
					            	// Integer.valueOf throws when DirID or PDirID is missing or
					            	// not numeric, which ends parsing with ERROR_PARSE.
					            	node.m_sDirID=Integer.valueOf(parser.getAttributeValue(null, str_DirID));
					            	node.m_iPDirID=Integer.valueOf(parser.getAttributeValue(null, str_PDirID));
					            	currentNode().m_aSubDirList.add(node);

					            	nodeStack.add(node);
					            } else if(str_Devlist.compareTo(parser.getName()) == 0){
					            	currentNode().m_aSubDevList = new ArrayList<DevlistNode>();
					            } else if(str_DevItem.compareTo(parser.getName()) == 0){
					            	//在当前node上添加devlist
					            	DevlistNode node = new DevlistNode();
					            	// DevID is optional: when it is absent, mID keeps its default,
					            	// but a value that is not numeric still throws.
					            	ss = parser.getAttributeValue(null, str_DevID);
					            	if(ss != null){
					            		node.mID=Integer.valueOf(ss);
					            	}
					            	node.mName=parser.getAttributeValue(null, str_DevName);
					            	node.mUrl=parser.getAttributeValue(null, str_RtspUrl);
					            	currentNode().m_aSubDevList.add(node);
					            }
				            }
				           break;
				        case XmlPullParser.END_TAG:  
				            VSLogger.LOGI("", "END_TAG" + parser.getName());
				            if(str_Devlist.compareTo(parser.getName()) == 0){
				            	nodeStack.remove(nodeStack.size()-1);
				            }
				            break;
				        default:
				        	break;
				        }  
				        eventType = parser.next();  
				      }  
				    VSLogger.LOGI("", "endDocument");
				    // Reported as ERROR_NONE even when PassFlag failed, so listeners must check
				    // passflag and promptflag.
				    doComplete(ERROR_NONE);
				} catch (Exception e) {
					e.printStackTrace();
					VSLogger.LOGD("", "Exception e");
					doComplete(ERROR_PARSE);
				}
				}
				break;
			default:
				break;
			}
			return false;
		}
		});

}
