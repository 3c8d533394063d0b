/*
 * View for a limit-card list that shows the given QuotaBankCard entries or switches to an
 * empty-data view.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.bean.QuotaBankCard;

import java.util.List;

public interface IMyLimitCardListView {
	public void setData(List<QuotaBankCard> mList);
	public void setNoDataView();
}
