/*
 * Requests the current member's account data over HttpRequest and copies its certificate status
 * and bound terminal into UserManager's user. On a 551001 response, type 1002 checks the binding
 * and either prompts the user to bind a device or opens `cls`. Type 1001 shows a dialog matching
 * the certificate status. A failure shows the error text in a one-button dialog. Construct the
 * object, then call requestUserInfo.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.NewBindDeviceActivity;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;

public class RequestUserInfo {

    private Context mContext;

    private Person person;

    private int type;

    private Class cls;

    public RequestUserInfo(Context context, int type, Class cls) {
	super();
	this.mContext = context;
	this.type = type;
	this.cls = cls;
	HttpRequest.setIsFullScreen(false);
    }
    
    /**
     * Leaves cls null, so a type 1002 request with a bound device opens no screen.
     */
    public RequestUserInfo(Context context, int type) {
	super();
	this.mContext = context;
	this.type = type;
	HttpRequest.setIsFullScreen(false);
}

    public void requestUserInfo() {
	  // The request runs through startWebServerToHttp. The results come back to responseXML or
	  // failured.
	  new HttpRequest(mContext,(1000*60)) {
		
		@Override
		public void responseXML(int respCode, String errInfo, String response) throws Exception {
			NewDialogUtil.dismissDialog();
			Log.e("response", "-->response");
			if (respCode == 551001) {
				// The request's Person is replaced by the parsed response before the user data is
				// updated.
				person = (Person) XmlUtil.getXmlObject(response, Person.class, null);
				updateUserInfoData(person);
				if (type == 1002) {
				 String bindTerminalId = UserManager.getUser().getStrBindTerminal();
				 // A device counts as unbound when the id is empty, equals "00000000", or the
				 // terminal count is below 1. The check runs after updateUserInfoData, so it uses
				 // the fresh values.
				 if (TextUtils.isEmpty(bindTerminalId) || bindTerminalId.equals("00000000") || UserManager.getUser().getnTerminaCount() < 1) {
					// 尚未绑定设备提示
					 NewDialogUtil.showTwoBtnDialog(mContext,
							 mContext.getString(R.string.not_bindTer),new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							NewDialogUtil.dismissDialog();
						}
					}, "以后再说",new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							NewDialogUtil.dismissDialog();
							Intent intent = new Intent(mContext,NewBindDeviceActivity.class);		
							mContext.startActivity(intent);
						}
					}, "马上绑定", true);
				}else {
					if (cls != null && !"".equals(cls)) {
						Intent intent = new Intent(mContext, cls);
					    mContext.startActivity(intent);
					}
			    }
			}
				// This check is still inside the 551001 success block, so other response codes
				// show no certificate dialog.
				if (type == 1001) {
					int certificateStatus=UserManager.getUser().getnCertificateStatus();
					// Only 1004, 1001 and 1002 have a dialog; any other status shows nothing.
					if (certificateStatus==1004) {
						NewDialogUtil.showfailDialog(mContext);
					}
					if (certificateStatus==1001) {
						NewDialogUtil.showNotPassDialogDialog(mContext);	
					}
					if (certificateStatus==1002) {
						NewDialogUtil.showchekcingDialog(mContext);
					}
				}
			}
		}

		@Override
		public String method() {
			return "myAccountData";		
		}

		@Override
		public Object[] getEncryptionParam() {
			// Only memberNo is set, and it is taken from the current account.
			person = new Person();
			person.setMemberNo(UserManager.getUser().getCurrentAccount());
			return new Object[] {
					"shopMall036Base64",
					new String[] { "memberNo" },
					new String[] { "memberNo" }, person };
		}

		@Override
		public boolean isRSAEncry() {
			return false;
		}

		@Override
		public void failured(String errorInfo) {
			NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
					null, "确认", true);
		}
		@Override
	    public void onclickByRuqestFail(boolean isCloseCurrentForNet,
		    boolean isCloseCurrentForHttp) {
		// The arguments are replaced with false, false, so neither flag passed in reaches the
		// parent handler.
		super.onclickByRuqestFail(false, false);
	    }
	}.startWebServerToHttp();
}

/**
 * A null person changes nothing. A non-numeric certificate status makes parseInt throw
 * NumberFormatException out of responseXML.
 */
private void updateUserInfoData(Person person) {
	if (person != null) {
		if (!TextUtils.isEmpty(person.getCertificateStatus())) {
			UserManager.getUser().setnCertificateStatus(Integer.parseInt(person.getCertificateStatus()));
		}
		// A terminal id raises the count to at least 1. An empty id clears the terminal and sets
		// the count to 0, e.g. a count of 3 with no id becomes 0.
		if (!TextUtils.isEmpty(person.getTerminalId())) {
			UserManager.getUser().setStrBindTerminal(person.getTerminalId());
			if (UserManager.getUser().getnTerminaCount() < 1) {
				UserManager.getUser().setnTerminaCount(1);				
			}
		}else {
			UserManager.getUser().setStrBindTerminal("");
			UserManager.getUser().setnTerminaCount(0);
		}
	}
}
}
