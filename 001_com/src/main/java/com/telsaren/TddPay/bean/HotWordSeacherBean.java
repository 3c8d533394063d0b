/*
 * Holds one hot search word and its word type, both as text with no checks on either value.
 */
package com.telsaren.TddPay.bean;

/**
 * ClassName：HotWordSeacherBean Description: 热词搜索
 */
public class HotWordSeacherBean extends DataPacket {

	private static final long serialVersionUID = -5429481824889489929L;
	private String hotSearchWord;
	/**
	 * Free text; the class does not limit which type values are allowed.
	 */
	private String wordType;

	public String getHotSearchWord() {
		return hotSearchWord;
	}

	public void setHotSearchWord(String hotSearchWord) {
		this.hotSearchWord = hotSearchWord;
	}

	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
	}

}
