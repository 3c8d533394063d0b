package com.telsaren.TddPay.activity.life.jx.common.util;

import com.google.gson.Gson;

public class ReqJsonUtil {

	/**
	 * 取请求串中第二个 '=' 之后、'&' 之前的 JSON 内容，转换为指定类型的对象。
	 *
	 * @param jsonContent 请求串
	 * @param cla 目标类型
	 * @return 转换后的对象，失败时为 null
	 */
	public static Object changeToObject(String jsonContent, Class cla) {
		// Example: "k=v=JSON&z=1" parses "JSON". Input that is null, empty, or has fewer than two
		// '=' gives null.
		Object object = null;
		try {
			if(jsonContent != null && !jsonContent.equals("")){
				String[] str = jsonContent.split("=");
				if(str != null && str.length > 2){
					String[] s = str[2].split("&");
					Gson gson = new Gson();
					if(s != null && s.length > 0){
						object = gson.fromJson(s[0], cla);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
