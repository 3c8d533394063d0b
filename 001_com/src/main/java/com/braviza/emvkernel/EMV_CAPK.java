/*
 * A key record is filled only through setters and has no getters here. Each array setter keeps the
 * caller's array itself in place of the preallocated default.
 */
package com.braviza.emvkernel;

/**
 * One certification authority public key, handed to EmvKernel.EmvLib_AddCapk. The kernel reads
 * the fields by name.
 */
public class EMV_CAPK {
	private byte[] RID = new byte[5];
	private byte KeyID;
	private byte HashInd;
	private byte ArithInd;
	/**
	 * This is set apart from Modul, whose default holds 248 bytes. The caller must keep it
	 * matching the modulus bytes supplied.
	 */
	private short ModulLen;
	private byte[] Modul = new byte[248];
	/**
	 * Like ModulLen, this is independent of the 3-byte Exponent default.
	 */
	private short ExponentLen;
	private byte[] Exponent = new byte[3];
	private byte[] ExpDate = new byte[3];
	private byte[] CheckSum = new byte[20];

	public void setRID(byte[] rID) {
		RID = rID;
	}
	public void setKeyID(byte keyID) {
		KeyID = keyID;
	}
	public void setHashInd(byte hashInd) {
		HashInd = hashInd;
	}
	public void setArithInd(byte arithInd) {
		ArithInd = arithInd;
	}
	public void setModulLen(short modulLen) {
		ModulLen = modulLen;
	}
	public void setModul(byte[] modul) {
		Modul = modul;
	}
	public void setExponentLen(short exponentLen) {
		ExponentLen = exponentLen;
	}
	public void setExponent(byte[] exponent) {
		Exponent = exponent;
	}
	public void setExpDate(byte[] expDate) {
		ExpDate = expDate;
	}
	public void setCheckSum(byte[] checkSum) {
		CheckSum = checkSum;
	}
}
