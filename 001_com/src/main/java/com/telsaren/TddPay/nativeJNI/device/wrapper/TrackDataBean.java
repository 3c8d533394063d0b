/*
 * Holds the outcome of a card-read payment request: the result code and data object from
 * BasicWrapperBean plus raw track bytes. The track bytes stay null unless set through the
 * three-argument constructor or setTrackData.
 */
package com.telsaren.TddPay.nativeJNI.device.wrapper;

import com.telsaren.TddPay.nativeJNI.network.wrapper.BasicWrapperBean;

/**
 * 刷卡请求相关的封装
 * 
 */
public class TrackDataBean extends BasicWrapperBean {
	private byte[] trackData;

	public byte[] getTrackData() {
		return trackData;
	}

	public TrackDataBean() {
		super();
	}

	public TrackDataBean(int resultCode, Object dataObj, byte[] trackData) {
		super(resultCode, dataObj);
		this.trackData = trackData;
	}

	public TrackDataBean(int resultCode, Object dataObj) {
		super(resultCode, dataObj);
	}

	public void setTrackData(byte[] trackData) {
		this.trackData = trackData;
	}
	
}
