/*
 * Requests error-code text for a language through the model and tracks the request with an
 * updating flag and the requested language id. Both are cleared when a success or failure callback
 * arrives, and a result code of 551001 makes ErrorCodeManager reload.
 */
package com.telsaren.TddPay.network.errorcode.presenter;

import android.app.Service;
import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.model.ErrorCodeModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class ErrorCodePresenter extends BasePresenter
{
    private final ErrorCodeModel model;
	private Service service;
	private Subscription subscription;
	private boolean updating;
	private String lastRequestLanguage;

	/**
	 * Cancels the HTTP call tagged getErrorCodeNew; it leaves the updating flag and the stored
	 * language unchanged.
	 */
	public void cancelRequest()
    {
        HttpUtil.getInstance().cancel("getErrorCodeNew");
	}

	public void updateErrorCode(String langId)
	{
		// The flag and the language are set before subscribing, so isUpdating and
		// getLastRequestLanguage reflect the request as soon as it starts.
		setUpdating(true);
		setLastRequestLanguage(langId);
		subscription = model.updateErrorCode(langId).subscribe(observer);
	}

	public ErrorCodePresenter(Service service)
	{
		this.service = service;
		model = new ErrorCodeModel();
		regModel(model);
	}

	@Override
	protected void onSuccess(String method, String resultCode, String respDesc, Object object)
	{
		super.onSuccess(method, resultCode, respDesc, object);
		finishUpdate();

		// Only code 551001 triggers the reload; every other code goes through onFailure, which
		// also shows and logs respDesc.
		if(TextUtils.equals("551001", resultCode))
		{
			ErrorCodeManager.reload(false);
		}
		else
		{
			onFailure(method, respDesc, resultCode);
		}
	}

	@Override
	protected void onFailure(String method, String error, String requestCode)
	{
		super.onFailure(method, error, requestCode);
		finishUpdate();
		ToastUtil.showDebug(error);
		LogHelper.w("ErrorCode", error);
	}

	@Override
	protected void onDestroy()
	{
		batchUnsubscribe(subscription);
	}

	private void finishUpdate()
	{
		subscription.unsubscribe();
		setUpdating(false);
		setLastRequestLanguage("");
	}

	public synchronized boolean isUpdating()
	{
		return updating;
	}

	public synchronized void setUpdating(boolean updating)
	{
		this.updating = updating;
	}

	public String getLastRequestLanguage()
	{
		return lastRequestLanguage;
	}

	public void setLastRequestLanguage(String lastRequestLanguage)
	{
		this.lastRequestLanguage = lastRequestLanguage;
	}
}
