/*
 * Fills one row of the user's coupon list from a CouponBean. The context given to the constructor
 * supplies the colours and the debug toast, while initHolderView inflates the layout with the
 * application context and caches the child views; it must run before UpdateHolderView. The update
 * chooses the background, count badge, detail image, mark and amount colour from the state type,
 * and for state type 1001 also from the gener type. It then sets the amount, name, condition,
 * validity range and description for every row.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class MyCouponItemHolder extends BaseHolder<CouponBean>{
	
	private View mRootView;
	/**
	 * Used for colour lookups and the debug toast, so it must be non-null.
	 */
	private Context mContext;
	private RelativeLayout rl_background;
	private TextView tv_money_symbol, tv_money;
	private TextView tv_coupon_name, tv_coupon_condition, tv_coupon_term,
			tv_coupon_desc, tv_tool_count;
	private ImageView img_detail, img_coupon_mark;

	public MyCouponItemHolder(Context context) {
		this.mContext = context;
	}

	@Override
	protected View initHolderView() {
		mRootView = View.inflate(MyApplication.getContext(), R.layout.item_my_coupon_lv, null);
		rl_background = (RelativeLayout) mRootView.findViewById(R.id.rl_background);
		tv_money_symbol = (TextView) mRootView.findViewById(R.id.tv_money_symbol);
		tv_money = (TextView) mRootView.findViewById(R.id.tv_money);
		tv_coupon_name = (TextView) mRootView.findViewById(R.id.tv_coupon_name);
		tv_coupon_condition = (TextView) mRootView.findViewById(R.id.tv_coupon_condition);
		tv_coupon_term = (TextView) mRootView.findViewById(R.id.tv_coupon_term);
		tv_coupon_desc = (TextView) mRootView.findViewById(R.id.tv_coupon_desc);
		img_detail = (ImageView) mRootView.findViewById(R.id.img_detail);
		img_coupon_mark = (ImageView) mRootView.findViewById(R.id.img_coupon_mark);
		tv_tool_count = (TextView) mRootView.findViewById(R.id.tv_tool_count);
		return mRootView;
	}
	
	
	/**
	 * 设置布局数据
	 * @param data
	 */
	@Override
	protected void UpdateHolderView(CouponBean data) {
		
		// Defaults to 1 when the total count is missing or not an integer, so the badge stays
		// hidden and the single-coupon background is used.
		int totalCount = 1;
		try {
			totalCount = Integer.valueOf(data.getTotalCount());
		} catch (Exception e) {
			// Outside debug builds a parse failure is silent.
			if(Constant.DEBUG_MODEL){
				Toast.makeText(mContext, "数据转换异常，请稍后重新加载！", Toast.LENGTH_LONG).show();
			}
		}

			// State type 1001 gets active colours chosen by gener type; 1002 and 1003 get
			// first_menu_font_color text, a mark and no detail image. Any other state type leaves
			// the badge, background, mark and colours as they were.
			if ("1001".equals(data.getStateType())) {
				// Only gener type "1001" takes the cff4848 scheme; any other value, including
				// null, takes the ffad64 scheme.
				if ("1001".equals(data.getGenerType())) {
					// 通用型
					if (totalCount > 1) {
						// A count above 1 shows a badge with "x" before the raw count text, e.g.
						// "3" gives "x3", together with the plural background.
						tv_tool_count.setVisibility(View.VISIBLE);
						tv_tool_count.setBackgroundResource(R.drawable.bg_tv_tool_count_cff4848);
						tv_tool_count.setText("x" + data.getTotalCount());
						rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_unused_general_plural);
					} else {
						tv_tool_count.setVisibility(View.GONE);
						rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_unused_general);
					}
					tv_money_symbol.setTextColor(mContext.getResources().getColor(R.color.cff4848));
					tv_money.setTextColor(mContext.getResources().getColor(R.color.cff4848));
				} else {
					// 店铺型
					if (totalCount > 1) {
						tv_tool_count.setVisibility(View.VISIBLE);
						tv_tool_count.setBackgroundResource(R.drawable.bg_tv_tool_count_ffad64);
						tv_tool_count.setText("x" + data.getTotalCount());
						rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_unused_shop_plural);
					} else {
						tv_tool_count.setVisibility(View.GONE);
						rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_unused_shop);
					}
					tv_money_symbol.setTextColor(mContext.getResources().getColor(R.color.ffad64));
					tv_money.setTextColor(mContext.getResources().getColor(R.color.ffad64));
				}
				// Active coupons show the detail image and hide the mark.
				img_detail.setVisibility(View.VISIBLE);
				img_coupon_mark.setVisibility(View.GONE);

			} else if ("1002".equals(data.getStateType())) {
				// 已使用
				if (totalCount > 1) {
					tv_tool_count.setVisibility(View.VISIBLE);
					tv_tool_count.setBackgroundResource(R.drawable.bg_tv_tool_count_666666);
					tv_tool_count.setText("x" + data.getTotalCount());
					rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_used_plural);
				} else {
					tv_tool_count.setVisibility(View.GONE);
					rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_used);
				}
				// Used and expired coupons hide the detail image and show a state mark instead.
				img_detail.setVisibility(View.GONE);
				img_coupon_mark.setImageResource(R.drawable.ic_coupon_mark_used);
				img_coupon_mark.setVisibility(View.VISIBLE);
				tv_money_symbol.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
				tv_money.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			} else if ("1003".equals(data.getStateType())) {
				// 已过期
				if (totalCount > 1) {
					tv_tool_count.setVisibility(View.VISIBLE);
					tv_tool_count.setText("x" + data.getTotalCount());
					tv_tool_count.setBackgroundResource(R.drawable.bg_tv_tool_count_666666);
					rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_expired_plural);
				} else {
					tv_tool_count.setVisibility(View.GONE);
					rl_background.setBackgroundResource(R.drawable.bg_item_my_coupon_expired);
				}
				img_detail.setVisibility(View.GONE);
				img_coupon_mark.setImageResource(R.drawable.ic_coupon_mark_expired);
				img_coupon_mark.setVisibility(View.VISIBLE);
				tv_money_symbol.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
				tv_money.setTextColor(mContext.getResources().getColor(R.color.first_menu_font_color));
			}
			// 优惠券金额
			if (JudgmentLegal.formatMoney("0", data.getValueStr(), 100.00).length() == 4) {
				//如果金额是四位数，则设置大小为36
				tv_money.setTextSize(36);
			}else{
				//否则为默认大小45
				tv_money.setTextSize(45);
			}
			// The size set just above came from the same formatMoney call: exactly four characters
			// gives 36, anything else 45, both in sp because setTextSize(float) takes sp. The
			// fields below are set for every state type, and the validity joins both times with
			// "--".
			tv_money.setText(JudgmentLegal.formatMoney("0", data.getValueStr(),
					100.00));
			// 优惠券名称
			tv_coupon_name.setText(data.getCouponName());
			// 使用条件
			tv_coupon_condition.setText(data.getConditionStr());
			// 有效期
			tv_coupon_term.setText("有效期：" + data.getEffectiveTime() + "--"
					+ data.getExpiaredTime());
			// 说明
			tv_coupon_desc.setText(data.getCouponDesc());

	}

}
