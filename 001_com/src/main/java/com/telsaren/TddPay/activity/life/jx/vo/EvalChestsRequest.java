/*
 * Input for submitting an evaluation on a chest: the chest id, the evaluation type and its text,
 * image and audio parts. Each part is held as a string with a plain getter and setter. No checks
 * run here, so any field may still be null or empty when read, and soundSize stays text rather
 * than a number.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class EvalChestsRequest {
	private String chestsId;// 宝箱id
	private String evalType;// 评价类型
	private String evalImgsUrl;// 评价图片地址
	private String evalContent;// 评价文字内容
	private String soundUrl;// 评价音频
	private String soundSize;// 评价音频时长
	
	
	public String getChestsId() {
		return chestsId;
	}
	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}
	public String getEvalType() {
		return evalType;
	}
	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}
	public String getEvalImgsUrl() {
		return evalImgsUrl;
	}
	public void setEvalImgsUrl(String evalImgsUrl) {
		this.evalImgsUrl = evalImgsUrl;
	}
	public String getEvalContent() {
		return evalContent;
	}
	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}
	public String getSoundUrl() {
		return soundUrl;
	}
	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}
	public String getSoundSize() {
		return soundSize;
	}
	public void setSoundSize(String soundSize) {
		this.soundSize = soundSize;
	}
	
}
