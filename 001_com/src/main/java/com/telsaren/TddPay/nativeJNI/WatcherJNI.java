/*
 * Loads the JniWatcher native library when the class is first initialised and hands out one lazily
 * created instance, whose native createWatcher takes a file path and returns a boolean.
 */
package com.telsaren.TddPay.nativeJNI;

import com.telsaren.TddPay.log.LogHelper;

public class WatcherJNI {
	static {
		LogHelper.i("WatcherJNI", System.getProperty("java.library.path"));
		System.loadLibrary("JniWatcher");
	}
	//load文件的路径，由系统确定，在loadlibrary的时候调用

	private static class WatcherJNIHolder {
		static WatcherJNI instance = new WatcherJNI();
	}

	private WatcherJNI() {
		System.out.println("WatcherJNI Constructor");
	}

	public static WatcherJNI getInstance() {
		return WatcherJNIHolder.instance;
	}

	public native boolean createWatcher(String watchedfile);

}
