/*
 * Checks through the "isAllowedJoin" method whether the user may join an activity, and reports the
 * result through IsHaiNaActiveCallBack. On code 551001 the reply is parsed into a HaiNaActive
 * bean, and its start time, read as an integer, decides the answer. Any other code reports false
 * with a null bean. A transport failure only shows an operation-failed dialog and does not call
 * the callback.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.bean.HaiNaActive;
import com.telsaren.TddPay.view.NewResultDialog;

public class HainaLicaiCheck {
	public void isAllow(final Context context,final IsHaiNaActiveCallBack activeCallBack){
		new  HttpRequest(context){
			@Override
			public Object[] getEncryptionParam() {
				HaiNaActive haiNaActive=new HaiNaActive();
				return new Object[]{"shopMall512",null,null,haiNaActive};
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				HaiNaActive haiNaActive=null;
				if(respCode==551001){
					haiNaActive= XmlUtil.getXmlObject(response, HaiNaActive.class,null);
					// The start time decides the answer: "5" gives true and the bean, while "0" or
					// "-1" gives false together with the parsed bean.
					if(Integer.parseInt(haiNaActive.getStartTime())>0){
						if(activeCallBack!=null&&haiNaActive!=null) {
							activeCallBack.isHaiNaActive(true,haiNaActive);
						}
					}else{
						if(activeCallBack!=null)activeCallBack.isHaiNaActive(false,haiNaActive);
					}
				}else{
					// On a non-success code the bean is still null here, so the callback gets
					// false and null.
					if(activeCallBack!=null)activeCallBack.isHaiNaActive(false,haiNaActive);
				}
			}
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog=new NewResultDialog(context,NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public String method() {
				return "isAllowedJoin";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startRequest();
	}
	public interface IsHaiNaActiveCallBack {
		void isHaiNaActive(boolean isActive, HaiNaActive hainaTemp);
	}
}
