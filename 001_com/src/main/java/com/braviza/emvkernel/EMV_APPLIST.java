/*
 * Each setter simply stores its value. An array setter keeps the caller's own array, not a copy,
 * and it replaces the preallocated default, so the default size no longer applies after that.
 */
package com.braviza.emvkernel;

/**
 * One terminal application (AID) and its risk parameters, handed to EmvKernel.EmvLib_AddApp. The
 * kernel reads the fields by name.
 */
public class EMV_APPLIST {
	/**
	 * This is set apart from AID, so whoever calls the setters must keep it matching the AID
	 * bytes. Nothing here checks that.
	 */
	private byte AidLen;
	/**
	 * This defaults to 16 bytes, but setAID can swap in an array of any length. getAID returns
	 * this same array, so changes to it also change the stored AID.
	 */
	private byte[] AID = new byte[16];
	private byte SelFlag;
	private byte[] Version = new byte[2];
	private long FloorLimit;
	private byte FloorLimitCheck;
	private long EC_TermLimit;
	private long Threshold;
	private byte TargetPer;
	private byte MaxTargetPer;
	private byte[] TACDenial = new byte[5];
	private byte[] TACOnline = new byte[5];
	private byte[] TACDefault = new byte[5];
	/**
	 * This is preallocated at 256 bytes, but setdDOL may replace it with an array of any length.
	 */
	private byte[] dDOL = new byte[256];
	private byte bOnlinePin;

	public byte[] getAID() {
		return AID;
	}
	public void setAID(byte[] aID) {
		AID = aID;
	}
	public void setAidLen(byte aidLen) {
		AidLen = aidLen;
	}
	public void setSelFlag(byte selFlag) {
		SelFlag = selFlag;
	}
	public void setVersion(byte[] version) {
		Version = version;
	}
	public void setFloorLimit(long floorLimit) {
		FloorLimit = floorLimit;
	}
	public void setFloorLimitCheck(byte floorLimitCheck) {
		FloorLimitCheck = floorLimitCheck;
	}
	public void setEC_TermLimit(long eC_TermLimit) {
		EC_TermLimit = eC_TermLimit;
	}
	public void setThreshold(long threshold) {
		Threshold = threshold;
	}
	public void setTargetPer(byte targetPer) {
		TargetPer = targetPer;
	}
	public void setMaxTargetPer(byte maxTargetPer) {
		MaxTargetPer = maxTargetPer;
	}
	public void setTACDenial(byte[] tACDenial) {
		TACDenial = tACDenial;
	}
	public void setTACOnline(byte[] tACOnline) {
		TACOnline = tACOnline;
	}
	public void setTACDefault(byte[] tACDefault) {
		TACDefault = tACDefault;
	}
	public void setdDOL(byte[] dDOL) {
		this.dDOL = dDOL;
	}
	public void setbOnlinePin(byte bOnlinePin) {
		this.bOnlinePin = bOnlinePin;
	}
}
