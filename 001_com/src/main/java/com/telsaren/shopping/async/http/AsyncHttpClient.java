/*
 * Sends form POSTs through OkHttp and reports each outcome to an AsyncHttpResponseHandler. post
 * builds a fresh client from the current timeouts, records the call in calls and enqueues it. The
 * callback removes the call and reports success or failure unless the call was cancelled.
 * cancelRequests cancels every recorded call, so a call that is cancelled before its callback
 * checks reports nothing.
 */
package com.telsaren.shopping.async.http;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步 HTTP 客户端：以表单 POST 发送请求，结果交给 AsyncHttpResponseHandler。
 */
public class AsyncHttpClient {

	private static final int DEFAULT_TIMEOUT = 10 * 1000;

	/**
	 * Read at each post, so a setter affects only later requests.
	 */
	private int connectTimeout = DEFAULT_TIMEOUT;
	private int soTimeout = DEFAULT_TIMEOUT;
	private final List<Call> calls = new ArrayList<Call>();

	/** 连接超时（毫秒） */
	public void setTimeout(int timeout) {
		connectTimeout = timeout;
	}

	/** 读写超时（毫秒） */
	public void setSoTimeout(int timeout) {
		soTimeout = timeout;
	}

	public void post(String url, RequestParams params, final AsyncHttpResponseHandler handler) {
		FormBody.Builder body = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.params.entrySet()) {
				body.add(entry.getKey(), entry.getValue());
			}
		}
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(soTimeout, TimeUnit.MILLISECONDS)
				.writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
				.build();
		final Call call = client.newCall(new Request.Builder().url(url).post(body.build()).build());
		// Recorded before enqueue so cancelRequests can reach the call even before its callback
		// runs.
		synchronized (calls) {
			calls.add(call);
		}
		// Queued before enqueue, so onStart reaches the handler's looper ahead of any result.
		handler.sendStart();
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				remove(call);
				if (!call.isCanceled()) {
					handler.sendFailure(e, null);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				remove(call);
				String content;
				try {
					content = response.body() != null ? response.body().string() : null;
				} catch (IOException e) {
					if (!call.isCanceled()) {
						handler.sendFailure(e, null);
					}
					return;
				} finally {
					response.close();
				}
				// Covers a cancel that lands while the body was being read.
				if (call.isCanceled()) {
					return;
				}
				if (response.isSuccessful()) {
					handler.sendSuccess(content);
				} else {
					// For example, a 404 gives an IOException with the message "404 Not Found"
					// when the server sends that reason, plus the body text.
					handler.sendFailure(new IOException(response.code() + " " + response.message()), content);
				}
			}
		});
	}

	/** 取消本客户端尚未完成的请求，被取消的请求不再回调 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		synchronized (calls) {
			for (Call call : calls) {
				call.cancel();
			}
			calls.clear();
		}
	}

	private void remove(Call call) {
		synchronized (calls) {
			calls.remove(call);
		}
	}
}
