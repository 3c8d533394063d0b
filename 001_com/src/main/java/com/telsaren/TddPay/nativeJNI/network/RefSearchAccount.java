/*
 * Holds the profile fields of one account found by a search. Each set method stores its argument
 * unchanged, and the matching Get method returns it. Nothing is validated or copied, and there are
 * no defaults beyond Java's null and 0. No field depends on another, and no call order is
 * required.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class RefSearchAccount {
	private String confidantAccount;
	/**
	 * confidant and verification are plain ints stored exactly as passed; nothing here limits
	 * their range.
	 */
	private int confidant;
	private int verification;
	private String signature;
	private String country;
	private String province;
	private String city;
	private String headerImg;
	private String sex;
	private String name;
	/**
	 * Kept as a String and set only through setCrc32Time; this class neither computes nor checks
	 * any CRC32 value.
	 */
	private String crc32Time;
	
	public void setConfidantAccount(String account)
	{
		confidantAccount = account;
	}
	public void setConfidant(int friends)
	{
		confidant = friends;
	}
	public void setVerification(int verificationState)
	{
		verification = verificationState;
	}
	public void setSignature(String sig)
	{
		signature = sig;
	}
	public void setCountry(String count)
	{
		country = count;
	}
	public void setProvince(String province)
	{
		this.province = province;
	}
	public void setCity(String city)
	{
		this.city = city;
	}
	public void setHeaderImg(String imgURL)
	{
		headerImg = imgURL;
	}
	public void setSex(String sex)
	{
		this.sex = sex;
	}
	public void setName(String inName)
	{
		name = inName;
	}
	public void setCrc32Time(String time)
	{
		crc32Time = time;
	}
	
	
	public String GetConfidantAccount()
	{
		return confidantAccount;
	}
	public int GetConfidant()
	{
		return confidant;
	}
	public int GetVerification()
	{
		return verification;
	}
	public String GetSignature()
	{
		return signature;
	}
	public String GetCountry()
	{
		return country;
	}
	public String GetProvince()
	{
		return province;
	}
	public String GetCity()
	{
		return city;
	}
	public String GetHeaderImg()
	{
		return headerImg;
	}
	public String GetSex()
	{
		return sex;
	}
	public String GetName()
	{
		return name;
	}
	public String GetCrc32Time()
	{
		return crc32Time;
	}
}
