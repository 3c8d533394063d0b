package com.telsaren.TddPay.view.Sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.adapter.Sliding.LeftViewAdapter;

/**
 * Two-pane category browser: the left list shows the top categories; choosing one slides the right
 * list (its sub-categories) in from the right edge, and the left rows drop their pictures and
 * descriptions to leave only titles.
 */
public class AnimationSildingLayout extends LinearLayout {

    private static final int DURATION = 300;
    private ListView leftList, rightList;

    public AnimationSildingLayout(Context context) {
        super(context);
    }

    public AnimationSildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The right list stays hidden until a category is chosen.
     */
    public void initLayout(ListView leftList, ListView rightList) {
        this.leftList = leftList;
        this.rightList = rightList;
        rightList.setVisibility(View.GONE);
    }

    /**
     * Shows the right list for the category at position of the left list, sliding it in the
     * first time.
     */
    public void startSildingInAnimation(int position) {
        ListAdapter adapter = leftList.getAdapter();
        if (adapter instanceof LeftViewAdapter && !((LeftViewAdapter) adapter).isHideFlag()) {
            ((LeftViewAdapter) adapter).setHideFlag(true);
            ((LeftViewAdapter) adapter).notifyDataSetChanged();
        }
        if (rightList.getVisibility() != View.VISIBLE) {
            rightList.setVisibility(View.VISIBLE);
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            in.setDuration(DURATION);
            rightList.startAnimation(in);
        }
        leftList.setSelection(position);
    }
}
