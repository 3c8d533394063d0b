/*
 * Adds two string fields, gbID and gbName, to what ShopTrade carries; both stay null until set,
 * and only the default constructor exists.
 */
package com.telsaren.TddPay.bean;

/**
 * @ClassName: Brand
 * @注释: 品牌库实体类
 */
public class Brand extends ShopTrade {

	/**
	 * Fixed serialization id; changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 1308683776018949164L;

	private String gbID;
	private String gbName;

	public String getGbID() {
		return gbID;
	}

	public void setGbID(String gbID) {
		this.gbID = gbID;
	}

	public String getGbName() {
		return gbName;
	}

	public void setGbName(String gbName) {
		this.gbName = gbName;
	}

}
