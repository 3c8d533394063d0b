/*
 * Carries one product review on top of ShopTrade: the goods id, the review text, a star score and
 * a review type code. Values are stored without checks.
 */
package com.telsaren.TddPay.bean;

public class ProductComment extends ShopTrade {
	
	private static final long serialVersionUID = 364258154955474043L;
	/** 商品id */
	private String goodsId;
	/** 评论内容 */
	private String evalContent;
	/** 评论的分数 */
	private int starNumber;
	/** 评论的类型(01==只写了评论;02==已追评) */
	private String evalType;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getEvalContent() {
		return evalContent;
	}

	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}

	public int getStarNumber() {
		return starNumber;
	}

	public void setStarNumber(int starNumber) {
		this.starNumber = starNumber;
	}

	public String getEvalType() {
		return evalType;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

}
