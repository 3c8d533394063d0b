/*
 * Carries a response made of an MD5 string, a response code and time, a spare field and a list of
 * FreeBankBranch entries, on top of DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FreeBankList extends DataPacket {

	private static final long serialVersionUID = -7838656417673165264L;
	
	private String newMd5;
	private String respCode;
	private String respTime;
	private String bak;
	private List<FreeBankBranch> freeBankBranchs;
	
	public String getNewMd5() {
		return newMd5;
	}
	public void setNewMd5(String newMd5) {
		this.newMd5 = newMd5;
	}
	/**
	 * These respCode and respTime accessors override DataPacket's and read and write this class's
	 * own private fields.
	 */
	@Override
	public String getRespCode() {
		return respCode;
	}
	@Override
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	@Override
	public String getRespTime() {
		return respTime;
	}
	@Override
	public void setRespTime(String respTime) {
		this.respTime = respTime;
	}
	public String getBak() {
		return bak;
	}
	public void setBak(String bak) {
		this.bak = bak;
	}
	public List<FreeBankBranch> getFreeBankBranchs() {
		return freeBankBranchs;
	}
	public void setFreeBankBranchs(List<FreeBankBranch> freeBankBranchs) {
		this.freeBankBranchs = freeBankBranchs;
	}
	/**
	 * Joins every field into one line; the list is printed through its own toString, and null
	 * fields print as null.
	 */
	@Override
	public String toString() {
		return "FreeBankList [newMd5=" + newMd5 + ", respCode=" + respCode
				+ ", respTime=" + respTime + ", bak=" + bak
				+ ", freeBankBranchs=" + freeBankBranchs + "]";
	}
	
	
	
}
