/*
 * Groups one review filter object with the list of review details that goes with it. Both are
 * stored and returned exactly as given.
 */
package com.telsaren.TddPay.bean.goodsevaluation;

import com.telsaren.TddPay.bean.DataPacket;

import java.util.List;

/***********************************
 * @功能:商品评价列表实体Bean
 **********************************/
public class GoodsEvaluationList extends DataPacket {

	private static final long serialVersionUID = -9173367882601097475L;
	private GoodsEvaluationType goodsEvaluationType; // 晒图，好，中，差的过滤类型
	private List<GoodsEvaluationDetails> goodsEvaluationDetails;// 商品评论详细实体Bean集合

	public GoodsEvaluationType getGoodsEvaluationType() {
		return goodsEvaluationType;
	}
	public void setGoodsEvaluationType(GoodsEvaluationType goodsEvaluationType) {
		this.goodsEvaluationType = goodsEvaluationType;
	}
	public List<GoodsEvaluationDetails> getGoodsEvaluationDetails() {
		return goodsEvaluationDetails;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through the getter. Null is accepted.
	 */
	public void setGoodsEvaluationDetails(
			List<GoodsEvaluationDetails> goodsEvaluationDetails) {
		this.goodsEvaluationDetails = goodsEvaluationDetails;
	}

}
