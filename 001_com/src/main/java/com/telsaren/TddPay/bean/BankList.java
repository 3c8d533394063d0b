/*
 * Carries a bank list together with a type selector, a search keyword and a check value, all held
 * in DataPacket form. Nothing here filters or checks the list, so any use of searchWord or mdData
 * happens in the code that fills or reads this object.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/** 
 * 获取银行列表 对象封装
 */
public class BankList extends DataPacket {

	private static final long serialVersionUID = -4785390806663889192L;
	private int bankByType;//1.银行缩写+银行全称
	private List<Bank> bankList;
	private String searchWord;//搜索关键字
	public int getBankByType() {
		return bankByType;
	}
	public void setBankByType(int bankByType) {
		this.bankByType = bankByType;
	}
	public List<Bank> getBankList() {
		return bankList;
	}
	public void setBankList(List<Bank> bankList) {
		this.bankList = bankList;
	}
	public String getSearchWord() {
		return searchWord;
	}
	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public String getMdData() {
		return mdData;
	}
	public void setMdData(String mdData) {
		this.mdData = mdData;
	}
	private String mdData;//MD5校验数据
	
	/**
	 * The parameter order (type, list, mdData, searchWord) differs from field declaration order,
	 * so positional callers must follow this signature.
	 */
	public BankList(int bankByType, List<Bank> bankList, String mdData,
			String searchWord) {
		this.bankByType = bankByType;
		// The caller's list is stored as given, so later changes to that list show through
		// getBankList.
		this.bankList = bankList;
		this.mdData = mdData;
		this.searchWord = searchWord;
	}
	public BankList() {

	}
}
