/*
 * Tracks one photo slot in an upload list: local path and decoded Bitmap, server path, upload
 * progress and flags, and list position data. The fields are plain mutable state with no
 * coordination, so setting uploaded leaves progress as it was, and setting serverImagePath leaves
 * photoPath unchanged; callers keep them consistent.
 */
package com.telsaren.TddPay.bean;

import android.graphics.Bitmap;

public class PhotoBean {

	private boolean serverPhoto;
	/**
	 * An int with no range check; it starts at 0, and any value, including a negative one or one
	 * above 100, is stored as given.
	 */
	private int progress;
	private String serverImagePath;
	private boolean uploaded;
	private boolean needReload;
	private boolean photo;
	/**
	 * A float holds about seven significant digits, so whole numbers above 16,777,216 are not all
	 * exact; for example 1234567890 is stored as 1234567936.
	 */
	private float createTime;
	/**
	 * Holds the Bitmap reference itself, so the bean keeps that bitmap reachable until the field
	 * is set to another value or null.
	 */
	private Bitmap photoData;
	private String photoPath;
	/**
	 * Like removeItem, a primitive int that reads 0 until set, the same as an explicit 0.
	 */
	private int curentPosition;
	private int removeItem;

	public void setServerPhoto(boolean serverPhoto) {
		this.serverPhoto = serverPhoto;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getServerImagePath() {
		return serverImagePath;
	}

	public void setServerImagePath(String serverImagePath) {
		this.serverImagePath = serverImagePath;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isNeedReload() {
		return needReload;
	}

	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}

	public boolean isPhoto() {
		return photo;
	}

	public void setPhoto(boolean photo) {
		this.photo = photo;
	}

	public float getCreateTime() {
		return createTime;
	}

	public void setCreateTime(float createTime) {
		this.createTime = createTime;
	}

	public Bitmap getPhotoData() {
		return photoData;
	}

	public void setPhotoData(Bitmap photoData) {
		this.photoData = photoData;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public int getCurentPosition() {
		return curentPosition;
	}

	public void setCurentPosition(int curentPosition) {
		this.curentPosition = curentPosition;
	}

	public int getRemoveItem() {
		return removeItem;
	}

	public void setRemoveItem(int removeItem) {
		this.removeItem = removeItem;
	}
}
