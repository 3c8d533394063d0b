/*
 * The body of a profile update. SetProfileActivity fills every field except city from
 * UserDataActivity.vo and its own values, sets updateType from the editor, and then lets the
 * editor's applyField overwrite that editor's own field. Among the editors shown, only
 * setAreaActivity sets city, so in updates from the other shown editors city stays null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class UpdateFriendRequest {

	/**
	 * Chosen per editor, as the shown subclasses return it: 1005 name, 1006 sex, 1007 age, 1008
	 * area, 1009 signature.
	 */
	private String updateType;
	private String name;
	/**
	 * Age travels as text; setAgeActivity computes whole years and stores them with
	 * String.valueOf.
	 */
	private String age;
	private String sex;
	private String star;
	private String photo;
	private String birthDate;
	private String country;
	private String province;
	private String city;
	private String emotionState;
	private String profession;
	private String autograph;

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEmotionState() {
		return emotionState;
	}

	public void setEmotionState(String emotionState) {
		this.emotionState = emotionState;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getAutograph() {
		return autograph;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}
}
