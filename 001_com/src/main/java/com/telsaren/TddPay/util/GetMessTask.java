/*
 * Loads the agreement (treaty) text for a given treaty code from the "getMallTreaty" method,
 * caching by an MD5 value. The request carries the code and the MD5 saved for the current account.
 * On 551001 the reply's Base64 content is decoded, the new MD5 is stored and the treaty is passed
 * to the GetMD5Interface. On 551066 the treaty object already held is passed back without being
 * parsed again. setGetInterface must be called before a reply arrives, because both branches call
 * the listener without a null check.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.bean.Treaty;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.string.StringConverter;

public class GetMessTask {
	private GetMD5Interface getMD5Interface;
	private Context mContext;
	/**
	 * Kept between calls, so a 551066 reply hands back the treaty from an earlier successful call,
	 * or, if there was none, a bean holding only the code and MD5 just sent.
	 */
	private Treaty treaty;
	private RecordPreferences recordPreferences;
	private String typeStr;
	public void setGetInterface(GetMD5Interface getMD5Interface){
		this.getMD5Interface=getMD5Interface;
	}
	private String isMess;
	private String mess;
	public GetMessTask(Context context){
		this.mContext=context;
	}

	public void getMD5(final String type){
		typeStr=type;
		new HttpRequest(mContext,60000) {
			@Override
			public Object[] getEncryptionParam() {
				if(treaty==null){
					treaty = new Treaty();
				}
				treaty.setTreatyCode(typeStr);
				// With no MD5 saved for the current account, "0000" is sent instead.
				treaty.setMd5Code(getPretradeMd5());
				// Both name arrays list the two fields set just above on the treaty bean.
				return new Object[] { "shopMall615",
						new String[] { "treatyCode","md5Code" }, new String[] { "treatyCode","md5Code" }, treaty };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {

				if (respCode == 551001) {
					treaty = XmlUtil.getXmlObject(response, Treaty.class, null);
					// The content is decoded before the listener sees it, so getData always
					// receives readable text on this path.
					treaty.setTreatyContent(StringConverter.decodeBase64(treaty.getTreatyContent()));

					// Stores the server's new MD5 under the current account; the next getMD5 call
					// sends it back.
					setPretradeMd5(treaty.getNewMd5());
					getMD5Interface.getData(treaty);

				}else if(respCode == 551066){
					getMD5Interface.getData(treaty);
				}else{
					loadFailed(errInfo);
				}
			}

			@Override
			public void failured(String errorInfo) {
			}

			@Override
			public String method() {
				return "getMallTreaty";
			}

			@Override
			public void start() {
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}
		}.startRequest();
	}

	private String getPretradeMd5() {
		// The preferences instance is fetched lazily on first use.
		if (recordPreferences == null) {
			recordPreferences = RecordPreferences.getInstance(mContext);
		}
		return recordPreferences.getPretradeMdData(GlobalVariable.getInstance().GetCurrentAccount(), "0000");
	}
	private void setPretradeMd5(String md5) {
		if (recordPreferences == null) {
			recordPreferences = RecordPreferences.getInstance(mContext);
		}
		recordPreferences.addPretradeMdData(GlobalVariable.getInstance().GetCurrentAccount(), md5);
	}

	public interface GetMD5Interface{
		void getData(Treaty treaty);
	}
}
