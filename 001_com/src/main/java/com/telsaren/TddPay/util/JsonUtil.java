/*
 * Converts between a list of image maps and a JSON string that holds them in a "tradermore" array.
 * Writing renames each map's "item_image" key to "image_Item" in JSON, and reading renames it
 * back, so a list survives a round trip. Reading is all-or-nothing: any error empties the result.
 */
package com.telsaren.TddPay.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 将图片定义为JSON数据
	 * 
	 * @param stoneList
	 * @return
	 */
	public static String changeArrayDateToJson(List<HashMap<String, Object>> stoneList) {
		// Example: [{image_ID=3, item_image="a.png"}] produces
		// {"tradermore":[{"image_ID":3,"image_Item":"a.png"}]}.
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		try {
			int length = stoneList.size();
			for (int i = 0; i < length; i++) {
				HashMap<String, Object> stone = stoneList.get(i);
				// Each map's image_ID value is cast to Integer and item_image to String.
				Integer image_ID = (Integer) stone.get("image_ID");
				String item_image = (String) stone.get("item_image");
				JSONObject stoneObject = new JSONObject();
				stoneObject.put("image_ID", image_ID);
				stoneObject.put("image_Item", item_image);
				array.put(stoneObject);
				// Re-puts the same array on every pass; an empty list never reaches this, so the
				// result is "{}".
				object.put("tradermore", array);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();

	}

	/**
	 * 解析JSON数据
	 * 
	 * @param Json
	 * @return
	 */
	public static ArrayList<HashMap<String, Object>> changeJsonToArray(String Json) {
		ArrayList<HashMap<String, Object>> gameList = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(Json);
			// A missing or null "tradermore" key gives an empty list, not an error.
			if (!jsonObject.isNull("tradermore")) {
				// The value is read as text and parsed again into an array.
				String aString = jsonObject.getString("tradermore");
				JSONArray aJsonArray = new JSONArray(aString);
				int length = aJsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject stoneJson = aJsonArray.getJSONObject(i);
					Integer image_ID = stoneJson.getInt("image_ID");
					String image_Item = stoneJson.getString("image_Item");
					HashMap<String, Object> stone = new HashMap<String, Object>();
					stone.put("image_ID", image_ID);
					stone.put("item_image", image_Item);
					gameList.add(stone);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Clears entries added before the failure, so callers get either every item or none.
			gameList.clear();
		}
		return gameList;
	}
}
