/*
 * Shows items in a horizontal pager that snaps one item at a time and makes the middle item stand
 * out in size. Each time the scroll state changes, the listener takes the middle visible position
 * as current. It then computes an offset from the gallery's place on screen and applies scale +
 * offset to that item and 1 - offset to the others. Fling speeds are capped in both directions
 * before RecyclerView handles them.
 */
package com.telsaren.TddPay.view.widget.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.TddPay.util.ActivityUtil;

/**
 * scaleable pager
 */
public class RecyclerGallery extends RecyclerView {
    private static final String TAG = "RecyclerGallery";
    private int currentIndex = 0;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Snaps the nearest item into place when a scroll settles.
     */
    private PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    /**
     * At a distance of half an item width the offset equals 1 - scale, which brings the current
     * item to full size.
     */
    private float scale = 0.7961f;
    /**
     * Screen width read once, at construction.
     */
    private int scrW = ActivityUtil.getScreenWidth();
    private int[] tmpLocation = new int[2];

    public RecyclerGallery(Context context) {
        this(context,null);
    }

    public RecyclerGallery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pagerSnapHelper.attachToRecyclerView(this);
        this.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        this.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on each state change (drag, settle, idle), not on every scrolled pixel, so
                // the scaling updates in steps.
                super.onScrollStateChanged(recyclerView, newState);
                int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Integer midpoint of the visible range: 2..4 gives 3, and 2..3 gives 2.
                int newIndex = (first + last) / 2;
                if(currentIndex != newIndex) {
                    currentIndex = newIndex;
                }

                View curView = recyclerView.getLayoutManager().findViewByPosition(currentIndex);
                // Nothing is scaled if the current position has no laid-out view.
                if (curView == null) {
                    return;
                }

                float scaleOffset = caclScaleOffset(curView);

                View view;
                for (int i = first;i <= last; i++){
                    view = recyclerView.getLayoutManager().findViewByPosition(i);
                    if(i == currentIndex){
                        view.setScaleY(scale + scaleOffset);
                        view.setScaleX(scale + scaleOffset);
                    }else{
                        view.setScaleY(1 - scaleOffset);
                        view.setScaleX(1 - scaleOffset);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Measures from the gallery's own left edge on screen, not the item's. Example: screen 1080
     * and item 860 give a centred left edge of 110. With the gallery at x 0, dX is 110, delta is
     * 0.256 and the offset is 0.2039 × 0.256 ≈ 0.052, so the current item gets 0.848 and the
     * others 0.948.
     */
    private float caclScaleOffset(View curView){
        int itemW = curView.getMeasuredWidth();

        int middleLocX = (scrW - itemW)/2;
        this.getLocationOnScreen(tmpLocation);
        int dX = Math.abs(middleLocX - tmpLocation[0]);
        double delta = dX * 2.0 / itemW;
        return (float) ((1 - scale) * delta);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    private static final int FLING_MAX_VELOCITY = 4000;
    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = solveVelocity(velocityX);
        velocityY = solveVelocity(velocityY);
        return super.fling(velocityX,velocityY);
    }

    /**
     * Clamps to ±4000: 6000 becomes 4000, -9000 becomes -4000, and 0 stays 0.
     */
    private int solveVelocity(int velocity) {
        return velocity > 0 ? Math.min(velocity,FLING_MAX_VELOCITY) : Math.max(velocity, -FLING_MAX_VELOCITY);
    }

    private float mDownX;
    private float mDownY;

    public interface OnPageChangeListener{
        void onPageChange(int position);
    }
}
