/*
 * Runs a local camera search through a native library and reports progress to one listener. start
 * clears the list, calls n_start and arms a 3000 ms timer whose task calls stop.
 * nativeMessageCallback adds found cameras and ends the search on complete, cancel or error.
 * isSearching lets stop report at most once per search, so a timeout after completion does
 * nothing.
 */
package com.fennorex.vs.helper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IPCLocalSearchHandle {
	static final int NATIVE_INFO_TYPE_FOUND = 1;
	static final int NATIVE_INFO_TYPE_CANCELED = -2;
	static final int NATIVE_INFO_TYPE_COMPLETE = 2;
	static final int NATIVE_INFO_TYPE_ERROR = -1;
	public static class CameraInfo{
		public String name;
		public String id;
		public String ip;
	}
	
	public enum SearchError{
		ESearchErrorNone,
		ESearchErrorNet
	};
	
	public interface IPCLocalSearchListener{
		void onSearching(int cameracount);
		void onCanceled();
		void onSearchCompleted(SearchError error, int cameracount, ArrayList<CameraInfo> list);
	};
	
	IPCLocalSearchListener listener = null;
	/**
	 * Live list passed to the listener and returned by cameraList; start clears it in place.
	 */
	ArrayList<CameraInfo> cameralist = new ArrayList<IPCLocalSearchHandle.CameraInfo>();
	Timer timer = new Timer();
	TimerTask timertask = null;
	boolean isSearching = false;
	
	private IPCLocalSearchHandle(){}
	
	public static IPCLocalSearchHandle create(String packagename){
		try{
			// The library path is built from the app's package name.
			System.load("/data/data/" + packagename + "/lib/libipclocalsearch.so");
		}catch(Exception e){
			e.printStackTrace();
		}
	    return new IPCLocalSearchHandle();
	}
	
	public void setIPCLocalSearchListener(IPCLocalSearchListener listener){
		this.listener = listener;
	}
	
	public ArrayList<CameraInfo> cameraList(){
		return cameralist;
	}
	
	public void start(){
		cameralist.clear();
		n_start();
		if (null != listener){
			listener.onSearching(0);
		}
		isSearching = true;
		if (null != timertask){
			timertask.cancel();
			timertask = null;
		}
		// Runs on the Timer's own thread, so stop and its listener call happen off the caller's
		// thread.
		timertask = new TimerTask() {
			@Override
			public void run() {
				VSLogger.LOGD(getClass().getName(), "time out");
				stop();
			}
		};
		// The native CANCELED and COMPLETE callbacks cancel the timer and set it to null, so a new
		// one is made here.
		if (null == timer){
			timer = new Timer();
		}
		timer.schedule(timertask, 3000);
	}
	
	/**
	 * Does not notify the listener; onCanceled comes only from the CANCELED callback.
	 */
	public void cancel(){
		n_cancel();
		isSearching = false;
		if (null != timertask){
			timertask.cancel();
			timertask = null;
		}
	}
	
	public void stop(){
		if (true == isSearching) {
			n_stop();
			if (null != listener){
				listener.onSearchCompleted(SearchError.ESearchErrorNone, cameralist.size(), cameralist);
			}
			isSearching = false;
		}
	}
	
	private void nativeMessageCallback(int type, String network, String dev, String brandname){
		switch(type){
		case NATIVE_INFO_TYPE_FOUND:
			CameraInfo info = new CameraInfo();
			info.name = network;
			info.id = dev;
			info.ip = brandname;
			cameralist.add(info);
			if (null != listener){
				listener.onSearching(cameralist.size());
			}
			break;
		case NATIVE_INFO_TYPE_CANCELED:
			if (null != listener){
				listener.onCanceled();
			}
			isSearching = false;
			if (null != timer){
				timer.cancel();
				timer = null;
			}
			break;
		case NATIVE_INFO_TYPE_COMPLETE:
			if (null != listener){
				listener.onSearchCompleted(SearchError.ESearchErrorNone, cameralist.size(),cameralist);
			}
			isSearching = false;
			if (null != timer){
				timer.cancel();
				timer = null;
			}
			break;
		// Unlike the other end cases, this leaves the timer running; its later stop call finds
		// isSearching false and does nothing. The listener gets a count of 0 and a null list.
		case NATIVE_INFO_TYPE_ERROR:
			isSearching = false;
			if (null != listener){
				listener.onSearchCompleted(SearchError.ESearchErrorNet, 0,null);
			}
			break;
		}
	}
	native void n_start();
	native void n_stop();
	native void n_cancel();
}
