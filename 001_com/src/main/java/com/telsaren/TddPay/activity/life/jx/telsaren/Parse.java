/*
 * Turns server JSON into plain objects; each method first walks outParam and then life inside the
 * top-level object before reading its own fields. getChestslist and getBuyProps map each lifeList
 * entry to one Chests or one map, keeping array order. getChestsTime reads three totals straight
 * off life. Any absent key throws from getJSONObject, getJSONArray or getString, so callers get an
 * exception rather than a partial result.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析宝箱捆绑对象返回的Json字符串
 */
public class Parse {
	public static List<Chests> getChestslist(String res) throws Exception {
		JSONTokener jsonTokener = new JSONTokener(res);
		List<Chests> list = new ArrayList<Chests>();
		JSONObject jsonObject = new JSONObject(jsonTokener).getJSONObject("outParam");
		jsonObject = jsonObject.getJSONObject("life");
		JSONArray jsonArray = jsonObject.getJSONArray("lifeList");
		// An empty lifeList yields an empty list, not an error.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			Chests chests = new Chests();
			chests.setPriceId(jsonObject2.getString("priceId"));
			chests.setPropId(jsonObject2.getString("propId"));
			chests.setPropImgUrl(jsonObject2.getString("propImgUrl"));
			chests.setPropCount(jsonObject2.getString("propCount"));
			chests.setPropPrice(jsonObject2.getString("propPrice"));
			chests.setPropType(jsonObject2.getString("propType"));
			list.add(chests);
		}
		return list;
	}
	/**
	 * 获取限时宝箱中钥匙冰冻道具的数量
	 */
	public static Map<String, Object> getChestsTime(String res) throws Exception{
		JSONTokener jsonTokener =  new JSONTokener(res);
		// Map values are the strings read from life, keyed by the same names they have in the
		// JSON.
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObject = new JSONObject(jsonTokener).getJSONObject("outParam");
		jsonObject = jsonObject.getJSONObject("life");
		String totalKey = jsonObject.getString("totalKey");
		String totalProp = jsonObject.getString("totalProp");
		String totalPerspective = jsonObject.getString("totalPerspective");
		map.put("totalKey", totalKey);
		map.put("totalProp", totalProp);
		map.put("totalPerspective", totalPerspective);
		return map;
	}
	/**
	 * 钥匙和冰冻道具历史记录
	 */
	public static List<Map<String, Object>> getBuyProps(String res, String type) throws Exception{
		JSONTokener jsonTokener = new JSONTokener(res);
		JSONObject jsonObject = new JSONObject(jsonTokener);
		jsonObject = jsonObject.getJSONObject("outParam");
		jsonObject = jsonObject.getJSONObject("life");
		JSONArray jsonArray = jsonObject.getJSONArray("lifeList");
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject js = jsonArray.getJSONObject(i);
			/* 道具类型 */
			String changeType = js.getString("changeType");
			/* 购买数量 */
			String keyCount = js.getString("keyCount");
			/* 购买类型 */
			String changeName = js.getString("changeName");
			/* 购买日期 */
			String changeTime = js.getString("changeTime");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("changeType", changeType);
			map.put("keyCount", keyCount);
			map.put("changeName", changeName);
			map.put("changeTime", changeTime);
			// Every row gets the caller's type unchanged. The two history screens pass "2" for
			// frozen props, and for keys they pass the "type" extra, which defaults to "1".
			map.put("type", type);
			list.add(map);
		}
		return list;
	}
}
