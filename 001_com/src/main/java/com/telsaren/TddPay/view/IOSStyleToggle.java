/*
 * A clickable on/off toggle drawn only by swapping its background drawable. Each click flips the
 * state, and both clicks and setOn go through updateState. updateState picks the drawable and then
 * tells the registered listener.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.TddPay.library.R;

public class IOSStyleToggle extends View implements View.OnClickListener {
    private static final String TAG = "IOSStyleToggle";

    private Drawable mOnSrc;
    private Drawable mOffSrc;
    /**
     * Starts from the is_on attribute, which is false when it is absent.
     */
    private boolean mIsOn;

    private OnStateChangedListener mOnStateChangedListener;

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    /**
     * updateState runs even when the value does not change, so the listener is called on every
     * setOn.
     */
    public void setOn(boolean on) {
        mIsOn = on;
        updateState();
    }

    public boolean isOn() {
        return mIsOn;
    }

    public IOSStyleToggle(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData(context, attrs);
        // The listener is still null during construction, so the first updateState only sets the
        // background.
        init(context);
    }

    private void initData(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IOSStyleToggle,
                0, 0);
        mOnSrc = a.getDrawable(R.styleable.IOSStyleToggle_on_src);
        mOffSrc = a.getDrawable(R.styleable.IOSStyleToggle_off_src);
        mIsOn = a.getBoolean(R.styleable.IOSStyleToggle_is_on, false);
        a.recycle();
    }

    private void init(Context context) {
        updateState();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mIsOn = !mIsOn;
        updateState();
    }

    /**
     * If on_src or off_src was not given in the XML, the view falls back to the library's built-in
     * toggle drawables.
     */
    private void updateState() {
        if (mIsOn){
            if (null == mOnSrc) {
                setBackgroundResource(R.drawable.ic_ios_style_toggle_on);
            } else {
                setBackgroundDrawable(mOnSrc);
            }
        } else {
            if (null == mOffSrc) {
                setBackgroundResource(R.drawable.ic_ios_style_toggle_off);
            } else {
                setBackgroundDrawable(mOffSrc);
            }
        }

        // The listener is called after the background has changed, with the new state.
        if (null != mOnStateChangedListener) {
            mOnStateChangedListener.onStateChanged(mIsOn);
        }
    }


    public interface OnStateChangedListener {

        /**
         * on change
         *
         * @param on
         */
        public void onStateChanged(boolean on);
    }
}
