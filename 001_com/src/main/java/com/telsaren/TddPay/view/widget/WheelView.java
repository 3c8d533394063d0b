/*
 * Feeds texts to the platform NumberPicker as its displayed values and keeps a copy to answer
 * getCurrentText. Value changes and scroll states arrive through the listeners set in the
 * constructor and go out to the registered changing and scrolling lists. setCurrentItem reports
 * its own change, because the platform's setValue does not fire the value listener. Subclasses can
 * override the notify methods to reach listeners of their own.
 */
package com.telsaren.TddPay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel on the platform's NumberPicker: shows the texts of a WheelAdapter, reports the
 * chosen index and text, and tells listeners when the choice changes and when a scroll starts and
 * ends.
 */
public class WheelView extends NumberPicker {

    private String[] items = new String[0];
    private boolean cyclic;
    private int visibleItems = 3;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus on the wheel's inner text field, so a tap does not open a keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Only a touch scroll and the idle state are passed on; a fling in between reports
                // nothing.
                if (scrollState == SCROLL_STATE_IDLE) {
                    notifyScrollingFinished();
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    notifyScrollingStarted();
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        // A null adapter gives an empty wheel.
        String[] texts = new String[adapter == null ? 0 : adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItem(i);
        }
        setItems(texts);
    }

    /** Puts new texts on the wheel; the choice stays where it was if it still exists. */
    protected void setItems(String[] texts) {
        // Keeps the old choice but clamps it: at 8 with 5 new texts it becomes 4.
        int current = Math.min(getValue(), Math.max(texts.length - 1, 0));
        items = texts;
        // Cleared first so the platform wheel does not index the old, shorter array while the
        // range changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(texts.length - 1, 0));
        // An empty list shows a single blank row, so value 0 still has a row.
        setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
        setValue(current);
        // Reapplied because a range change resets the platform's wrap setting.
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Rows shown at once; the platform wheel always shows three. */
    public void setVisibleItems(int count) {
        this.visibleItems = count;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        // Compared after setValue because the platform may move the value into range; listeners
        // hear only of a real change.
        if (old != getValue()) {
            notifyChanged(old, getValue());
        }
    }

    /** The chosen text, "" for an empty wheel. */
    public String getCurrentText() {
        // Value indexes items directly, because setItems keeps min at 0 and max at the last text.
        return items.length == 0 ? "" : items[getValue()];
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy, so a listener can add listeners during the call without breaking
        // the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
