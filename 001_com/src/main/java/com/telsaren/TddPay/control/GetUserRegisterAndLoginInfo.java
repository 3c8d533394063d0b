/*
 * Reports one user action to the server. The constructor captures the MAC address, machine code,
 * action type and member number, and each addAppAction call sends them in an addAppAction request
 * with RSA encryption turned off. The response and failure callbacks are empty, so the report is
 * fire-and-forget and the caller never learns whether it arrived.
 */
package com.telsaren.TddPay.control;

import android.content.Context;

import com.telsaren.TddPay.bean.UserRegisterAndLoginInfo;
import com.telsaren.TddPay.util.HttpRequest;

/**
 * 设备市场信息模块
 */
public class GetUserRegisterAndLoginInfo {
	

	private UserRegisterAndLoginInfo mInfo;
	private Context mContext;
	/**
	 * Mac地址
	 */
	private String mac;
    /**
     * 机器码
     */
	private String muid;
	/**
	 * 用户行为类型
	 */
	private String actionType;
	/**
	 * 手机号码
	 */
	private String regMemberNo;
	

	public GetUserRegisterAndLoginInfo(Context mContext,String mac,String muid,String actionType,String regMemberNo) {
		this.mContext = mContext;
		this.mac = mac;
		this.muid = muid;
		this.actionType = actionType;
		this.regMemberNo = regMemberNo;
	}
	
	
	

	/**
	 * 上报用户行为信息
	 */

	public void addAppAction(){
		new HttpRequest(mContext) {
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public String method() {
				return "addAppAction";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				isWebServiceRequest = true;
				isCanNoDialogShow = true;
				// mInfo is created on the first call and then reused; its four fields are
				// overwritten from the constructor values each time.
				if (mInfo == null) {
					mInfo = new UserRegisterAndLoginInfo();
				}
				mInfo.setMac(mac);
				mInfo.setMuid(muid);
				mInfo.setActionType(actionType);
				mInfo.setRegMemberNo(regMemberNo);
				return new Object[] {
						"shopMall2049",
						new String[] {"mac","muid","actionType","regMemberNo"},
						new String[] {"mac","muid","actionType","regMemberNo"},
						mInfo
				};
			}
			
			@Override
			public void responseXML(int respCode, String errorInfo,String response) throws Exception {

				
			}

			@Override
			public void failured(String errorInfo) {
				
			}
		}.startRequestNoFastClick();
	}
	
	
}
