/*
 * A plain bean of three string fields with getters and setters: an operation type, a photo URL and
 * a new photo URL, stored and returned as given, without checks.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindPhotoVo {

	private String operationType;
	private String photoUrl;
	private String newPhotoUrl;

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getNewPhotoUrl() {
		return newPhotoUrl;
	}

	public void setNewPhotoUrl(String newPhotoUrl) {
		this.newPhotoUrl = newPhotoUrl;
	}
}
