/*
 * Follow or unfollow request aimed at a seller's member number.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "attentionMemberNo", "isAttention" })
public class ReqAttentionMember {

	// 关注的卖家会员号
	public String attentionMemberNo;

	// isAttention 1000：加关注 2000：取消关注
	public String isAttention;

}
