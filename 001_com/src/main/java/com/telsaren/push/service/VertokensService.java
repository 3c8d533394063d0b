/*
 * A started service that, for each non-null intent, reads a push id from its extras and posts it
 * to the server through HttpRequest with method "verTokens". onStartCommand reads the id before
 * building the request, because getEncryptionParam copies cid into the CidInfo it sends. Responses
 * and failures are ignored, and binding returns null.
 */
package com.telsaren.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.push.bean.CidInfo;

/**
 * 推送Token跟服务器验证
 */
public class VertokensService extends Service {

	private static String TAG = "VertokensService";
	private CidInfo cidInfo;
	private String cid;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent no id is read and no request goes out.
		if (intent != null) {
			onHandleIntent(intent);
			// Must follow onHandleIntent, so cid is already set when the parameters are built.
			vertokens(VertokensService.this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void vertokens(Context mContext) {
		new HttpRequest(mContext, 47000) {

			@Override
			public String method() {
				return "verTokens";
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				cidInfo = new CidInfo();
				// cid is sent as is, so it may be null when neither extra was present.
				cidInfo.setTokens(cid);
				return new Object[] { "shopMall640", new String[] { "tokens" } , new String[] { "tokens" }, cidInfo };
			}

			@Override
			public void failured(String errorInfo) {
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String xmlInfo) throws Exception {

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Always passes false, false, whatever arguments arrive.
				super.onclickByRuqestFail(!true, !true);
			}

		}.startRequestNoFastClick();
	}

	/**
	 * If both extras are present, "cid" wins. If neither is present, getStringExtra returns null
	 * and cid becomes null.
	 */
	protected void onHandleIntent(Intent intent) {
		// The sign-in and scheme paths hand the push id on as "rid", the older login as "cid".
		cid = intent.hasExtra("cid") ? intent.getStringExtra("cid") : intent.getStringExtra("rid");
	}
}
