/*
 * Keeps the push service's client id and a first-time cleanup flag in one private
 * SharedPreferences file, reached through a single lazily created instance. The first getInstance
 * call fixes the Context that is used, and later calls return the same object whatever context
 * they pass. Every write goes through commit, which saves synchronously on the calling thread.
 * Every read goes back to the stored file rather than a cached value.
 */
package com.telsaren.TddPay.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.TddPay.constant.Constant;

// 推送用户的CID 存入SharedPreferences中
public class RecordGeTuiCidPreference {
	private String cidKey;
	private String cidValue;
	private SharedPreferences geTuiCidPreference;
	private static RecordGeTuiCidPreference instance;
	private RecordGeTuiCidPreference(Context context){
		cidKey = "cid";
		// MODE_PRIVATE: the file is readable only by this app.
		geTuiCidPreference = context.getSharedPreferences(Constant.GETUISHAREDPREFERENCES,Context.MODE_PRIVATE);
	}
	
	public static RecordGeTuiCidPreference getInstance(Context context) {
		if(instance==null){
			instance = new RecordGeTuiCidPreference(context);
		}
		return instance;
	}
	
	public void updateGeTuiCidPreferences(String _cidValue){
		SharedPreferences.Editor mEditor = geTuiCidPreference.edit();
		mEditor.putString(cidKey, _cidValue);
		mEditor.commit();
	}
	/**
	 * 从本地读取cid信息
	 */
	private void getGeTuiCidPreferences(){
		// Yields an empty string, not null, when no id has been stored yet.
		cidValue = geTuiCidPreference.getString(cidKey, "");
	}
	
	public String getGeTuiCidInfo(){
		getGeTuiCidPreferences();
		return cidValue;
	}
	
	/**
	 * 记录已清除过布丁库（之后不再是第一次）
	 */
	public void setDeleteLibs(){
		SharedPreferences.Editor mEditor = geTuiCidPreference.edit();
		mEditor.putBoolean("firstDelete", false);
		mEditor.commit();
	}
	/**
	 * 获取是否第一次清除布丁库
	 * @return true : 第一次   false ：老用户
	 */
	public boolean getDeleteLibs(){
		 // Reads true until setDeleteLibs has stored false once; after that it stays false.
		 return geTuiCidPreference.getBoolean("firstDelete", true);
	}
}
