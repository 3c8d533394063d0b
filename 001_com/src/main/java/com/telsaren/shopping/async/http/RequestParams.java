/*
 * Keeps form fields in insertion order for AsyncHttpClient.post.
 */
package com.telsaren.shopping.async.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求参数，按加入的顺序发送。
 */
public class RequestParams {

	final Map<String, String> params = new LinkedHashMap<String, String>();

	/** 加入一个参数；值为 null 时不发送该参数 */
	public void put(String key, String value) {
		// Putting a key again replaces its value but keeps its first position.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}
}
