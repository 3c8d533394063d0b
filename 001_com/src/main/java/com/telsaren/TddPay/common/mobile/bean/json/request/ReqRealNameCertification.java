/*
 * Real-name certification request with a name, a card id and a back image value.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 实名认证
 */
public class ReqRealNameCertification {

		public String name;
		
		public String cardId;
		
		public String backImg;
}
