/*
 * Builds the coupon validity text from an optional start string and end string.
 */
package com.telsaren.TddPay.util;

import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

/**
 * 代金券工具类
 *
 */

public class CouponUtils
{
	public static CharSequence getValidityTime(String effectiveTime, String expireTime)
	{
		String result = ApplicationContext.getString(R.string.no_effective_term);
		boolean effectiveTermIsEmpty = TextUtils.isEmpty(effectiveTime);
		boolean expireTimeIsEmpty = TextUtils.isEmpty(expireTime);
		// If both are empty the no-term string is returned. Otherwise the term label is followed
		// by the start, a "-" only when both are present, then the end, so A and B give
		// label+"A-B" and only B gives label+"B".
		if(!effectiveTermIsEmpty || !expireTimeIsEmpty)
		{
			StringBuilder resultBuilder=new StringBuilder(ApplicationContext.getString(R.string.effective_term));
			if(!effectiveTermIsEmpty)
			{
				resultBuilder.append(effectiveTime);
			}
			if(!effectiveTermIsEmpty && !expireTimeIsEmpty)
			{
				resultBuilder.append("-");
			}
			if(!expireTimeIsEmpty)
			{
				resultBuilder.append(expireTime);
			}
			result = resultBuilder.toString();
		}
		return result;
	}
	
}
