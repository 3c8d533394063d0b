package com.telsaren.TddPay.control;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码60秒倒计时记录
 */

public class RecordCountDownTime {
	
	
	
	public static Map<String, Long> map = new HashMap<String, Long>();
	
	public static Map<String, Long> tempMap = new HashMap<String, Long>();
	
	public static boolean countDownActive = false;
	
	private static Thread thread;
	
	/**
	 * map holds the start time and tempMap starts at start+60000. A new thread lowers tempMap by
	 * 1000 each second, so getDiffTime gives the remaining milliseconds (59000 after 1 s).
	 */
	public static void putValue(final String key, long date){
		map.put(key, date);
		tempMap.put(key, 60000+date);
		thread = new Thread(){
			@Override
			public void run() {
				super.run();
				CountDown(tempMap.get(key),key);
			};
		};
		thread.start();
		
	}
	
	public static void clearValue(String key){
		// Stores null instead of removing. A running countdown stops at its next check, and
		// getDiffTime returns 0.
		map.put(key, null);
		tempMap.put(key, null);
	}
	
	public static void clearHistory(String key){
		// Removes only when both maps hold the key.
		if (map.containsKey(key)&&tempMap.containsKey(key)) {
			map.remove(key);
			tempMap.remove(key);
		}
	}
	
	public static void CountDown(long first,String key) {
		// Runs while 0 < first-start <= 60000, with one recursion per second and about 60 frames
		// at most. sleep is static and pauses the calling thread.
		if(map != null && map.get(key) != null && tempMap != null && (first - map.get(key)) <= 60000 && (first - map.get(key)) > 0){
			first = first - 1000;
			try {
				thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			tempMap.put(key, first);
			CountDown(first,key);
		}
	}
	
	public static long getDiffTime(String key){
		long diff = 0;
		// Returns 0 when either value is missing.
		if(tempMap.get(key) != null && map.get(key) != null){
			diff = tempMap.get(key) - map.get(key);
		}
		return diff;
	}
}
