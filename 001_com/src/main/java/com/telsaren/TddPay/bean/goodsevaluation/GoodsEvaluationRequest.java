/*
 * Holds a paged evaluation query: goodsId, evalType, pageNum and pageSize are set-only strings, so
 * a page request such as "1" and "10" travels as text.
 */
package com.telsaren.TddPay.bean.goodsevaluation;

public class GoodsEvaluationRequest {

	private String goodsId;
	private String evalType;
	private String pageNum;
	private String pageSize;

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
