package com.telsaren.TddPay.adapter.guidepage;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.telsaren.TddPay.R;

/**
 * Keeps the guide's dots in step with the pager: the dot of the selected page is drawn focused,
 * the others plain.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    private ImageView[] imageViews;

    public GuidePageChangeListener(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setBackgroundResource(i == position ? R.drawable.page_indicator_focused
                    : R.drawable.page_indicator);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
