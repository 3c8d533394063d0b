/*
 * Holds instalment calculator parameters such as the rate, period, fee and amount as unparsed
 * strings on top of DataPacket. The class does no arithmetic, so the code that uses these values
 * must convert them to numbers and handle malformed ones.
 */
package com.telsaren.TddPay.bean;

/**
 * 支付计算器相关参数 对象封装
 * 
 * @description 设置和查询 期数，期费，等相关参数
 */
public class CalculatorBean extends DataPacket {

	private static final long serialVersionUID = 1L;

	private String prerate;// 手续费百分比
	private String samout;
	private String oinvest;
	private String cper;// 还款期
	private String pintest;// 分期手续费
	private String pvalue;// 分期金额
	/**
	 * Stored separately from pvalue; nothing here copies pvalue into lbase, so the caller must set
	 * it before the next calculation.
	 */
	private String lbase;// 上一次操作的分期金额唯一数(上一次的PVALUE)

	public String getPrerate() {
		return prerate;
	}

	public void setPrerate(String prerate) {
		this.prerate = prerate;
	}

	public String getSamout() {
		return samout;
	}

	public void setSamout(String samout) {
		this.samout = samout;
	}

	public String getOinvest() {
		return oinvest;
	}

	public void setOinvest(String oinvest) {
		this.oinvest = oinvest;
	}

	public String getCper() {
		return cper;
	}

	public void setCper(String cper) {
		this.cper = cper;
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

	public String getLbase() {
		return lbase;
	}

	public void setLbase(String lbase) {
		this.lbase = lbase;
	}
}
