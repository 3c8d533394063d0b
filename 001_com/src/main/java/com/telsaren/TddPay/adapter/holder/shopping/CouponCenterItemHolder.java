/*
 * Builds and fills one coupon-center list row from a CouponBean. initHolderView inflates the
 * layout, caches its child views and reads the two value text sizes, so it must run before
 * UpdateHolderView. UpdateHolderView sets the name, condition, validity and description texts. It
 * then chooses the action label, colour scheme and corner mark from the bean's state and gener
 * type. The value figure and its container height are sized together, so long amounts get the
 * smaller dimension. In debug builds an extra test line shows the row position and the bean's
 * count fields and state.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.MyApplication;

public class CouponCenterItemHolder extends BaseHolder<CouponBean> {
	private View mRootView;
	private LinearLayout ll_view;
	private TextView tv_yuan, tv_value, tv_shop, tv_condition, tv_validity,
			tv_action, tv_desc, tv_test;
	private RelativeLayout rl_value;
	private ImageView iv_mark;

	/**
	 * Pixel sizes from the sp45 and sp36 dimensions, used both as the value text size and as the
	 * value container height.
	 */
	private int mNormalValueTextViewSize;
	private int mSmallerValueTextViewSize;

	@Override
	protected View initHolderView() {
		mRootView = View.inflate(MyApplication.getContext(), R.layout.item_coupon_center_lv, null);

		ll_view = (LinearLayout)mRootView.findViewById(R.id.ll_item_coupon_center_view);
		tv_yuan = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_yuan);
		tv_value = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_value);
		tv_shop = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_shop);
		tv_condition = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_condition);
		tv_validity = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_validity);
		tv_action = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_action);
		tv_desc = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_desc);
		iv_mark = (ImageView)mRootView.findViewById(R.id.iv_item_coupon_center_mark);
		tv_test = (TextView)mRootView.findViewById(R.id.tv_item_coupon_center_test);
		rl_value = (RelativeLayout) mRootView.findViewById(R.id.rl_item_coupon_center_value);

		// getDimensionPixelOffset converts the dimension to pixels and truncates, so both sizes
		// are whole pixel counts.
		mSmallerValueTextViewSize = MyApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sp36);
		mNormalValueTextViewSize = MyApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sp45);
		return mRootView;
	}

	@Override
	protected void UpdateHolderView(CouponBean data) {
		// Stores the bean in the inherited mData field before any view is changed.
		mData = data;
		tv_shop.setText(data.getCouponName());
		tv_condition.setText(data.getConditionStr());
		tv_validity.setText(genValidityTime(data));
		tv_desc.setText(data.getCouponDesc());
		String valueStr = data.getValueStr();
		setValueTextView(valueStr);
		// Both branches set the test line's visibility explicitly, so the result never depends on
		// what an earlier fill left behind.
		if (Constant.DEBUG_MODEL) {
			tv_test.setVisibility(View.VISIBLE);
			String totalStr = data.getTotalStr();
			String remainedStr = data.getRemainedStr();
			String obtainedStr = data.getObtainedStr();
			String maxCanObtainStr = data.getMaxCanObtainStr();
			int state = data.getState();
			tv_test.setText("test"+":pos:"+mPosition+";ttl:"+totalStr+";rem:"+remainedStr+";obt:"+obtainedStr+";max:"+maxCanObtainStr+";stt:"+state);
		} else {
			tv_test.setVisibility(View.GONE);
		}
		String generType = data.getGenerType();
		int state = data.getState();
		// Not started, expired, empty and overflow get the browse label; the two acquirable states
		// get the vertical "立即领取" label. Only not started, expired and empty use the greyed
		// scheme, while overflow keeps the normal colours and shows the acquired mark. An unknown
		// state changes none of the action, colour or mark, so they keep earlier values.
		switch (state) {
		case CouponBean.STATE_NOT_STARTED:
			//将Action设置成进店看看或者去逛逛
			setCannotAcquireAction(generType);
			setInValidateCouponColor();
			// Clearing the bitmap as well as hiding the view drops any mark image set by an
			// earlier fill.
			iv_mark.setImageBitmap(null);
			iv_mark.setVisibility(View.GONE);
			break;
		case CouponBean.STATE_EXPIRED:
			//将Action设置成进店看看或者去逛逛
			setCannotAcquireAction(generType);
			setInValidateCouponColor();
			iv_mark.setImageResource(R.drawable.ic_coupon_mark_expired);
			iv_mark.setVisibility(View.VISIBLE);
			break;
		case CouponBean.STATE_EMPTY:
			//将Action设置成进店看看或者去逛逛
			setCannotAcquireAction(generType);
			setInValidateCouponColor();
			iv_mark.setImageResource(R.drawable.ic_coupon_mark_empty);
			iv_mark.setVisibility(View.VISIBLE);
			break;
		case CouponBean.STATE_OVERFLOW:
			//将Action设置成进店看看或者去逛逛
			setCannotAcquireAction(generType);
			setValidateCouponColor(generType);
			// Overflow keeps the valid colours for the gener type but adds the acquired mark.
			iv_mark.setImageResource(R.drawable.ic_coupon_mark_acquired);
			iv_mark.setVisibility(View.VISIBLE);
			break;
		case CouponBean.STATE_ACQUIRED:
			//将Action设置成立即领取
			tv_action.setText("立\n即\n领\n取");
			setValidateCouponColor(generType);
			iv_mark.setImageBitmap(null);
			iv_mark.setVisibility(View.GONE);
			break;
		case CouponBean.STATE_NOT_ACQUIRED:
			//将Action设置成立即领取
			tv_action.setText("立\n即\n领\n取");
			setValidateCouponColor(generType);
			iv_mark.setImageBitmap(null);
			iv_mark.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	// 面额超过3位时使用较小字号
	private void setValueTextView(String valueStr) {
		// The value string drops its last two characters, e.g. "5000" gives "50". A string of 2
		// characters or fewer shows "0".
		String value;
		if (TextUtils.isEmpty(valueStr)) {
			value = "0";
		} else if (valueStr.length() <= 2) {
			value = "0";
		} else {
			value = valueStr.substring(0, valueStr.length() - 2);
		}

		int height;
		// e.g. valueStr "150000" gives "1500", four digits, so the smaller size applies; "5000"
		// gives "50" and the normal size.
		if (value.length() > 3) {
			height = mSmallerValueTextViewSize;
		} else {
			height = mNormalValueTextViewSize;
		}

		// COMPLEX_UNIT_PX applies the pixel dimension as-is, without a second sp scaling.
		tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX,height);
		tv_value.setText(value);
		ViewGroup.LayoutParams lp = rl_value.getLayoutParams();
		// The container height equals the chosen text size, so the value box grows or shrinks with
		// the font.
		lp.height = height;
		rl_value.setLayoutParams(lp);
	}

	private void setValidateCouponColor(String generType) {
		// Only gener type "1003" gets the shop scheme; any other value, including null, gets the
		// general one, and calling equals on the literal keeps a null type from throwing.
		if ("1003".equals(generType)) {
			// 店铺优惠券配色
			ll_view.setBackgroundResource(R.drawable.bg_item_coupon_center_shop_frame);
			tv_yuan.setTextColor(MyApplication.getContext().getResources().getColor(R.color.ffad64));
			tv_value.setTextColor(MyApplication.getContext().getResources().getColor(R.color.ffad64));
		} else {
			// 通用优惠券配色
			ll_view.setBackgroundResource(R.drawable.bg_item_coupon_center_general_frame);
			tv_yuan.setTextColor(MyApplication.getContext().getResources().getColor(R.color.cff4848));
			tv_value.setTextColor(MyApplication.getContext().getResources().getColor(R.color.cff4848));
		}
	}

	private void setInValidateCouponColor() {
		// 失效优惠券配色
		ll_view.setBackgroundResource(R.drawable.bg_item_coupon_center_invalidate_frame);
		tv_yuan.setTextColor(MyApplication.getContext().getResources().getColor(R.color.first_menu_font_color));
		tv_value.setTextColor(MyApplication.getContext().getResources().getColor(R.color.first_menu_font_color));
	}

	/**
	 * Uses the same "1003" test as the colour scheme; newlines between the characters stack each
	 * label vertically.
	 */
	private void setCannotAcquireAction(String generType) {
		if ("1003".equals(generType)) {
			// 店铺优惠券
			tv_action.setText("进\n店\n看\n看");
		} else {
			tv_action.setText("去\n逛\n逛");
		}
	}

	private CharSequence genValidityTime(CouponBean data) {
		String ret = "无有效期限制";
		String effectiveTimeStr = data.getEffectiveTime();
		String expiaredTimeStr = data.getExpiaredTime();
		boolean noEffective = TextUtils.isEmpty(effectiveTimeStr);
		boolean noExpiared = TextUtils.isEmpty(expiaredTimeStr);
		// With start A only the text is "有效期 A", with end B only "有效期 B", with both "有效期 A-B";
		// with neither the "无有效期限制" default is returned.
		if (!noEffective || !noExpiared) {
			StringBuilder sb = new StringBuilder("有效期 ");
			if (!noEffective) {
				sb.append(effectiveTimeStr);
			}
			if (!noEffective && !noExpiared) {
				sb.append("-");
			}
			if (!noExpiared) {
				sb.append(expiaredTimeStr);
			}
			ret = sb.toString();
		}
		return ret;
	}

}
