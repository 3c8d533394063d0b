/*
 * Sends params as the body of a form POST with 15-second connect and read timeouts, and returns
 * the UTF-8 response body trimmed. A non-200 status or any IOException gives an empty string, so
 * callers can't tell a failure from an empty reply.
 */
package com.telsaren.TddPayExtSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以表单 POST 发送请求并返回响应正文；失败时返回空串。
 */
public class HttpURLConnectionUtils {

	private static final int TIMEOUT = 15 * 1000;

	public static String doPost(String requestUrl, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// Only 200 counts: a 201 or 204 also returns an empty string.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int count;
			while ((count = in.read(bytes)) > 0) {
				buffer.write(bytes, 0, count);
			}
			in.close();
			return buffer.toString("UTF-8").trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, including the early return for a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
