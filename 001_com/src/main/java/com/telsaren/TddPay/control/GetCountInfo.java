/*
 * Reports a download and registration record for one vendor and device to the server, as a
 * web-service call that shows no loading spinner. The constructor stores the values. Each
 * addDownloadRegisterAction call builds an anonymous HttpRequest whose getEncryptionParam copies
 * them into a reused UserDownLoadAndRegisterInfo. The response and failure callbacks are empty, so
 * the result is ignored.
 */
package com.telsaren.TddPay.control;

import android.content.Context;

import com.telsaren.TddPay.bean.UserDownLoadAndRegisterInfo;
import com.telsaren.TddPay.util.HttpRequest;

/**
 * 注册信息
 */
public class GetCountInfo {
	private Context mContext;
	private String vendorId;
	private String deviceId;
	private String businessLogo;

	public GetCountInfo(Context context, String vendorId, String deviceId,
			String businessLogo) {
		mContext = context;
		this.vendorId = vendorId;
		this.deviceId = deviceId;
		this.businessLogo = businessLogo;
	}

	private UserDownLoadAndRegisterInfo mInfo;

	public void addDownloadRegisterAction() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isWebServiceRequest = true;
				isCanNoDialogShow = true;// 设置请求不显示菊花
				if (mInfo == null) {
					mInfo = new UserDownLoadAndRegisterInfo();
				}
				mInfo.setVendorId(vendorId);
				mInfo.setDeviceId(deviceId);
				mInfo.setBusinessLogo(businessLogo);
				// Holds the service name, two arrays of the three field names, and the bean
				// carrying their values.
				return new Object[] {
						"shopMall2048",
						new String[] { "vendorId", "deviceId", "businessLogo" },
						new String[] { "vendorId", "deviceId", "businessLogo" },
						mInfo };
			}

			@Override
			public String method() {
				return "addDownloadRegisterAction";
			}

			@Override
			public void failured(String failuredCode) {

			}
		}.startRequestNoFastClick();
	}
}
