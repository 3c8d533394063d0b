/*
 * Pages through a fixed list of views. With two or more views and any type other than "1001", the
 * count is Integer.MAX_VALUE and positions wrap by modulo, so the pager cycles without end; type
 * "1001" gives a finite pager. destroyItem removes nothing, so views added to the container stay
 * attached.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.telsaren.TddPay.view.ViewPagerCompat;

import java.util.ArrayList;

public class ViewPagerCompatAdapter extends PagerAdapter {
	private ArrayList<View> mViewList = null;
	/**
	 * Paging mode: "1001" is finite, and any other value, including null, wraps. It should be set
	 * before the pager first asks for its count.
	 */
	private String type;

	public ViewPagerCompatAdapter(Context context, ArrayList<View> list) {
		this.mViewList = list;
	}

	@Override
	public int getCount() {
		// Zero views report no pages; one view reports one page.
		if (mViewList.size() <= 1) {
			return mViewList.size();
		} else {
			// For example, with 3 views in wrapping mode, position 7 maps to view 7 % 3 = 1.
			return "1001".equals(type) ? mViewList.size() : Integer.MAX_VALUE;
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Exceptions from addView are swallowed, including the one thrown when a view already has
		// a parent, so reusing the same view at several positions does not crash.
		try {
			if ("1001".equals(type)) {
				((ViewPagerCompat) container).addView(
						mViewList.get(position), 0);
			}
			((ViewPagerCompat) container).addView(mViewList.get(position
					% mViewList.size()), 0);
		} catch (Exception e) {

		}
		// Returns the view itself, which isViewFromObject matches by identity.
		return "1001".equals(type) ? mViewList.get(position) : mViewList
				.get(position % mViewList.size());
	}

}
