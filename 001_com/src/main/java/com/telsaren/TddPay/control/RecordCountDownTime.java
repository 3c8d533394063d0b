/*
 * Keeps a 60-second countdown for each key. putValue stores the start time in map and start plus
 * 60000 in tempMap, then a new thread lowers the tempMap value by 1000 each second until it equals
 * the start. getDiffTime reports tempMap minus map: 60000 right after putValue, 59000 a second
 * later and 0 at the end. clearValue nulls both entries, so the thread stops at its next check; a
 * second putValue for the same key replaces the end value, so the older thread stops too.
 */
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
	
	public static synchronized void putValue(final String key, long date){
		map.put(key, date);
		final long first = 60000+date;
		tempMap.put(key, first);
		thread = new Thread(){
			@Override
			public void run() {
				super.run();
				CountDown(first,key);
			};
		};
		thread.start();
		
	}
	
	public static synchronized void clearValue(String key){
		map.put(key, null);
		tempMap.put(key, null);
	}
	
	public static synchronized void clearHistory(String key){
		if (map.containsKey(key)&&tempMap.containsKey(key)) {
			map.remove(key);
			tempMap.remove(key);
		}
	}
	
	public static void CountDown(long first,String key) {
		// Runs while tempMap still holds first and 0 < first-start <= 60000, with one recursion per
		// second and about 60 frames at most. sleep is static and pauses the calling thread.
		if(isCountingDown(first, key)){
			first = first - 1000;
			try {
				thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (RecordCountDownTime.class) {
				if (isCountingDown(first + 1000, key)) {
					tempMap.put(key, first);
				}
			}
			CountDown(first,key);
		}
	}

	private static synchronized boolean isCountingDown(long first, String key) {
		// tempMap.get(key) == first unboxes the Long because first is a primitive, so the values
		// compare numerically and not by identity.
		return map != null && map.get(key) != null && tempMap != null && tempMap.get(key) != null && tempMap.get(key) == first && (first - map.get(key)) <= 60000 && (first - map.get(key)) > 0;
	}
	
	public static synchronized long getDiffTime(String key){
		long diff = 0;
		if(tempMap.get(key) != null && map.get(key) != null){
			diff = tempMap.get(key) - map.get(key);
		}
		return diff;
	}
}
