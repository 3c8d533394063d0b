/*
 * Names a return record by id and says whether its refund goes back as balance (0) or as points
 * (1).
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "returnID", "returnType" })
public class ReqRepealAmount {
	/**退货信息主表id*/
	public String returnID;
	/**退货类型 余额 0 积分 1*/
	public String returnType;
}
