/*
 * Moves the header's height between 0 and its full height by setting its layout params.
 * onInterceptTouchEvent decides when a vertical drag belongs to the header. onTouchEvent then adds
 * each move's y change to the height and snaps it on release. headerHeight, read once from the
 * laid-out header, bounds every change. state reports a change to the page listener only when it
 * actually changes.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A header (the first child) above content (the other children) that folds away as the content is
 * pushed up and unfolds when it is pulled down while the content is at its top (the listener's
 * giveUpTouchEvent says so). On release the header opens or folds fully, whichever is nearer, and
 * the page state listener hears STATE_EXPANDED or STATE_COLLAPSED.
 */
public class StickyLayout extends LinearLayout {

    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;

    /** Whether the content is at its top, so that a pull down may open the header. */
    public interface OnGiveUpTouchEnventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    public interface OnCheckPageStateListener {
        void checkPageState(int state);
    }

    private OnGiveUpTouchEnventListener onGiveUpTouchEventListener;
    private OnCheckPageStateListener onCheckPageListener;
    private final int touchSlop;
    /**
     * The header's full height. It stays -1 until the first intercepted event reads it from the
     * header, and it is the upper limit in setHeaderHeight.
     */
    private int headerHeight = -1;
    private int state = STATE_EXPANDED;
    private float downY, lastY;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEnventListener listener) {
        this.onGiveUpTouchEventListener = listener;
    }

    public void setOnCheckPageListener(OnCheckPageStateListener listener) {
        this.onCheckPageListener = listener;
    }

    private View header() {
        // A header is used only when there is at least one other child. With a single child every
        // touch path falls back to plain LinearLayout behaviour.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int shownHeight() {
        View header = header();
        // Once setHeaderHeight has run, the params hold the shown height (0 or more). Before that
        // they hold a negative MATCH_PARENT or WRAP_CONTENT constant, and the measured height is
        // used instead.
        return header.getLayoutParams().height >= 0 ? header.getLayoutParams().height : header.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View header = header();
        if (header == null) {
            return false;
        }
        // Read once, before any folding, so later folding does not lower it. A header not yet laid
        // out gives 0 here.
        if (headerHeight < 0) {
            headerHeight = header.getHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop) {
                    return false;
                }
                // Example: headerHeight 300, shown 300, slop 16, finger 20 px up gives fold. A
                // pull down of 20 px unfolds only when the header is partly folded and the
                // listener agrees that the content is at its top.
                boolean fold = dy < 0 && shownHeight() > 0;
                boolean unfold = dy > 0 && shownHeight() < headerHeight && onGiveUpTouchEventListener != null
                        && onGiveUpTouchEventListener.giveUpTouchEvent(ev);
                // Setting lastY at the takeover makes the first move in onTouchEvent add only the
                // change since then, not the slop distance.
                lastY = ev.getY();
                return fold || unfold;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: shown 300, lastY 500, finger now at 480 gives 280; setHeaderHeight
                // clamps the result.
                setHeaderHeight(shownHeight() + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with headerHeight 300: a shown height of 151 opens fully, while 150 or
                // less folds to 0.
                boolean expand = shownHeight() > headerHeight / 2;
                setHeaderHeight(expand ? headerHeight : 0);
                setState(expand ? STATE_EXPANDED : STATE_COLLAPSED);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header().getLayoutParams();
        // Clamped to 0 through headerHeight, so a fast drag can neither invert the header nor
        // stretch it past its full size.
        params.height = Math.max(0, Math.min(headerHeight, height));
        header().setLayoutParams(params);
    }

    private void setState(int newState) {
        // The listener hears only real changes. Because state starts as STATE_EXPANDED, a release
        // that reopens the header fully is not reported.
        if (newState != state) {
            state = newState;
            if (onCheckPageListener != null) {
                onCheckPageListener.checkPageState(state);
            }
        }
    }
}
