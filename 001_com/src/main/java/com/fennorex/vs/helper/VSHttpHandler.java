/*
 * Builds the URL and XML request body for each endpoint of a mobile HTTP API, and hands out
 * HttpConnectionV1 instances bound to an Android Handler. Each URL method fills a template with
 * the host and port from VSPreference. Each body method fills an XML element template with values
 * passed through escapeXml. Two static session IDs are set from outside and copied into later
 * bodies: systemidSessionID goes into logout, update, heartbeat and PTZ bodies, and
 * accountSessionID goes into sign-out, system ID add/delete and alarm bodies. VSPreference.init
 * has to run before these builders, because they read its host, port, channel, version and force
 * count.
 */
package com.fennorex.vs.helper;

import android.os.Handler;

import com.fennorex.vs.connection.HttpConnectionBase;
import com.fennorex.vs.connection.HttpConnectionV1;

public class VSHttpHandler {
	/**
	 * Package-private result codes: negative values mark specific failures and 0 marks an
	 * unclassified result.
	 */
	static final int PROMPTFLAG_DATABASE_ERROR = -10;
	static final int PROMPTFLAG_NEAR_OWED = -5;
	static final int PROMPTFLAG_OWED = -4;
	static final int PROMPTFLAG_PASSWORD_WRONG = -3;
	static final int PROMPTFLAG_SYSTEMID_OFFLINE = -8;
	static final int PROMPTFLAG_SYSTEMID_UNEXIST = -1;
	static final int PROMPTFLAG_UNKNOW = 0;
	static final int PROMPTFLAG_USERNAME_UNEXIST = -2;

	/**
	 * Both IDs start as empty strings, so bodies built before any setter runs send SessionID="".
	 * If systemidSessionID is later set to null, String.format writes the text null. The
	 * accountSessionID users swap null for "".
	 */
	static String systemidSessionID = "";
	static String accountSessionID= "";
	static public void setSystemidSessionID(String id){
		systemidSessionID = id;
	}
	static public void setAccountSessionID(String id){
		accountSessionID = id;
	}

	/**
	 * Returns a new connection on every call, typed as HttpConnectionBase so callers see only the
	 * base class.
	 */
	static public HttpConnectionBase newHttpConnection(Handler _handler){		
		return new HttpConnectionV1(_handler);
	}

