/*
 * Runs a one-time, click-through guide. A layout is shown with a sequence of background images,
 * and each click advances one image. After the last image, the layout is hidden and a preference
 * records that the guide was seen. show checks that preference through isFirstCome before starting
 * showGuide. GuideViewAndClickView takes clicks on a separate view and moves that view to a given
 * point for each step. Every step catches and prints its own exceptions and returns false on
 * failure.
 */
package com.telsaren.TddPay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.telsaren.TddPay.control.RecordPreferences;

//用户一进App，显示动画层
public class GuideView {
    Context mContext;
    View mGuideLayout;

    public GuideView(Context context, View layout, int... drableIds) {
        mContext = context;
        mGuideLayout = layout;
        imageIds = drableIds;
    }

    public boolean isFirstCome() {
        try {
            return RecordPreferences.getInstance(mContext).getIsNeedChestsWaitOpenGuide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean onSuccess() {
        try {
            getGuideView().setVisibility(View.GONE);
            return setSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setSuccess() {
        try {
            RecordPreferences.getInstance(mContext).setIsNeedChestsWaitOpenGuide();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public View getGuideView() {
        return mGuideLayout;
    }

    /**
     * Index of the image currently shown. showGuide resets it and the click listener advances it.
     */
    int currentStep;

    protected View getClickView() {
        return getGuideView();
    }

    int imageIds[];

    public boolean showGuide() {
        try {
            currentStep = 0;
            // An empty image array throws here; the catch turns this into a false result, and the
            // layout stays as it was.
            getGuideView().setBackgroundResource(imageIds[0]);
            getGuideView().setVisibility(View.VISIBLE);
            // In the base class the click view is this same layout, so the next line replaces this
            // listener. In the subclass it leaves only mClickView able to advance the guide.
            getGuideView().setOnClickListener(null);
            getClickView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With three images, the first two clicks show images 1 and 2. The third
                        // click makes currentStep 3, which hides the layout and records
                        // completion.
                        if (++currentStep < imageIds.length) {
                            GuideView.this.onShow(currentStep);
                        } else {
                            onSuccess();//最后一张后隐藏并记录已显示
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void onShow(int step) {
        getGuideView().setBackgroundResource(imageIds[step]);
    }

    //显示
    public boolean show() {
        try {
            if (isFirstCome())//判断是否需要显示引导 如果需要就显示动画
                return showGuide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static class GuideViewAndClickView extends GuideView {
        public GuideViewAndClickView(Context context, View clickView, Point[] pointsOfClickView, View layout, int[] drableIds) {
            super(context, layout, drableIds);
            axisOfClickView = pointsOfClickView;
            mClickView = clickView;
        }

        View mClickView;
        /**
         * One position per step, indexed like imageIds, so it needs at least as many entries. A
         * missing point is caught, and only the move is skipped.
         */
        Point[] axisOfClickView;


        @SuppressLint("NewApi")
        @Override
        protected void onShow(int step) {
            super.onShow(step);
            try {
                if (step < imageIds.length) {
                    getMoveView().setX(axisOfClickView[step].x);
                    getMoveView().setY(axisOfClickView[step].y);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public boolean showGuide() {
            try {
                getMoveView().setX(axisOfClickView[0].x);
                getMoveView().setY(axisOfClickView[0].y);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.showGuide();
        }

        @Override
        protected View getClickView() {
            return mClickView;
        }

        protected View getMoveView() {
            return mClickView;
        }
    }
}
