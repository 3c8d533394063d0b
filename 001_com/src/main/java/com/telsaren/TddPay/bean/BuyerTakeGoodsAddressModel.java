/*
 * DataPacket subtype holding one buyer's pickup address entry: receiver name, ID number, mobile
 * and fixed phone, the detailed address, a five-level region breakdown, a default flag, a
 * validation flag, and two strings tied to the original phone and address. Every field is set and
 * read through a plain accessor with no checks. Callers must keep the region fields consistent
 * with makeAddress.
 */
package com.telsaren.TddPay.bean;

/**
 * 提货地址model
 */
public class BuyerTakeGoodsAddressModel extends DataPacket {
	
	private static final long serialVersionUID = -1122840242895737316L;
	
	
	private String makeAddress;//收货人详细地址
	/**
	 * address and makeAddress are separate fields; setting one does not change the other.
	 */
	private String address;//用户收获地址
	
	private String makeAddressID;// 收货人地址ID
	/**
	 * Kept as a String rather than a boolean; no accepted values are enforced here.
	 */
	private String isDefaultAddress;//是否是默认地址
	/*-------五联动--------*/
	private String makePro;//省
	private String makeCity;//市
	/**
	 * area and makeArea are separate fields with their own accessors; neither updates the other.
	 */
	private String area;//区（县）
	
	private String makeArea;//区（县）
	private String makeTown;//乡镇
	/*--------五联动---------*/
	
	private String makeMan;//收货人姓名
	private String makeCode;//收货人身份证号码
	private String makeTel;// 收货人手机号码
	private String fixedTel;// 收货人固定电话

	/**
	 * Primitive boolean, so it reads false until set; its getter takes the isX form,
	 * isReceiverValidateTag.
	 */
	private boolean receiverValidateTag;	//收件人是否认证
	private String buyerFlag;//收件人标志
	/**
	 * Stored as given; this class does not recompute oldMd5 or reapBak when fixedTel or
	 * makeAddress change.
	 */
	private String oldMd5;//收货人原始固定电话+原始详细地址的进行md5加密字符串
	private String reapBak;//收货人原始固定电话+原始详细地址加密
	
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getMakePro() {
		return makePro;
	}
	public void setMakePro(String makePro) {
		this.makePro = makePro;
	}
	public String getMakeCity() {
		return makeCity;
	}
	public void setMakeCity(String makeCity) {
		this.makeCity = makeCity;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getMakeArea() {
		return makeArea;
	}
	public void setMakeArea(String makeArea) {
		this.makeArea = makeArea;
	}
	public String getMakeTown() {
		return makeTown;
	}
	public void setMakeTown(String makeTown) {
		this.makeTown = makeTown;
	}
	public String getOldMd5() {
		return oldMd5;
	}
	public void setOldMd5(String oldMd5) {
		this.oldMd5 = oldMd5;
	}
	public String getReapBak() {
		return reapBak;
	}
	public void setReapBak(String reapBak) {
		this.reapBak = reapBak;
	}
	public String getBuyerFlag() {
		return buyerFlag;
	}
	public void setBuyerFlag(String buyerFlag) {
		this.buyerFlag = buyerFlag;
	}
	public String getMakeAddressID() {
		return makeAddressID;
	}
	public void setMakeAddressID(String makeAddressID) {
		this.makeAddressID = makeAddressID;
	}
	
	public String getMakeAddress() {
		return makeAddress;
	}
	public void setMakeAddress(String makeAddress) {
		this.makeAddress = makeAddress;
	}
	public String getMakeMan() {
		return makeMan;
	}
	public void setMakeMan(String makeMan) {
		this.makeMan = makeMan;
	}
	public String getMakeCode() {
		return makeCode;
	}
	public void setMakeCode(String makeCode) {
		this.makeCode = makeCode;
	}
	public String getMakeTel() {
		return makeTel;
	}
	public void setMakeTel(String makeTel) {
		this.makeTel = makeTel;
	}
	public String getFixedTel() {
		return fixedTel;
	}
	public void setFixedTel(String fixedTel) {
		this.fixedTel = fixedTel;
	}
	public String getIsDefaultAddress() {
		return isDefaultAddress;
	}
	public void setIsDefaultAddress(String isDefaultAddress) {
		this.isDefaultAddress = isDefaultAddress;
	}
	//收件人是否认证
	public boolean isReceiverValidateTag() {return receiverValidateTag; }

	public void setReceiverValidateTag(boolean receiverValidateTag) {
		this.receiverValidateTag = receiverValidateTag;
	}
}
