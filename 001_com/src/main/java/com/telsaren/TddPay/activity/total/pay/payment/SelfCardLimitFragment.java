/*
 * Displays a user's self-card quota taken from a UserQuota. An IOSStyleToggle switches the display
 * between the real-time and non-real-time figures. setData must be called before the view is
 * created, because initView already renders from data.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.UserQuota;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.IOSStyleToggle;

public class SelfCardLimitFragment extends Fragment {

	/**
	 * Captured in onCreate and used as the Context for inflating the layout in initView.
	 */
	private FragmentActivity activity;
	/**
	 * 到账金额
	 */
	private TextView tv_limit_setteld_available;
	/**
	 * 卡类型
	 */
	private TextView tv_limit_setteld_card;
	/**
	 * 描述
	 */
	private TextView tv_limit_setteld_desc;
	/**
	 * 是否实时
	 */
	private IOSStyleToggle ist_limit_settled_toggle;
	private View mRootView;

	/**
	 * Must be non-null before onCreateView, since updateUI dereferences it on first render.
	 */
	private UserQuota data;

	public void setData(UserQuota data) {
		this.data = data;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView runs first because initEvent attaches its listener to the toggle found there.
		mRootView = initView();
		initEvent();

		return mRootView;
	}

	private void initEvent() {
		ist_limit_settled_toggle.setOnStateChangedListener(new IOSStyleToggle.OnStateChangedListener() {
			@Override
			public void onStateChanged(boolean isOn) {
				updateUI(isOn);
			}
		});
	}

	private View initView() {
		View view = View.inflate(activity, R.layout.layout_limit_settled,null);
		tv_limit_setteld_available = (TextView) view.findViewById(R.id.tv_limit_settled_available);
		tv_limit_setteld_card = (TextView) view.findViewById(R.id.tv_limit_settled_card);
		tv_limit_setteld_desc = (TextView) view.findViewById(R.id.tv_limit_settled_desc);
		ist_limit_settled_toggle = (IOSStyleToggle) view.findViewById(R.id.ist_limit_settled_toggle);
		// The first render follows the toggle's current state so the text and the switch agree.
		updateUI(ist_limit_settled_toggle.isOn());
		return view;
	}

	/**
	 * The toggle picks the real-time or non-real-time available amount and daily per-card limit.
	 * Card type "1001" is shown as magnetic stripe and "1002" as chip. Any other type leaves the
	 * card and description texts unchanged.
	 */
	private void updateUI(boolean isFastTransfer) {
		if (isFastTransfer) {
			tv_limit_setteld_available.setText(JudgmentLegal.formatMoneyForState(data.getMebSelfAndReal()));
		} else {
			tv_limit_setteld_available.setText(JudgmentLegal.formatMoneyForState(data.getMebSelfAndNotReal()));
		}
		String cardType = data.getCardType();
		if ("1001".equals(cardType)) {
			tv_limit_setteld_card.setText("磁条卡");
			if (isFastTransfer) {
				tv_limit_setteld_desc.setText("实时到帐每张磁条卡每日限额" + JudgmentLegal.formatMoneyToWan(data.getSingSelfAndReal()));
			} else {
				tv_limit_setteld_desc.setText("非实时到帐每张磁条卡每日限额" + JudgmentLegal.formatMoneyToWan(data.getSingSelfAndNotReal()));
			}
		} else if ("1002".equals(cardType)) {
			tv_limit_setteld_card.setText("芯片卡");
			if (isFastTransfer) {
				tv_limit_setteld_desc.setText("实时到帐每张芯片卡每日限额" + JudgmentLegal.formatMoneyToWan(data.getSingSelfAndReal()));
			} else {
				tv_limit_setteld_desc.setText("非实时到帐每张芯片卡每日限额" + JudgmentLegal.formatMoneyToWan(data.getSingSelfAndNotReal()));
			}
		}
	}
}
