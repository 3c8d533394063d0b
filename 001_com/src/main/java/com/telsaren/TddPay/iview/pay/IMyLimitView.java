/*
 * View for a limit screen that shows the user's quota entries passed as one list.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.bean.UserQuota;

import java.util.List;

public interface IMyLimitView {
	public void setDataSet(List<UserQuota> userQuotaList);
}
