/*
 * Describes one chat background: an int id, two image strings and two flags, load and curUse,
 * which start false. id and img2 have setters only, so only img1 and the flags can be read back.
 */
package com.telsaren.TddPay.bean;

public class ChatBg {

	private int id;
	private String img1;
	private String img2;
	private boolean load;
	private boolean curUse;

	public void setId(int id) {
		this.id = id;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public boolean isCurUse() {
		return curUse;
	}

	public void setCurUse(boolean curUse) {
		this.curUse = curUse;
	}
}
