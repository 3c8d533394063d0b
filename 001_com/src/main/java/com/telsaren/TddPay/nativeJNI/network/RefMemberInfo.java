/*
 * Read-only member profile: level, verification, binding, payment-service flags and personal
 * details, each exposed by one Get method with no setters. Ints default to 0, and 0 carries a
 * meaning in several listed codes, so an object whose fields were never set reads as a valid state
 * rather than an empty one.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefMemberInfo
{
	/**
	 * Unset, it reads 0, the direct-earnings case, not -1.
	 */
	private int leveMemcht; //0: 直接收益商户,1:间接收益商户, -1: 非收益商户
	/**
	 * Unset, it reads 0, the first listed level.
	 */
	private int levelId; //会员id,0:VIP Professional 1 尊敬的普通会员，2 尊敬的金卡会员，3 尊敬的白金会员，4 尊敬的钻石会员
	private String levelName;
	private String memberHeadImg;
	private int rebindState;						//换绑情况
	private int certificateStatus;					//实名验证：0，1
	private int terminaCount;						//终端数    
	/**
	 * Unset, it reads 0, which the listed codes treat as not expired.
	 */
	private int isUseCertCard;						//实名验证身份证是否过期 0:未过期,1:过期
	private String bindPhone;						//绑定手机
	private String bindTerminal;					//绑定终端
	private int preminuMemDays;					//保证金押金情况
	private int splitPayment;						//是否开通分期付款服务
	private String accountName;
	private String sex;
	private String country;
	private String province;
	private String city;
	private String signStr;
	private String nickName;
	private int userInfoIntact;
	private String md5SignKey;// 助梦猫异常提现风控
	private String email;													//邮箱
	public int GetLeveMemcht()
	{
		return this.leveMemcht;
	}
	public int GetLevelId()
	{
		return this.levelId;
	}
	public String GetLevelName()
	{
		return this.levelName;
	}
	public String GetMemberHeadImg(){
		return this.memberHeadImg;
	}
	public int GetRebindState(){
		return this.rebindState;
	}
	public int GetCertificateStatus(){
		return this.certificateStatus;
	}
	public int GetTerminaCount(){
		return this.terminaCount;
	}
	public int GetIsUseCertCard(){
		return this.isUseCertCard;
	}
	public String GetBindPhone(){
		return this.bindPhone;
	}
	public String GetBindTerminal(){
		return this.bindTerminal;
	}
	public int GetPreminuMemDays(){
		return this.preminuMemDays;
	}
	public int GetSplitPayment(){
		return this.splitPayment;
	}
	public String GetAccountName(){
		return this.accountName;
	}
	public String GetSex(){
		return this.sex;
	}
	public String GetCountry(){
		return this.country;
	}
	public String GetProvince(){
		return this.province;
	}
	public String GetCity(){
		return this.city;
	}
	public String GetSignStr(){
		return this.signStr;
	}
	public String GetNickName(){
		return this.nickName;
	}
	public int GetUserInfoIntact(){
		return this.userInfoIntact;
	}
	public String GetMd5SignKey(){
		return this.md5SignKey;
	}
	public String GetEmail(){
		return this.email;
	}
}
