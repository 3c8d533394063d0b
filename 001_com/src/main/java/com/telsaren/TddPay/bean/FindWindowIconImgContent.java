/*
 * Holds a local type, an icon image string and a list of Jump entries, each with a getter and
 * setter. setJumpList keeps the list it is given, not a copy.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class FindWindowIconImgContent {

	private String localType;
	private String iconImg;
	private List<Jump> jumpList;

	public String getLocalType() {
		return localType;
	}

	public String getIconImg() {
		return iconImg;
	}

	public List<Jump> getJumpList() {
		return jumpList;
	}

	public void setLocalType(String localType) {
		this.localType = localType;
	}

	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}

	public void setJumpList(List<Jump> jumpList) {
		this.jumpList = jumpList;
	}
}
