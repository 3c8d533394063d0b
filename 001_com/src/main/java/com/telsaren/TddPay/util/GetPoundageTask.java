/*
 * Requests the user's discount data from the "findMyDiscount" method for one terminal id. The
 * request starts in the constructor, so the listener set through setGetPaymentPassInterface is
 * only read when the reply is handled. On 551001 the XML reply becomes an AllPoundageBean and goes
 * to the listener. Other codes go to loadFailed with the error text.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.bean.AllPoundageBean;
import com.telsaren.TddPay.log.LogHelper;

public class GetPoundageTask {
	private AllPoundageBean allPoundageBean;
	private GetPoundageInterface getPoundageInface;
	private Context mContext;
	public void setGetPaymentPassInterface(GetPoundageInterface getPoundageInface){
		this.getPoundageInface = getPoundageInface;
	}
	
	public GetPoundageTask(Context context,String terminalId){
		// The request is sent as soon as the object is built, with no separate start call.
		getAllPoundage(context,terminalId);
	}
	private void getAllPoundage(Context context,final String terminalId) {
		this.mContext=context;
		new HttpRequest(context) {

			@Override
			public Object[] getEncryptionParam() {
				AllPoundageBean allPounBean = new AllPoundageBean();
				// An empty id is sent as "0": "" becomes "0", while "T01" is sent unchanged.
				if (terminalId.equals("")) {
					allPounBean.setTerminalId("0");
				}else{
					allPounBean.setTerminalId(terminalId);
				}
				return new Object[] { "shopMall510",
						new String[] { "terminalId" }, new String[] { "terminalId" }, allPounBean};
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Logs the raw reply before the code is checked, so failure replies are logged as
				// well.
				LogHelper.i("test", "getAllPoundage=="+response);
				if (respCode == 551001) {
					allPoundageBean = XmlUtil.getXmlObject(response, AllPoundageBean.class, null);
					
					// No null check: a listener must be set before the reply arrives.
					getPoundageInface.getData(allPoundageBean);
				}else{
					loadFailed(errInfo);
				}
			}

			@Override
			public void failured(String errorInfo) {
			}
			

			@Override
			public void start() {
			}

			@Override
			public String method() {
				return "findMyDiscount";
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
	
	
	public interface GetPoundageInterface{
		void getData(AllPoundageBean poundageBean);
	}
}
