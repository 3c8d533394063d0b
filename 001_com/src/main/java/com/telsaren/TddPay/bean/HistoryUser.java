/*
 * Holds the saved details of one user who has logged in: account name, password text, avatar,
 * level, binding, certification, terminal and live-stream data. Many fields mirror those in
 * MySaveData, but no code here copies values between the two. Several states are int codes whose
 * meanings are listed beside their fields. No setter checks that a code is in range; each value is
 * simply stored and returned as given.
 */
package com.telsaren.TddPay.bean;

/**
 * 此类用于历史用户对象。
 */
public class HistoryUser extends DataPacket {
	private static final long serialVersionUID = 3677156993379613073L;
	private String 	userName; 	//用户账号    
	private String 	passWord;	//用户登录密码//密文显示
	private String rsaKey;
	private String userImgUrl;//头像地址
	private String 	strCurrentAccount; //当前用户号
	private String 	strCurrentSecurity;//当前用户安全认证
	private String 	strCurAppVersion;	//当前版本名称
	//bIsUserNameLogin代表是否是用户登录
	//如果一次登录中才能使用登录管控接口中的liveNewActivityTime,liveHeartActivityTime, gameAppCode，userName
	//（登录成功后可以使用登录管控接口，后台返回的liveNewActivityTime,liveHeartActivityTime, gameAppCode，userName，
	//否则不能使用，请同事们注意）
	//缓存到本地只是界面的显示
	private String bIsUserNameLogin;//bIsUserNameLogin代表是否是用户登录
	/**
	 * bIsMemcht and bSupportSplitPay read false on a new object until their setters run.
	 */
	private boolean bIsMemcht;     	//用户是否是商家会员
	private int 	nLevelId;       //用户等级Id
	private String 	strLevelName;  //用户等级名
	private String 	strMemberHeadImg;	//用户头像
	private String 	strBindPhone;		//用户绑定手机号码
	private String 	strBindTerminal;	//用户绑定终端号
	private int 	nPreminuMemDays;//用户premiun会员到期时间
	private boolean bSupportSplitPay;	//是否支持分期付款
	//登录转换时，存储直播的昵称
	private String nickName;//昵称
	/**
	 * liveFlag is text rather than a boolean, so whether the user holds the permission depends on
	 * the string a caller stores.
	 */
	private String liveFlag;//用来判断当前用户是否有上直播权限
	/**
	 * On a new object this field reads 0, the value the comment lists as not allowed.
	 */
	private int rebindState;//1:允许解绑 0:不允许解绑
	
	/**
	 * Codes 1 to 3 record upload progress and codes 4 to 6 record review outcomes. A new object
	 * reads 0, which means none, and values outside 0 to 6 are stored without complaint.
	 */
	private int nCertificateStatus;//用户是否实名认证  0:表示无 1:已上传身份证正面 2:已上传身份证反面
								   //3:已上传身份证正反面 4:已审核通过人工服务 5:已审核通过网银 6:已审核没通过
	
	private int nTerminaCount;//我的终端张数
	
	/**
	 * The four codes combine two yes/no facts as 2 for a bound card plus 1 for real-name status.
	 * For example, a bound card with real-name status gives 2 + 1 = 3, and no card with real-name
	 * status gives 0 + 1 = 1.
	 */
	private int nIsUserCertCard;//0:没有绑定银行卡没实名  1:没有绑定银行卡实名  2:绑定了银行卡没实名  3:绑定了银行卡实名
	
	private String countryCode;//国家码
	
	/**
	 * bIsUserNameLogin is a String despite its b prefix, so it can be null or any text rather than
	 * only true or false, and a plain boolean test cannot be used on it.
	 */
	public String getbIsUserNameLogin() {
		return bIsUserNameLogin;
	}

	public void setbIsUserNameLogin(String bIsUserNameLogin) {
		this.bIsUserNameLogin = bIsUserNameLogin;
	}

	public boolean isbIsMemcht() {
		return bIsMemcht;
	}

	public void setbIsMemcht(boolean bIsMemcht) {
		this.bIsMemcht = bIsMemcht;
	}

	public int getnLevelId() {
		return nLevelId;
	}

	public void setnLevelId(int nLevelId) {
		this.nLevelId = nLevelId;
	}

	public int getRebindState() {
		return rebindState;
	}

	public void setRebindState(int rebindState) {
		this.rebindState = rebindState;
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

	public String getStrCurAppVersion() {
		return strCurAppVersion;
	}

	public void setStrCurAppVersion(String strCurAppVersion) {
		this.strCurAppVersion = strCurAppVersion;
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
	
	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}
    
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the password text exactly as it was set; this class applies no conversion in either
	 * direction.
	 */
	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getRsaKey() {
		return rsaKey;
	}

	public void setRsaKey(String rsaKey) {
		this.rsaKey = rsaKey;
	}

	/**
	 * The country code is stored as text with no format check.
	 */
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	
}
