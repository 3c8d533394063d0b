/*
 * Describes one investment product on top of DataPacket, with every attribute held as a String. It
 * covers undocumented fields, a type, a rate, a description and four amount limits. Nothing here
 * parses the values or checks one limit against another.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述:产品列表
 */
public class ManageProudct extends DataPacket {

	private static final long serialVersionUID = 2548299866382382521L;
	/**
	 * The eight fields from here to prerate carry no documentation; like the rest, they are stored
	 * and returned unchanged.
	 */
	private String explain;
	private String valid;
	private String valid_fxr;
	private String invest;
	private String samout;
	private String len;
	private String ratedec;
	private String prerate;
	/**	产品类型*/
	private String prodictType;	
	/**	投资窗口扣率*/
	private String prodictKouLv;
	/**	产品说明*/
	private String prodictDes;
	/**单笔交易最小金额   */
	private String oneMinMoney;
	/**单笔交易最大金额*/
	private String oneMaxMoney;   
	/**单日交易最大金额*/
	private String dayMaxMoney;
	/**单个账户累计购买最大金额*/
	private String accountAllMoney;
	
	
	 public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	/**
	 * The underscore in valid_fxr carries into the accessor names, so bean tools see the property
	 * as valid_fxr.
	 */
	public String getValid_fxr() {
		return valid_fxr;
	}
	public void setValid_fxr(String valid_fxr) {
		this.valid_fxr = valid_fxr;
	}
	public String getInvest() {
		return invest;
	}
	public void setInvest(String invest) {
		this.invest = invest;
	}
	public String getSamout() {
		return samout;
	}
	public void setSamout(String samout) {
		this.samout = samout;
	}
	public String getLen() {
		return len;
	}
	public void setLen(String len) {
		this.len = len;
	}
	public String getRatedec() {
		return ratedec;
	}
	public void setRatedec(String ratedec) {
		this.ratedec = ratedec;
	}
	public String getPrerate() {
		return prerate;
	}
	public void setPrerate(String prerate) {
		this.prerate = prerate;
	}
	public String getProdictType() {
		return prodictType;
	}
	public void setProdictType(String prodictType) {
		this.prodictType = prodictType;
	}
	public String getProdictKouLv() {
		return prodictKouLv;
	}
	public void setProdictKouLv(String prodictKouLv) {
		this.prodictKouLv = prodictKouLv;
	}
	public String getProdictDes() {
		return prodictDes;
	}
	public void setProdictDes(String prodictDes) {
		this.prodictDes = prodictDes;
	}
	/**
	 * The limit accessors return text; nothing here ensures oneMinMoney is at most oneMaxMoney, so
	 * a caller that needs that must parse and compare the values.
	 */
	public String getOneMinMoney() {
		return oneMinMoney;
	}
	public void setOneMinMoney(String oneMinMoney) {
		this.oneMinMoney = oneMinMoney;
	}
	public String getOneMaxMoney() {
		return oneMaxMoney;
	}
	public void setOneMaxMoney(String oneMaxMoney) {
		this.oneMaxMoney = oneMaxMoney;
	}
	public String getDayMaxMoney() {
		return dayMaxMoney;
	}
	public void setDayMaxMoney(String dayMaxMoney) {
		this.dayMaxMoney = dayMaxMoney;
	}
	/**
	 * A separate field from ManageMoneyInfo's accountAllMoney; the two share only the name.
	 */
	public String getAccountAllMoney() {
		return accountAllMoney;
	}
	public void setAccountAllMoney(String accountAllMoney) {
		this.accountAllMoney = accountAllMoney;
	}
}
