/*
 * Carries an HTTP outcome back to one looper: each send method posts a Runnable to handler, and
 * AsyncHttpClient calls these methods from OkHttp threads.
 */
package com.telsaren.shopping.async.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步请求的回调。回调在创建本对象的线程（没有 Looper 时为主线程）上执行，顺序为
 * onStart、onSuccess 或 onFailure、onFinish。
 */
public class AsyncHttpResponseHandler {

	private final Handler handler;

	public AsyncHttpResponseHandler() {
		Looper looper = Looper.myLooper();
		// A background thread without a looper falls back to the main looper instead of giving
		// Handler a null looper.
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void onStart() {
	}

	public void onFinish() {
	}

	/** 服务器返回 2xx 时得到响应正文 */
	public void onSuccess(String content) {
	}

	/** 连接失败或服务器返回非 2xx 时调用；content 为响应正文，没有时为 null */
	public void onFailure(Throwable error, String content) {
	}

	void sendStart() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onStart();
			}
		});
	}

	void sendSuccess(final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(content);
				// Runs in the same Runnable as onSuccess, so onFinish always follows it directly.
				onFinish();
			}
		});
	}

	void sendFailure(final Throwable error, final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(error, content);
				onFinish();
			}
		});
	}
}
