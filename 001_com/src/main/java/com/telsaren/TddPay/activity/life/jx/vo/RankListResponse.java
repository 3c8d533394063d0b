/*
 * A plain bean for one ranked member: number, name, photo, sex, star and an isSueTotal value, all
 * strings with getters and setters.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class RankListResponse {

	private String memberNo;
	private String memberName;
	private String memberPhoto;
	private String sex;
	private String star;
	/**
	 * Like every field here this is a string, so comparing values as text differs from numeric
	 * order; for example, "9" sorts after "10".
	 */
	private String isSueTotal;

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhoto() {
		return memberPhoto;
	}

	public void setMemberPhoto(String memberPhoto) {
		this.memberPhoto = memberPhoto;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getIsSueTotal() {
		return isSueTotal;
	}

	public void setIsSueTotal(String isSueTotal) {
		this.isSueTotal = isSueTotal;
	}
}
