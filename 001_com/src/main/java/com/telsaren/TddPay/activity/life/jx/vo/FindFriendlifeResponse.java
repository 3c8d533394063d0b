/*
 * Holds a list of FindFriendResponse entries plus four strings, two chest values and two image
 * values. The setters store the references they are given, so later changes a caller makes to the
 * list show through here.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class FindFriendlifeResponse {
	
	/**
	 * Package-private unlike the other fields, so code in the same package can read or replace it
	 * directly.
	 */
	List<FindFriendResponse> lifeList;
	
	private String myChests;
	
	private String oponChests;

	public List<FindFriendResponse> getLifeList() {
		return lifeList;
	}

	public void setLifeList(List<FindFriendResponse> lifeList) {
		this.lifeList = lifeList;
	}

	public String getMyChests() {
		return myChests;
	}

	public void setMyChests(String myChests) {
		this.myChests = myChests;
	}

	public String getOponChests() {
		return oponChests;
	}	
	
	/**
	 * Declared between the accessors, yet still an ordinary instance field like the others.
	 */
	private String myChestsImg;
	
	private String openChestsImg;

	public void setOponChests(String oponChests) {
		this.oponChests = oponChests;
	}

	public String getMyChestsImg() {
		return myChestsImg;
	}

	public void setMyChestsImg(String myChestsImg) {
		this.myChestsImg = myChestsImg;
	}

	public String getOpenChestsImg() {
		return openChestsImg;
	}

	public void setOpenChestsImg(String openChestsImg) {
		this.openChestsImg = openChestsImg;
	}
	
	
}
