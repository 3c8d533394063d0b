/*
 * Holds one identity document record: its state code, name, number and image location, added to
 * the fields ShopTrade carries. Each field is a String, and its getter and setter store and return
 * the value as given, with no checks.
 */
package com.telsaren.TddPay.bean;

/**
 * <p/>
 * Description ：实体证件(身份证)
 */
public class Papers extends ShopTrade {

	private static final long serialVersionUID = -8123807027800054585L;
	/**证件状态：01:正常   00:挂失*/
	private String papersState;
	/**证件名称*/
	private String papersName;
	/**证件号*/
	private String papersCard;
	/**图片地址*/
	private String papersImg;

	public String getPapersState() {
		return papersState;
	}

	public void setPapersState(String papersState) {
		this.papersState = papersState;
	}

	public String getPapersName() {
		return papersName;
	}

	public void setPapersName(String papersName) {
		this.papersName = papersName;
	}

	public String getPapersCard() {
		return papersCard;
	}

	public void setPapersCard(String papersCard) {
		this.papersCard = papersCard;
	}

	public String getPapersImg() {
		return papersImg;
	}

	public void setPapersImg(String papersImg) {
		this.papersImg = papersImg;
	}

}
