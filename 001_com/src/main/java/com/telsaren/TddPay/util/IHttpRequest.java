/*
 * Declares what a request object offers and needs. It lists several start methods, cancel and stop
 * controls and a finished-status query. It also lists the hooks a concrete request fills in:
 * method names the call, and getEncryptionParam and setEncryptionParam hold its parameters.
 * Outcomes arrive through responseXML, failured, loadFailed and netWorkConnectFail.
 */
package com.telsaren.TddPay.util;

public interface IHttpRequest {
	public void startRequest();
	public void startRequestNoFastClick();
	public void startRequestByMD5(boolean...isOldWebServer);
	public void start();
	public void startBuyGoods(boolean... isLoadingCanClick);
	public void startJson(boolean... isLoadingCanClick);
	public void startWallet(boolean... isLoadingCanClick);
	public void startToEpos(boolean... isLoadingCanClick);
	public boolean getIsRequestFinish();
	public void startWebServerToHttp(boolean...isJson);
	public void setCancelRequest(boolean cancelRequest);
	public void stopRequest();
	/**
	 * An empty nested interface with no methods, serving only as the type passed to
	 * setCancelRequestInterface.
	 */
	public interface CancelRequestInterface{}
	public void setCancelRequestInterface(CancelRequestInterface CancelRequestInterface);
	public void responseXML(int currentBusinessCode, String errInfo, String result) throws Exception;
	public String method();
	public void setEncryptionParam(Object[] param);
	public Object[] getEncryptionParam();
	public void requestFinish();
	public void failured(String errorInfo);
	public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp);
	public boolean isJsonRequest();
	public void loadFailed(String errInfo);//后台返回码非成功操作
	public void netWorkConnectFail();//网络连接失败

	public boolean isRSAEncry();
	public String getSelfEncryParam()throws Exception;
}
