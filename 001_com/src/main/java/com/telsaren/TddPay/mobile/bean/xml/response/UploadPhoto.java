/*
 * Holds one photo's upload state: its local path, progress, status flags, list position, upload
 * and display Bitmaps, and the server's image path. It carries no XML mapping.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UploadPhoto implements Serializable{
	/**图片路径**/
	public String photoPath;
	/**上传进度*/
	public int progress;
	/** 是否是本地图片*/
	public boolean isPhoto;
	/** 是否正在上传*/
	public boolean isUploaded;
	/** 是否是上传过的图片-没有重新加载前的状态*/
	public boolean isServerPhoto;
	/**当前的位置*/
	public int  curentPosition;
	private int removeItem;
	public float createTime;
	public boolean isNeedReload;
	/**上传照片的数据**/
	public Bitmap uploadPhotoData;
	/**显示照片的数据**/
	public Bitmap displayPhotoData;
	/**服务器返回照片的数据***/
	public String  serverImagePath;
}
