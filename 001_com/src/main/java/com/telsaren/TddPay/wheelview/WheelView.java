/*
 * Overloads setAdapter and addScrollingListener for this package's adapter and listener types, and
 * keeps its own scrolling list beside the parent's. On each scroll start or end the parent's
 * listeners run first, then this list's.
 */
package com.telsaren.TddPay.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker wheel of view.widget.WheelView for this package's adapters and listeners, with a
 * text size that the screen gives.
 */
public class WheelView extends com.telsaren.TddPay.view.widget.WheelView {

    public interface SetTextSizeInterface {
        int setTextSize();
    }

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        String[] texts = new String[adapter == null ? 0 : adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItem(i);
        }
        // setItems keeps the current choice, clamped to the new range.
        setItems(texts);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** The text size in sp that the interface gives. */
    public void setTextSizeInterface(SetTextSizeInterface sizeInterface) {
        // Reads the size once and converts sp to px: 16 sp at scaledDensity 3.0 gives 48 px. Later
        // changes in the interface are not seen.
        setTextSize(sizeInterface.setTextSize() * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void notifyScrollingStarted() {
        super.notifyScrollingStarted();
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    @Override
    protected void notifyScrollingFinished() {
        super.notifyScrollingFinished();
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
