/*
 * Wraps one list of app status entries; getmList returns the stored list itself, and it is null
 * until set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class JudgeAppStateInfo extends DataPacket{

	private static final long serialVersionUID = -8798202028646061712L;
	private List<AppStatusInfo> mList;
	public List<AppStatusInfo> getmList() {
		return mList;
	}

	public void setmList(List<AppStatusInfo> mList) {
		this.mList = mList;
	}

	
}
