/*
 * Holds the current session's values in one Serializable object: user flags and level, binding,
 * certification and terminal data, account and security strings, activity, app name and version, a
 * network state byte array, and an unread message count. Many fields repeat those in HistoryUser,
 * but no code here copies values between them. Setters store values unchecked, int codes start at
 * 0 and booleans start at false. Every field is a primitive, a String or a byte array, so default
 * Java serialization handles the whole object.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 此类用于保存当前一些变量。
 */
public class MySaveData implements Serializable{
	/**
	 * Fixing this value keeps earlier serialized copies readable after compatible edits. Changing
	 * it makes those copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 194007361283041270L;
	private boolean bIsMemcht;     	//用户是否是商家会员
	private int 	nLevelId;       //用户等级Id
	/**
	 * A new object reads 0 here, the value listed as not allowed, until the setter runs.
	 */
	private int 	nRebindState;   //用户解绑状态，1:允许解绑( 此判断基于已绑定 ） 0:不允许解绑
	/**
	 * Codes 1 to 3 track upload progress and codes 4 to 6 track review results; an unset object
	 * reads 0, which means none.
	 */
	private int 	nCertificateStatus;	//用户是否实名认证  0:表示无 1:已上传身份证正面 2:已上传身份证反面
	   							//3:已上传身份证正反面 4:已审核通过人工服务 5:已审核通过网银 6:已审核没通过
	private int 	nTerminaCount;	//当前用户有多少台终端
	/**
	 * The codes combine two yes/no facts as 2 for a bound card plus 1 for real-name status. For
	 * example, a bound card without real-name status gives 2 + 0 = 2.
	 */
	private int nIsUserCertCard;//0:没有绑定银行卡没实名  1:没有绑定银行卡实名  2:绑定了银行卡没实名  3:绑定了银行卡实名
	private String 	strLevelName;  //用户等级名
	private String 	strMemberHeadImg;	//用户头像
	private String 	strBindPhone;		//用户绑定手机号码
	private String 	strBindTerminal;	//用户绑定终端号
	private int 	nPreminuMemDays;//用户premiun会员到期时间
	private boolean bSupportSplitPay;	//是否支持分期付款
	
	private String 	strCurrentAccount; //当前用户号
	private String 	strCurrentSecurity;//当前用户安全认证
	private String 	strCurrentActivityName;	//当前活动名称
	private String 	strDevTermId;		//当前终端ID
	private String 	strCurAppVersion;	//当前版本名称
	/**
	 * StrCurAppName starts with a capital letter, so setStrCurAppName assigns it without this,
	 * because its parameter differs in case.
	 */
	private String  StrCurAppName;		//当前APP名
	/**
	 * The byte array is held by reference. Its accessors are named getNetworkJNI and
	 * setNetworkJNI, without the State suffix.
	 */
	private byte [] networkJNIState;       //当前网络状态监听返回值

	/**
	 * The unread count starts at 0, and nothing here stops it from being set negative.
	 */
	private int     nUnreadMsgCount;        //未读消息数
	
	private String nickName;//昵称
	private String liveFlag;//用来判断当前用户是否有上直播权限
	private String rsaKey;
	private String countryCode;//国家码
	public int getnLevelId() {
		return nLevelId;
	}

	public void setnLevelId(int nLevelId) {
		this.nLevelId = nLevelId;
	}

	public int getnRebindState() {
		return nRebindState;
	}

	public void setnRebindState(int nRebindState) {
		this.nRebindState = nRebindState;
	}

	public int getnCertificateStatus() {
		return nCertificateStatus;
	}

	public void setnCertificateStatus(int nCertificateStatus) {
		this.nCertificateStatus = nCertificateStatus;
	}

	public int getnTerminaCount() {
		return nTerminaCount;
	}

	public void setnTerminaCount(int nTerminaCount) {
		this.nTerminaCount = nTerminaCount;
	}

	public int getnIsUserCertCard() {
		return nIsUserCertCard;
	}

	public void setnIsUserCertCard(int nIsUserCertCard) {
		this.nIsUserCertCard = nIsUserCertCard;
	}

	public String getStrLevelName() {
		return strLevelName;
	}

	public void setStrLevelName(String strLevelName) {
		this.strLevelName = strLevelName;
	}

	public String getStrMemberHeadImg() {
		return strMemberHeadImg;
	}

	public void setStrMemberHeadImg(String strMemberHeadImg) {
		this.strMemberHeadImg = strMemberHeadImg;
	}

	public String getStrBindPhone() {
		return strBindPhone;
	}

	public void setStrBindPhone(String strBindPhone) {
		this.strBindPhone = strBindPhone;
	}

	public String getStrBindTerminal() {
		return strBindTerminal;
	}

	public void setStrBindTerminal(String strBindTerminal) {
		this.strBindTerminal = strBindTerminal;
	}

	public int getnPreminuMemDays() {
		return nPreminuMemDays;
	}

	public void setnPreminuMemDays(int nPreminuMemDays) {
		this.nPreminuMemDays = nPreminuMemDays;
	}

	public boolean isbSupportSplitPay() {
		return bSupportSplitPay;
	}

	public void setbSupportSplitPay(boolean bSupportSplitPay) {
		this.bSupportSplitPay = bSupportSplitPay;
	}

	public String getStrCurrentAccount() {
		return strCurrentAccount;
	}

	public void setStrCurrentAccount(String strCurrentAccount) {
		this.strCurrentAccount = strCurrentAccount;
	}

	public String getStrCurrentSecurity() {
		return strCurrentSecurity;
	}

	public void setStrCurrentSecurity(String strCurrentSecurity) {
		this.strCurrentSecurity = strCurrentSecurity;
	}

	public String getStrCurrentActivityName() {
		return strCurrentActivityName;
	}

	public void setStrCurrentActivityName(String strCurrentActivityName) {
		this.strCurrentActivityName = strCurrentActivityName;
	}

	public String getStrDevTermId() {
		return strDevTermId;
	}

	public void setStrDevTermId(String strDevTermId) {
		this.strDevTermId = strDevTermId;
	}

	public int getnUnreadMsgCount() {
		return nUnreadMsgCount;
	}

	public void setnUnreadMsgCount(int nUnreadMsgCount) {
		this.nUnreadMsgCount = nUnreadMsgCount;
	}

	public String getStrCurAppVersion() {
		return strCurAppVersion;
	}

	public void setStrCurAppVersion(String strCurAppVersion) {
		this.strCurAppVersion = strCurAppVersion;
	}

	public String getStrCurAppName() {
		return StrCurAppName;
	}

	public void setStrCurAppName(String strCurAppName) {
		StrCurAppName = strCurAppName;
	}

	/**
	 * Returns the stored array itself rather than a copy, so writes through the returned array
	 * change this object's saved state.
	 */
	public byte[] getNetworkJNI() {
		return networkJNIState;
	}

	public void setNetworkJNI(byte[] networkJNIState) {
		this.networkJNIState = networkJNIState;
	}

	public boolean isbIsMemcht() {
		return bIsMemcht;
	}

	public void setbIsMemcht(boolean bIsMemcht) {
		this.bIsMemcht = bIsMemcht;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLiveFlag() {
		return liveFlag;
	}

	public void setLiveFlag(String liveFlag) {
		this.liveFlag = liveFlag;
	}
	
	public String getRsaKey() {
		return rsaKey;
	}

	public void setRsaKey(String rsaKey) {
		this.rsaKey = rsaKey;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}



	

	
	
}
