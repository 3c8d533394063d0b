/*
 * Plain holder of ten string values with a getter and setter each and no validation. Every field
 * starts as an empty string except APPNAME, which starts as a single space, so getters return null
 * only after a setter was given null.
 */
package com.braviza.emvkernel;

public class ICC_REMARKS {
	private String AID ="";
	private String APPNAME =" ";
	private String TSI ="";
	private String UN ="";
	private String IAD ="";
	private String TC ="";
	private String panSN ="";
	private String AIP ="";
	private String ATC ="";
	private String CAPABILITY ="";
	
	public String getAID() {
		return AID;
	}
	public void setAID(String aID) {
		AID = aID;
	}
	public String getAPPNAME() {
		return APPNAME;
	}
	/**
	 * The setter for APPNAME is named setAPPNAMED, so callers must use that name rather than
	 * setAPPNAME.
	 */
	public void setAPPNAMED(String appname) {
		APPNAME = appname;
	}
	public String getTSI() {
		return TSI;
	}
	public void setTSI(String tSI) {
		TSI = tSI;
	}
	public String getUN() {
		return UN;
	}
	public void setUN(String uN) {
		UN = uN;
	}
	public String getIAD() {
		return IAD;
	}
	public void setIAD(String iAD) {
		IAD = iAD;
	}
	public String getTC() {
		return TC;
	}
	public void setTC(String tC) {
		TC = tC;
	}
	public String getPanSN() {
		return panSN;
	}
	public void setPanSN(String panSN) {
		this.panSN = panSN;
	}
	public String getAIP() {
		return AIP;
	}
	public void setAIP(String aIP) {
		AIP = aIP;
	}
	public String getATC() {
		return ATC;
	}
	public void setATC(String aTC) {
		ATC = aTC;
	}
	public String getCAPABILITY() {
		return CAPABILITY;
	}
	public void setCAPABILITY(String cAPABILITY) {
		CAPABILITY = cAPABILITY;
	}
	
}
