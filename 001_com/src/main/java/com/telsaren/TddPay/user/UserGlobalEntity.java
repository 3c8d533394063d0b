/*
 * Mutable holder of the signed-in member's profile: account, bound phone and terminal, terminal
 * count, avatar, certification values, merchant flag, nickname, liveness flag, key and country
 * code. UserManager keeps a single instance. It fills that instance from native member info, a
 * history database row, a saved Bundle or stored data, and copies it back out when saving.
 */
package com.telsaren.TddPay.user;

public class UserGlobalEntity
{
	/**
	 * 当前用户名
	 */
	private String currentAccount;
	/**
	 * 绑定的手机号码
	 */
	private String strBindPhone;
	/**
	 * 跟当前账户绑定的终端设备
	 */
	private String strBindTerminal;
	/**
	 * 已绑定的终端设备数量
	 */
	private int nTerminaCount;
	/**
	 * 头像Url
	 */
	private String strMemberHeadImg;

	/**
	 * 认证状态
	 */
	private int nCertificateStatus;

	/**
	 * 是否有证件照
	 */
	private int nIsUserCertCard;
	/**
	 * 当前用户级别是否为商户
	 */
	private boolean isMemcht;
	/**
	 * Filled from the native byte form through StringConverter.bytesToString.
	 */
	private String nickName;
	/**
	 * Holds GetUserInfoIntact() as decimal text when filled by UserManager.setUserFromJni, e.g. 1
	 * becomes "1".
	 */
	private String liveFlag;
	/**
	 * Holds the member's Md5SignKey; UserManager.setUserFromDbAndInitKey passes it with the
	 * account to KeyLoader.initKeys.
	 */
	private String rsaKey;
	/**
	 * The phone country code given at sign-in, not taken from the member info.
	 */
	private String countryCode;

	public UserGlobalEntity()
	{
	}

	public int getnIsUserCertCard()
	{
		return nIsUserCertCard;
	}

	public void setnIsUserCertCard(int nIsUserCertCard)
	{
		this.nIsUserCertCard = nIsUserCertCard;
	}

	public String getCurrentAccount()
	{
		return currentAccount;
	}

	public void setCurrentAccount(String currentAccount)
	{
		this.currentAccount = currentAccount;
	}

	public String getStrBindPhone()
	{
		return strBindPhone;
	}

	public void setStrBindPhone(String strBindPhone)
	{
		this.strBindPhone = strBindPhone;
	}

	public String getStrBindTerminal()
	{
		return strBindTerminal;
	}

	public void setStrBindTerminal(String strBindTerminal)
	{
		this.strBindTerminal = strBindTerminal;
	}

	public int getnTerminaCount()
	{
		return nTerminaCount;
	}

	public void setnTerminaCount(int nTerminaCount)
	{
		this.nTerminaCount = nTerminaCount;
	}

	public String getStrMemberHeadImg()
	{
		return strMemberHeadImg;
	}

	public void setStrMemberHeadImg(String strMemberHeadImg)
	{
		this.strMemberHeadImg = strMemberHeadImg;
	}

	public int getnCertificateStatus()
	{
		return nCertificateStatus;
	}

	public void setnCertificateStatus(int nCertificateStatus)
	{
		this.nCertificateStatus = nCertificateStatus;
	}

	/**
	 * getIsMemcht and isMemcht read the same field, and setIsMemcht and setMemcht both write it,
	 * so either pair can be used.
	 */
	public boolean getIsMemcht()
	{
		return isMemcht;
	}

	public void setIsMemcht(boolean isMemcht)
	{
		this.isMemcht = isMemcht;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getLiveFlag()
	{
		return liveFlag;
	}

	public void setLiveFlag(String liveFlag)
	{
		this.liveFlag = liveFlag;
	}

	public boolean isMemcht()
	{
		return isMemcht;
	}

	public void setMemcht(boolean memcht)
	{
		isMemcht = memcht;
	}

	public String getRsaKey()
	{
		return rsaKey;
	}

	public void setRsaKey(String rsaKey)
	{
		this.rsaKey = rsaKey;
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	/**
	 * Leaves rsaKey out; UserManager.setUserFromJni writes this text to the log.
	 */
	@Override
	public String toString()
	{
		return "UserGlobalEntity{" +
				"currentAccount='" + currentAccount + '\'' +
				", strBindPhone='" + strBindPhone + '\'' +
				", strBindTerminal='" + strBindTerminal + '\'' +
				", nTerminaCount=" + nTerminaCount +
				", strMemberHeadImg='" + strMemberHeadImg + '\'' +
				", nCertificateStatus=" + nCertificateStatus +
				", nIsUserCertCard=" + nIsUserCertCard +
				", isMemcht=" + isMemcht +
				", nickName=" + nickName +
				", liveFlag=" + liveFlag +
				", countryCode=" + countryCode +
				'}';
	}
}
