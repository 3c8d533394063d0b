package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;

/**
 * Swipe-to-reveal for list rows. Each row is wider than the list: its R.id.contentview spans the
 * screen and the buttons after it lie past the right edge. Dragging a row left shifts its content's
 * left margin by up to the hidden width; on release the row snaps open (past half the width) or
 * shut. Touching another row shuts the open one.
 */
public class MyLayout extends LinearLayout implements View.OnTouchListener {

    private AbsListView mListView;
    private final int mTouchSlop;
    /** The content of the row being dragged, and of the row left open. */
    private View mContentView, mOpenContentView;
    /** How far the content may move left: the row's width less the content's. */
    private int mMaxOffset;
    private int mStartMargin;
    private float xDown, yDown;
    private boolean isSwiping;

    public MyLayout(Context context) {
        this(context, null);
    }

    public MyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes the list's touch events; call it once the rows are in place.
     */
    public void setScrollEvent(AbsListView listView) {
        mListView = listView;
        mListView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getX();
                yDown = event.getY();
                isSwiping = false;
                mContentView = findContentView((int) xDown, (int) yDown);
                if (mOpenContentView != null && mOpenContentView != mContentView) {
                    setLeftMargin(mOpenContentView, 0);
                    mOpenContentView = null;
                }
                if (mContentView != null) {
                    mMaxOffset = ((View) mContentView.getParent()).getWidth() - mContentView.getWidth();
                    mStartMargin = ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).leftMargin;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mContentView == null || mMaxOffset <= 0) {
                    return false;
                }
                float dx = event.getX() - xDown;
                if (!isSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - yDown)) {
                    isSwiping = true;
                }
                if (isSwiping) {
                    int margin = (int) (mStartMargin + dx);
                    setLeftMargin(mContentView, Math.max(-mMaxOffset, Math.min(0, margin)));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping) {
                    isSwiping = false;
                    int margin = ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).leftMargin;
                    boolean open = margin < -mMaxOffset / 2;
                    setLeftMargin(mContentView, open ? -mMaxOffset : 0);
                    mOpenContentView = open ? mContentView : null;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private View findContentView(int x, int y) {
        int position = mListView.pointToPosition(x, y);
        if (position == AbsListView.INVALID_POSITION) {
            return null;
        }
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        View content = row == null ? null : row.findViewById(R.id.contentview);
        return content != null && content.getLayoutParams() instanceof LinearLayout.LayoutParams ? content : null;
    }

    private static void setLeftMargin(View view, int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }
}
