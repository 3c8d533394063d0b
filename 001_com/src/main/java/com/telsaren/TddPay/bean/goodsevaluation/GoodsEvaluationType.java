package com.telsaren.TddPay.bean.goodsevaluation;

/**
 * Holds seven strings: total, nice, mid, bad, add, img and video. Each has a getter and a setter
 * except video, which is set-only.
 */
public class GoodsEvaluationType {

	/**
	 * The values are unparsed, so nothing checks that total matches the others; callers must parse
	 * them before adding.
	 */
	private String total;
	private String nice;
	private String mid;
	private String bad;
	private String add;
	private String img;
	private String video;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getNice() {
		return nice;
	}

	public void setNice(String nice) {
		this.nice = nice;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