	/**
	 * Replaces the five XML-special characters so a value can sit inside a double-quoted
	 * attribute. For example, a"b&c becomes a&quot;b&amp;c. A null input returns null, and %s then
	 * prints it as the text null.
	 */
	private static String escapeXml(String s){
		if(s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Template pair used by SystemidDelUrl and SystemidDelData further down. Its attribute layout
	 * matches the add-system-ID template.
	 */
	private final static String SYSTEMIDREMOVE_URL = "http://%s:%d/mobile/DelSystemID.do";
	private final static String SYSTEMIDREMOVE_DATA = 
			"<AccountInfo Account=\"%s\" UserName=\"%s\"  SysID=\"%s\" Passwd=\"%s\" SessionID=\"%s\"/>";

	/**
	 * login
	 */
	private final static String LOGIN_URL_SECRET = "http://%s:%d/mobile/login.do";
	private final static String LOGIN_DATA = 
			"<UserInfo SysID=\"%s\" UserName=\"%s\" Passwd=\"%s\" Key=\"%s\" Level=\"%d\" UserAgent=\"%d\" CurVersion=\"%s\""
					+ " ForceCount=\"%d\" ChannelID=\"%s\"/>";


	/**
	 * VSPreference.domain() returns the resolved IP when IP mode is on and the host name
	 * otherwise, so the same call can give either form of URL.
	 */
	public static String LoginUrl(){	
		String s_url = String.format(LOGIN_URL_SECRET,VSPreference.domain(),VSPreference.port());
		VSLogger.LOGI("","login:\""+s_url+"\"");
		return s_url;
	}

	/**
	 * Beyond its arguments, the body takes the fixed user agent 3, the app version, the force
	 * count and the channel ID from VSPreference. Before init these are "", 0 and "03". Only SysID
	 * goes to the log, not the name, password or key.
	 */
	public static String LoginBody(String id,String name,String pw,String key,int level){

		String s_url = String.format(LOGIN_DATA, 
				escapeXml(id),
				escapeXml(name),
				escapeXml(pw),
				escapeXml(key),
				level,
				VSPreference.useragent,
				escapeXml(VSPreference.appVersion()),
				VSPreference.forceCount(),
				escapeXml(VSPreference.channelID()));
		VSLogger.LOGI("","loginbody: SysID=\""+id+"\"");

		return s_url;				
	}

	private final static String LOGINOUT_URL_SECRET = "http://%s:%d/mobile/logout.do";
	private final static String LOGINOUT_DATA =
			"<UserInfo SysID=\"%s\" UserName=\"%s\" Passwd=\"%s\" Level=\"%d\" ChannelID=\"%s\" SessionID=\"%s\"/>";

	public static String LogoutUrl(){
		String s_url = String.format(LOGINOUT_URL_SECRET,VSPreference.domain(),VSPreference.port());
		VSLogger.LOGI("","logout:\""+s_url+"\"");
		return s_url;
	}

	/**
	 * Takes its SessionID from systemidSessionID, so setSystemidSessionID has to be called first
	 * for the server to get a real session. ChannelID comes from VSPreference.
	 */
	public static String LogoutBody(String sysid,String un,String pw,int level){
		String s_url = String.format(LOGINOUT_DATA, 
				escapeXml(sysid),
				escapeXml(un),
				escapeXml(pw),
				level,				
				escapeXml(VSPreference.channelID()),
				escapeXml(systemidSessionID));
		VSLogger.LOGI("","logout body: SysID=\""+sysid+"\"");

		return s_url;				
	}

	//update 
	private final static String UPDATE_URL_SECRET = "http://%s:%d/mobile/Version.do";
	private final static String UPDATE_DATA =
			"<UserInfo SysID=\"%d\" UserAgent=\"%d\" CurVersion=\"%s\" ForceCount=\"%d\" ChannelID=\"%s\" SessionID=\"%s\"/>";

	public static String UpdateUrl(){
		String s_url = String.format(UPDATE_URL_SECRET,VSPreference.domain(),VSPreference.port());
		VSLogger.LOGI("","update:"+s_url);
		return s_url;
	}
	/**
	 * Needs no user input: SysID is the number 0 through %d, and the other fields come from
	 * VSPreference and systemidSessionID. The whole formatted body is written to the log.
	 */
	public static String UpdateBody() {
		String s_url = String.format(UPDATE_DATA, 
				0,				
				VSPreference.useragent,
				escapeXml(VSPreference.appVersion()),
				VSPreference.forceCount(),
				escapeXml(VSPreference.channelID()),
				escapeXml(systemidSessionID)
				);
		VSLogger.LOGI("", "update BODY:"+s_url);
		return s_url;

	}


	/**
	 * suggestion
	 */
	private final static String SUGGESTION_URL = "http://%s:%d/mobile/Opinions.do";

	public static String SuggesstionUrl(){
		String s_url = String.format(SUGGESTION_URL,VSPreference.domain(),VSPreference.port(),0);	
		VSLogger.LOGI("","suggestion:"+s_url);
		return s_url;				
	}

	private final static String HEART_URL_SECRET = "http://%s:%d/mobile/Heartbeat.do";
	private final static String HEART_DATA = "<UserInfo SysID=\"%s\" Level=\"%d\"  SessionID=\"%s\"/>";
	public static String HeartbreakUrl(){
		String s_url = String.format(HEART_URL_SECRET,VSPreference.domain(),VSPreference.port());	
		return s_url;				
	}

	/**
	 * Heartbeat body built from the system ID, the numeric level and the stored system session ID.
	 */
	public static String HeartbreakBody(String sysid,int level){
		String s_url = String.format(HEART_DATA,
				escapeXml(sysid),
				level,
				escapeXml(systemidSessionID));	
		return s_url;				
	}

	private final static String PTZCTRL_URL = "http://%s:%d/mobile/PTZCtl.do";			
	/**
	 * PTZType uses %02d, which pads to two digits: 5 becomes "05" and 12 stays "12". DevID is a
	 * plain integer.
	 */
	private final static String PTZCTRL_DATA = "<PTZInfo SysID=\"%s\" DevID=\"%d\" PTZType=\"%02d\" Param1=\"%s\" Param2=\"%s\" SessionID=\"%s\"/>";			

	public static String PTZCtrlUrl(){
		String s_url = String.format(PTZCTRL_URL,VSPreference.domain(),VSPreference.port());
		return s_url;				
	}

	/**
	 * The format arguments do not follow the parameter order: sysid, the last parameter, fills the
	 * first attribute, and pzttype fills PTZType.
	 */
	public static String PTZCtrlBody(int dev_id,int pzttype,String param1,String param2,String sysid){
		String s_url = String.format(PTZCTRL_DATA,
				escapeXml(sysid),
				dev_id,
				pzttype,
				escapeXml(param1),
				escapeXml(param2),
				escapeXml(systemidSessionID));				
		return s_url;				
	}
/**
 * user
 */
// 创建帐号

private final static String ACCOUNTCREATE_URL = "http://%s:%d/mobile/AccountRegister.do";
private final static String ACCOUNTCREATE_DATA = "<AccountInfo Account=\"%s\" Passwd=\"%s\" Contact=\"%s\" Question=\"%s\" Answer=\"%s\"/>";


public static String AccountCreateUrl(){
	String s_url = String.format(ACCOUNTCREATE_URL,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * Arguments map one to one onto Account, Passwd, Contact, Question and Answer. No SessionID is
 * included.
 */
public static String AccountCreateData(String un,String pw,String contact,String question,String answer){	
	String s_url = String.format(ACCOUNTCREATE_DATA,
			escapeXml(un),				
			escapeXml(pw),
			escapeXml(contact),
			escapeXml(question),
			escapeXml(answer));	
	return s_url;				
}

//重置密码
private final static String ACCOUNTRESETPW_URL = "http://%s:%d/mobile/AccountReset.do";
private final static String ACCOUNTRESETPW_DATA = "<AccountInfo Account=\"%s\" Passwd=\"%s\" Contact=\"%s\" Question=\"%s\" Answer=\"%s\"/>";


public static String AccountResetPwUrl(){
	String s_url = String.format(ACCOUNTRESETPW_URL,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * The parameter order differs from the template: newPw, the fifth parameter, fills Passwd (the
 * second attribute), followed by contact, question and answer.
 */
public static String AccountResetPwData(String username,String contact ,String question,String answer,String newPw){
	String s_url = String.format(ACCOUNTRESETPW_DATA,				
			escapeXml(username),
			escapeXml(newPw),
			escapeXml(contact),
			escapeXml(question),
			escapeXml(answer));	
	return s_url;				
}

//SDK登录

private final static String SIGNIN_URL = "http://%s:%d/mobile/AccountLogin.do";
private final static String SIGNIN_DATA = "<AccountInfo Account=\"%s\" Passwd=\"%s\" TokenInfo=\"%s\"/>";

public static String SigninUrl(){
	String s_url = String.format(SIGNIN_URL,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * Sign-in body with account, password and token. It has no SessionID, since accountSessionID is
 * set from outside after this exchange.
 */
public static String SigninData(String un,String pw,String tk){
	String s_url =  String.format(SIGNIN_DATA, escapeXml(un), escapeXml(pw),escapeXml(tk));
	return s_url;				
}

//SDK退出登录
private final static String SIGNOUT_URL = "http://%s:%d/mobile/AccountLogout.do";
private final static String SIGNOUT_DATA = "<AccountInfo Account=\"%s\" Passwd=\"%s\" SessionID=\"%s\" TokenInfo=\"%s\"/>";

public static String SignoutUrl(){
	String s_url = String.format(SIGNOUT_URL,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * A null accountSessionID becomes "" before escaping, so the body never holds the text null for
 * SessionID.
 */
public static String SignoutData(String un,String pw,String token){

	String s_url =  String.format(SIGNOUT_DATA, escapeXml(un), escapeXml(pw),
			escapeXml(accountSessionID == null ? "":accountSessionID),
					escapeXml(token)	);
	return s_url;				
}

/**
 * 帐号平台添加SystemID
 */
//add  SystemID
private final static String SYSTEMIDADD_URL = "http://%s:%d/mobile/AddSystemID.do";

private final static String SYSTEMIDADD_DATA ="<AccountInfo Account=\"%s\" UserName=\"%s\"  SysID=\"%s\" Passwd=\"%s\" SessionID=\"%s\"/>";

public static String SystemidAddUrl(){
	String s_url = String.format(SYSTEMIDADD_URL,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * Attribute mapping is Account=un, UserName=systemid_username, SysID=systemid, Passwd=systemid_pw
 * and SessionID=accountSessionID.
 */
public static String SystemidAddData(String un,String systemid,	String systemid_username,String systemid_pw ){
	String s_url =  String.format(SYSTEMIDADD_DATA, escapeXml(un), 
			escapeXml(systemid_username),			
			escapeXml(systemid),
			escapeXml(systemid_pw),
			escapeXml(accountSessionID == null ?"":accountSessionID)
					);
	return s_url;				
}
/**
 * 帐号平台删除SystemID
 */
public static String SystemidDelUrl(){
	String s_url = String.format(SYSTEMIDREMOVE_URL,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * Same attribute layout and null handling as SystemidAddData; only the template constant and URL
 * differ.
 */
public static String SystemidDelData(String un,String username,String systemid,String systemid_pw ){
	String s_url =  String.format(SYSTEMIDREMOVE_DATA, escapeXml(un), 
			escapeXml(username),			
			escapeXml(systemid),
			escapeXml(systemid_pw),
			escapeXml(accountSessionID == null ?"":accountSessionID)
					);
	return s_url;				
}

/**
 * 报警配置
 */
private final static String ALARM_SETTING_URL_SECRET = "http://%s:%d/mobile/AlarmRecv.do";
private final static String ALARM_SETTING_DATA ="<AlarmInfo Account=\"%s\" TokenInfo=\"%s\" SysID=\"%s\" AlarmRecv=\"%d\" SessionID=\"%s\"/>";


public static String AlarmSettingUrl(){
	String s_url = String.format(ALARM_SETTING_URL_SECRET,VSPreference.domain(),VSPreference.port());	
	return s_url;				
}

/**
 * recv is written with %d, so any int passes through unchanged. The account session ID is used
 * with the usual null-to-empty substitution.
 */
public static String AlarmSettingData(String un,String token,String systemid,int recv ){
	String s_data = String.format(ALARM_SETTING_DATA,
			escapeXml(un),			
			escapeXml(token),
			escapeXml(systemid),
			recv,
			escapeXml(accountSessionID  == null ? "":accountSessionID) );
	return s_data;				
}

// 上传TOKEN 和 TYPE
private final static String UPLOAD_TOKEN_URL_SECRET = "http://%s:%d/mobile/TokenUpload.do";
/**
 * PushType is fixed at 1 in the template; only the token changes.
 */
private final static String UPLOAD_TOKEN_DATA = "<TokenUpload PushType=\"1\" TokenInfo=\"%s\"/>";

public static String UploadTokenUrl(){
	String s_url = String.format(UPLOAD_TOKEN_URL_SECRET,VSPreference.domain(),VSPreference.port());	
	return s_url;	
}

public static String UploadTokenData(String token){
	String s_data = String.format(UPLOAD_TOKEN_DATA, escapeXml(token));
	return s_data;
}

// 获取报警列表
private final static String GET_NOTIFYLIST_URL_SECRET = "http://%s:%d/mobile/PushNotify.do";
private final static String GET_NOTIFYLIST_DATA = "<PushNotifyInfo TokenInfo=\"%s\"/>";

public static String GetNotifyListUrl(){
	String s_url = String.format(GET_NOTIFYLIST_URL_SECRET,VSPreference.domain(),VSPreference.port());	
	return s_url;	
}

/**
 * Builds the body for fetching pushed alarm notifications, keyed only by the escaped token.
 */
public static String GetNotifyListData(String token){
	String s_data = String.format(GET_NOTIFYLIST_DATA, escapeXml(token));
	return s_data;
}
}
