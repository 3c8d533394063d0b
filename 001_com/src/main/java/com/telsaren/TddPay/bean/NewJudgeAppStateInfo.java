/*
 * Groups three lists of NewAppStatusInfo and one FivethFragmentPicPlayInfo on top of Person; the
 * class only stores and returns these references.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class NewJudgeAppStateInfo extends Person {
	private static final long serialVersionUID = -8798202028646061712L;
	/**
	 * The lists have no initializer, so each list getter returns null until its setter runs. The
	 * setters keep the caller's list itself, so later changes the caller makes to that list show
	 * through here.
	 */
	private List<NewAppStatusInfo> mList;
	private List<NewAppStatusInfo> mList2;
	private List<NewAppStatusInfo> mList3;
	private FivethFragmentPicPlayInfo mTotalList3;


	public FivethFragmentPicPlayInfo getmTotalList3() {
		return mTotalList3;
	}

	public void setmTotalList3(FivethFragmentPicPlayInfo mTotalList3) {
		this.mTotalList3 = mTotalList3;
	}

	public List<NewAppStatusInfo> getmList() {
		return mList;
	}
	public void setmList(List<NewAppStatusInfo> mList) {
		this.mList = mList;
	}
	public List<NewAppStatusInfo> getmList2() {
		return mList2;
	}
	public void setmList2(List<NewAppStatusInfo> mList2) {
		this.mList2 = mList2;
	}
	public List<NewAppStatusInfo> getmList3() {
		return mList3;
	}
	public void setmList3(List<NewAppStatusInfo> mList3) {
		this.mList3 = mList3;
	}

}
