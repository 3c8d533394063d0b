/*
 * Builds an OkHttp POST request for the given URL and body, tagged with the method name that
 * OkHttpCallback.getMethod later reads back.
 */
package com.telsaren.TddPay.network.http.builder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

	/**
	 * 创建Request实例
	 * @param url
	 * @param body
	 * @return
	 */
	public static Request create(OkHttpClient client, String url,RequestBody body, String method) {
		
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.tag(method)
				.build();
		
		return request;
	}
	
}
