/*
 * Fills one row of the coupon picker from a CouponBean. initHolderView inflates the layout, caches
 * the views and reads the sp40 and sp32 sizes, so it must run before UpdateHolderView.
 * UpdateHolderView sets the value, name, condition and validity, then maps the bean's select state
 * to the check image and colour scheme. The value and validity follow the same rules as the
 * coupon-center row, with a horizontal squeeze added for long amounts.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.control.MyApplication;

public class SelectCouponItemHolder extends BaseHolder<CouponBean>{
	private View mRootView;
	private RelativeLayout rl_view;
	private TextView tv_yuan, tv_value, tv_shop, tv_condition, tv_validity;
	private ImageView iv_choice;
	private RelativeLayout rl_value;
	/**
	 * Pixel sizes from sp40 and sp32, used both as the value text size and as the value box
	 * height.
	 */
	private int mNormalValueTextViewSize;
	private int mSmallerValueTextViewSize;

	@Override
	protected View initHolderView() {
		mRootView = View.inflate(MyApplication.getContext(), R.layout.item_select_coupon_lv, null);

		mRootView.findViewById(R.id.tv_item_coupon_center_yuan);
		iv_choice = (ImageView) mRootView.findViewById(R.id.iv_item_select_coupon_choice);
		rl_view = (RelativeLayout) mRootView.findViewById(R.id.rl_item_select_coupon_view);
		tv_yuan = (TextView) mRootView.findViewById(R.id.tv_item_select_coupon_yuan);
		tv_value = (TextView) mRootView.findViewById(R.id.tv_item_select_coupon_value);
		tv_shop = (TextView) mRootView.findViewById(R.id.tv_item_select_coupon_shop);
		tv_condition = (TextView) mRootView.findViewById(R.id.tv_item_select_coupon_condition);
		tv_validity = (TextView) mRootView.findViewById(R.id.tv_item_select_coupon_validity);
		rl_value = (RelativeLayout) mRootView.findViewById(R.id.rl_item_select_coupon_value);

		mSmallerValueTextViewSize = MyApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sp32);
		mNormalValueTextViewSize = MyApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sp40);
		return mRootView;
	}

	@Override
	protected void UpdateHolderView(CouponBean data) {
		mData = data;
		// 优惠券面额
		String valueStr = data.getValueStr();
		setValueTextView(valueStr);

		// 优惠券名称
		tv_shop.setText(data.getCouponName());
		// 使用条件
		tv_condition.setText(data.getConditionStr());
		// 有效期
		tv_validity.setText(genValidityTime(data));

		String generType = data.getGenerType();
		// Select state 12 is greyed with the default check image, 6 shows the checked image and 3
		// the default one; 6 and 3 both use the scheme for the gener type. Any other value leaves
		// the check image and colours unchanged.
		switch (data.getSelectState()) {
		case 12:
			// 不可点击,置灰
			iv_choice.setBackgroundResource(R.drawable.select_default);
			setInvalidateCouponColor();
			break;
		case 6:
			// 选中
			iv_choice.setBackgroundResource(R.drawable.btn_checked_bg);
			setCouponColor(generType);
			break;
		case 3:
			// 未选中
			iv_choice.setBackgroundResource(R.drawable.select_default);
			setCouponColor(generType);
			break;

		default:
			break;
		}

	}

	// 面额超过3位时使用较小字号并横向压缩
	private void setValueTextView(String valueStr) {
		// The last two characters are dropped, e.g. "5000" gives "50". A string of 2 characters or
		// fewer shows "0".
		String value;
		if (TextUtils.isEmpty(valueStr)) {
			value = "0";
		} else if (valueStr.length() <= 2) {
			value = "0";
		} else {
			value = valueStr.substring(0, valueStr.length() - 2);
		}

		int height;
		// e.g. valueStr "123400" gives "1234", four digits, so it gets the smaller size and the
		// squeeze.
		if (value.length() > 3) {
			height = mSmallerValueTextViewSize;
			// Long values are narrowed to 90% width; the else branch sets the scale back to 1.0,
			// so the scale is always set explicitly for each value.
			tv_value.setTextScaleX(0.9f);
		} else {
			height = mNormalValueTextViewSize;
			tv_value.setTextScaleX(1.0f);
		}

		// COMPLEX_UNIT_PX applies the pixel dimension directly, and the value box below takes the
		// same height.
		tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX,height);
		tv_value.setText(value);
		ViewGroup.LayoutParams lp = rl_value.getLayoutParams();
		lp.height = height;
		rl_value.setLayoutParams(lp);
	}

	private void setCouponColor(String generType) {
		// Gener type "1003" selects the shop scheme; any other value, including null, selects the
		// general one.
		if ("1003".equals(generType)) {
			// 店铺型优惠券配色
			rl_view.setBackgroundResource(R.drawable.bg_item_my_coupon_unused_shop);
			tv_yuan.setTextColor(MyApplication.getContext().getResources().getColor(R.color.ffad64));
			tv_value.setTextColor(MyApplication.getContext().getResources().getColor(R.color.ffad64));
		} else {
			// 通用型优惠券配色
			rl_view.setBackgroundResource(R.drawable.bg_item_my_coupon_unused_general);
			tv_yuan.setTextColor(MyApplication.getContext().getResources().getColor(R.color.cff4848));
			tv_value.setTextColor(MyApplication.getContext().getResources().getColor(R.color.cff4848));
		}
	}

	private void setInvalidateCouponColor() {
		// 失效优惠券配色
		rl_view.setBackgroundResource(R.drawable.bg_item_my_coupon_expired);
		tv_yuan.setTextColor(MyApplication.getContext().getResources().getColor(R.color.first_menu_font_color));
		tv_value.setTextColor(MyApplication.getContext().getResources().getColor(R.color.first_menu_font_color));
	}

	private CharSequence genValidityTime(CouponBean data) {
		String ret = "无有效期限制";
		String effectiveTimeStr = data.getEffectiveTime();
		String expiaredTimeStr = data.getExpiaredTime();
		boolean noEffective = TextUtils.isEmpty(effectiveTimeStr);
		boolean noExpiared = TextUtils.isEmpty(expiaredTimeStr);
		// With start A only the text is "有效期 A", with end B only "有效期 B", with both "有效期 A-B";
		// with neither it stays "无有效期限制".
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
