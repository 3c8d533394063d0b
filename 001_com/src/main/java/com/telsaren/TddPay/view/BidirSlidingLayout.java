package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Content with a menu on each side, both hidden behind it: child 0 is the left menu, child 1 the
 * right menu, child 2 the content. Opening a menu slides the content aside by the menu's width;
 * swiping across a view given to setScrollEvent opens the menu on the side the finger leaves
 * (right menu on a swipe left) or closes the open one.
 */
public class BidirSlidingLayout extends FrameLayout {

    private static final int DURATION = 250;
    private final int touchSlop;
    private boolean leftVisible, rightVisible;

    public BidirSlidingLayout(Context context) {
        this(context, null);
    }

    public BidirSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View leftMenu() {
        return getChildCount() > 2 ? getChildAt(0) : null;
    }

    private View rightMenu() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(2) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (content() != null) {
            leftMenu().setVisibility(INVISIBLE);
            rightMenu().setVisibility(INVISIBLE);
        }
    }

    public boolean isLeftLayoutVisible() {
        return leftVisible;
    }

    public boolean isRightLayoutVisible() {
        return rightVisible;
    }

    public void scrollToLeftMenu() {
        if (content() == null) {
            return;
        }
        leftMenu().setVisibility(VISIBLE);
        rightMenu().setVisibility(INVISIBLE);
        leftVisible = true;
        rightVisible = false;
        content().animate().translationX(leftMenu().getWidth()).setDuration(DURATION);
    }

    public void scrollToRightMenu() {
        if (content() == null) {
            return;
        }
        rightMenu().setVisibility(VISIBLE);
        leftMenu().setVisibility(INVISIBLE);
        rightVisible = true;
        leftVisible = false;
        content().animate().translationX(-rightMenu().getWidth()).setDuration(DURATION);
    }

    public void scrollToContentFromLeftMenu() {
        scrollToContent();
    }

    public void scrollToContentFromRightMenu() {
        scrollToContent();
    }

    private void scrollToContent() {
        leftVisible = false;
        rightVisible = false;
        if (content() == null) {
            return;
        }
        content().animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!leftVisible && !rightVisible) {
                    leftMenu().setVisibility(INVISIBLE);
                    rightMenu().setVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * Lets horizontal swipes across view (a list in the content) open and close the menus; other
     * touches go on to the view as before.
     */
    public void setScrollEvent(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float dx = event.getX() - downX;
                        if (Math.abs(dx) <= 3 * touchSlop || Math.abs(dx) <= Math.abs(event.getY() - downY)) {
                            break;
                        }
                        if (leftVisible || rightVisible) {
                            scrollToContent();
                        } else if (dx < 0) {
                            scrollToRightMenu();
                        } else {
                            scrollToLeftMenu();
                        }
                        break;
                }
                return false;
            }
        });
    }
}
