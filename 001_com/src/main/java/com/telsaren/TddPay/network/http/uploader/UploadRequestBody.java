/*
 * OkHttp request body that streams the 318-byte header from UploadDataHelper, then the upload
 * payload, reporting progress to an OkHttpCallback. The header and total length are computed once
 * in the constructor. The header timestamp is therefore the construction time, and contentLength
 * depends on the entity's data length matching the bytes actually sent. The payload comes from the
 * byte array when one was given, otherwise from the file at the entity's path, which is deleted
 * afterwards.
 */
package com.telsaren.TddPay.network.http.uploader;

import com.telsaren.TddPay.network.http.callback.OkHttpCallback;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UploadRequestBody extends RequestBody {

	public static final MediaType MEDIA_TYPE_UPLOAD = MediaType
			.parse("application/octet-stream; charset=utf-8");
	/** 请求数据头  */
	private byte[] dataHeader;
	/**
	 * Added to every progress value so the reported count includes the header bytes.
	 */
	private int dataHeaderLength;
	/** 请求数据总长度(数据头 + 上传数据) */
	private long totalLength;
	/**上传文件数据*/
	private byte[] data;
	/**自定义的请求数据头配置类*/
	private UploadRequestEntity entity;
	private OkHttpCallback cb;

	public UploadRequestBody(UploadRequestEntity config, byte[] data,OkHttpCallback cb) {
		this.entity = config;
		this.data = data;
		this.cb = cb;
		init();
	}

	private void init(){
		dataHeader = UploadDataHelper.getDataHeader(entity);
		dataHeaderLength = dataHeader.length;
		// Example: a 2048-byte zip gives 2048 + 318 = 2366.
		totalLength = entity.getDataLength() + dataHeaderLength;
	}

	@Override
	public long contentLength() throws IOException {
		return totalLength;
	}

	@Override
	public MediaType contentType() {
		return null;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		sink.write(dataHeader);
		int readSum = 0;
		// The first progress report is header length over total, for example 318 of 2366.
		updateProgress(readSum);//更新进度条

		File file = null;
		BufferedInputStream bin;
		if(data == null){
			file = new File(entity.getFilePath());
			bin = new BufferedInputStream(new FileInputStream(file));//文件输入流
		}else{
			bin = new BufferedInputStream(new ByteArrayInputStream(data));//字节数组输入流
		}
		
		try {
			// Copies in 4096-byte chunks and reports progress after each chunk.
			byte[] buf = new byte[4096];
			int read = -1;
			while(-1 != (read=bin.read(buf))){
				sink.write(buf, 0, read);
				readSum +=read;
				updateProgress(readSum);//更新进度条
			}
			sink.flush();
		} finally {
			bin.close();
			if(file!=null){
				// Reached whether or not the whole body was written.
				file.delete();
			}
		}
		// References are dropped after the write; with cb null, any later progress call does
		// nothing.
		dataHeader = null;
		cb =null;
		entity=null;
	}

	/**
	 * 在主线程内显示上传的进度条信息
	 * 
	 * @param readSum 已写入的上传数据长度
	 */
	private void updateProgress(long readSum) {
		if (cb != null) {
			cb.sendProgressOnUiThread(entity.getUrl(), dataHeaderLength + readSum,
					totalLength);
		}
	}
}
