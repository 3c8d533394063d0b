package com.telsaren.TddPay.adapter;

import android.content.Context;

import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;

import java.util.List;

/**
 * 快捷支付支持的银行列表: the same rows of logo, bank name and card type as SendCardListAdapter.
 */
public class ShortcutPayAdapter extends SendCardListAdapter {

	public ShortcutPayAdapter(Context context, List<RespFindUnionPayBankColumn> sendCardBankBeanList) {
		super(context, sendCardBankBeanList);
	}
}
