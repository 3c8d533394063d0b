/*
 * One chest style: an id, a name, an image and a flag, all strings. The four-argument constructor
 * fills every field at once, while the no-argument one leaves them null until the setters run. The
 * flag is read through isFlag, which returns the stored String.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsStyleResponse {
	private String chestsStyleId;
	private String chestsStyleName;
	private String chestsStyleImg;
	private String flag;


	/**
	 * Takes the values in field order; super() only runs Object's constructor.
	 */
	public FindChestsStyleResponse(String chestsStyleId, String chestsStyleName, String chestsStyleImg,
			String flag) {
		super();
		this.chestsStyleId = chestsStyleId;
		this.chestsStyleName = chestsStyleName;
		this.chestsStyleImg = chestsStyleImg;
		this.flag = flag;
	}
	
	/**
	 * Needed because declaring the four-argument constructor removes the implicit no-argument one.
	 */
	public FindChestsStyleResponse() {
	}

	public String getChestsStyleId() {
		return chestsStyleId;
	}

	public void setChestsStyleId(String chestsStyleId) {
		this.chestsStyleId = chestsStyleId;
	}

	public String getChestsStyleName() {
		return chestsStyleName;
	}

	public void setChestsStyleName(String chestsStyleName) {
		this.chestsStyleName = chestsStyleName;
	}

	public String getChestsStyleImg() {
		return chestsStyleImg;
	}

	public void setChestsStyleImg(String chestsStyleImg) {
		this.chestsStyleImg = chestsStyleImg;
	}

	public String isFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
