/*
 * Holds page number, page size, guessType and goodsId, which have setters only, and a list of
 * GuessYouLikeGoodsInfo, which has a getter only.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class GuessYouLikeInfo {

	/**
	 * Paging values are strings; any number format or range is left to the code that reads them.
	 */
	private String pageNum;
	private String pageSize;
	private List<GuessYouLikeGoodsInfo> goodsInfo;
	private String guessType;
	private String goodsId;

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public List<GuessYouLikeGoodsInfo> getGoodsInfo() {
		return goodsInfo;
	}

	public void setGuessType(String guessType) {
		this.guessType = guessType;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
