/*
 * Carries an accessory's id, name and price as three strings with plain accessors.
 */
package com.telsaren.TddPay.bean;

/**
 * 上传相册
 */
public class UploadColumn extends DataPacket {

	/**
	 * Version id for serialized instances; changing it breaks reading older data.
	 */
	private static final long serialVersionUID = 1L;

	private String accessoryId;// 附属品id
	private String accName; // 附属品真实名字
	private String accPrice;// 附属品真实价格



	public String getAccessoryId() {
		return accessoryId;
	}

	public void setAccessoryId(String accessoryId) {
		this.accessoryId = accessoryId;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	/**
	 * The price is returned as text; parse it before doing any arithmetic.
	 */
	public String getAccPrice() {
		return accPrice;
	}

	public void setAccPrice(String accPrice) {
		this.accPrice = accPrice;
	}




}
