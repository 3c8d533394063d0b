/*
 * Sends HTTP requests through FinalHttp and hands each response string back to the screen that
 * created it. A signed post adds an RSA-MD5 sign of encryptionParam, using the account's Control
 * key or the shared Control, along with countryId and appId. FinalHttp then calls onSuccess or
 * onFailure on this object, and callBack chooses which taskCallBack overload to call on the
 * activity, fragment activity or fragment. That choice depends on whether type is non-zero and
 * whether a tag was given. type, sendTag and hasTag are kept on the instance, so every reply on
 * the same instance reuses them.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import android.app.Dialog;
import android.util.Log;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.BaseFragment;
import com.telsaren.TddPay.activity.main.BaseFragmentActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.db.ControlDao;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.shopping.security.RSAUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 网络连接请求，对回调函数的再次封装与管理。
 * 
 */
public class TaskUtil extends AjaxCallBack<Object> {
	String tag = TaskUtil.class.getName();
	private int type = 0;
	FinalHttp fh = null;
	Dialog dialog;
	String JSESSIONID = null;
	public GlobalVariable _global;

	private ControlDao controlDao;

	private Control control;

	private String key;
	/** The screen that made the request: one of the three is set. */
	private BaseActivity context;
	private BaseFragmentActivity fragmentActivity;
	private BaseFragment fragment;

	/** 是否携带 tag */
	private boolean hasTag = false;

	/** 当前请求的 sendTag */
	private int sendTag;

	SharedPreferencesManager spm;

	public TaskUtil(BaseActivity context) {
		this.context = context;
		fh = new FinalHttp();
		fh.configTimeout(8000);
	}

	public TaskUtil(BaseFragmentActivity context) {
		// Delegating with null sets up the FinalHttp client once, then only the fragment-activity
		// field is filled in, leaving context null.
		this((BaseActivity) null);
		fragmentActivity = context;
	}

	public TaskUtil(BaseFragment context) {
		this((BaseActivity) null);
		fragment = context;
	}

	/**
	 * @描述：设置类型
	 * @方法名：setType
	 * @param type
	 * @返回值：void
	 */
	public void setType(int type) {
		this.type = type;
	}

	private String sign;

	/**
	 * 第一个参数是请求参数，第二个是服务器地址，
	 * 第三个参数是待签名的加密参数
	 */
	public void post(AjaxParams params, String url, String encryptionParam) {
		// Global state and the DAO are fetched lazily on the first post, not in the constructors.
		if (_global == null) {
			_global = GlobalVariable.getInstance();
		}
		if (controlDao == null) {
			controlDao = new ControlDao(ApplicationContext.getContext());
		}

		// The current account's Control is used when one exists; otherwise the shared Control
		// instance supplies the RSA key.
		control = HttpRequest.getControl(_global.GetCurrentAccount());
		if (null == control) {
			control = Control.getInstance();
		}
		key = control.getRsaKey();
		LogHelper.d("encryptionParam:" + encryptionParam);
		// The signature covers only the encryptionParam string, not the params map it is added to.
		sign = RSAUtil.signMD5(encryptionParam, key);
		params.put("sign", sign);
		params.put("countryId", Constant.getLocationCode());
		params.put("appId", String.valueOf(Constant.APP_ID));

		fh.post(url, params, this);
		Log.d("url:", url);
	}

	/**
	 * 与上面相同，并在回调中带回请求的 tag。
	 */
	public void post(
			AjaxParams params, String url, String encryptionParam, int tag
	) {
		// The tag is stored before posting so the reply can carry it; hasTag stays true for every
		// later reply on this instance.
		sendTag = tag;
		hasTag = true;
		post(params, url, encryptionParam);
	}

	public void get(String url) {
		Logger.d(tag, "url:" + url);
		fh.get(url, this);
	}
	
	/**
	 * 网络连接 开启.
	 */
	@Override
	public void onStart() {
	}

	/**
	 * 网络连接 网络连接失败.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A failure always reports the literal "error" with withType true, so even a type-0
		// instance receives taskCallBack("error", 0), and never the tagged overload.
		callBack("error", true, false);
	}

	@Override
	public void onSuccess(Object t) {
		Logger.d(tag, "context:" + context);
		Logger.d(tag, "t=" + t);
		// The response body is cast to String; a type of 0 selects the single-argument callback
		// whatever the tag.
		callBack((String) t, type != 0, hasTag);
	}

	private void callBack(String t, boolean withType, boolean withTag) {
		// Exactly one owner is set by the constructors, and it is checked in the order activity,
		// fragment activity, fragment.
		if (context != null) {
			if (!withType) context.taskCallBack(t);
			else if (withTag) context.taskCallBack(t, type, sendTag);
			else context.taskCallBack(t, type);
		} else if (fragmentActivity != null) {
			if (!withType) fragmentActivity.taskCallBack(t);
			else if (withTag) fragmentActivity.taskCallBack(t, type, sendTag);
			else fragmentActivity.taskCallBack(t, type);
		} else if (fragment != null) {
			if (!withType) fragment.taskCallBack(t);
			else if (withTag) fragment.taskCallBack(t, type, sendTag);
			else fragment.taskCallBack(t, type);
		}
	}

}
