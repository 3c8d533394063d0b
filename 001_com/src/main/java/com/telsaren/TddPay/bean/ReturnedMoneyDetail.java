package com.telsaren.TddPay.bean;

/**
 * 消费返利
 *
 */
public class ReturnedMoneyDetail extends DataPacket {

	private static final long serialVersionUID = 1L;
	/*
	pdate              String      日期
	did                String      天数
	pbase				String 	消费金额
	pintest				String	消费利息
	pvalue				String	单月返利
	cper				String	消费比例
	edate				String  时间
	*/
	private String did;//天数
	/**
	 * Every value, including the amounts and the ratio cper, is a string and must be parsed before
	 * arithmetic. In this class did is commented as a day count, while ReturnedList's did is
	 * commented as the current date.
	 */
	private String pdate;//日期
	private String cper;// 消费比例
	private String pbase;//消费金额
	private String pintest;//消费利息
	private String pvalue;//单月返利
	private String edate;//时间
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getPdate() {
		return pdate;
	}
	public void setPdate(String pdate) {
		this.pdate = pdate;
	}
	public String getCper() {
		return cper;
	}
	public void setCper(String cper) {
		this.cper = cper;
	}
	public String getPbase() {
		return pbase;
	}
	public void setPbase(String pbase) {
		this.pbase = pbase;
	}
	public String getPintest() {
		return pintest;
	}
	public void setPintest(String pintest) {
		this.pintest = pintest;
	}
	public String getPvalue() {
		return pvalue;
	}
	public void setPvalue(String pvalue) {
		this.pvalue = pvalue;
	}
	public String getEdate() {
		return edate;
	}
	public void setEdate(String edate) {
		this.edate = edate;
	}
	
	
}
