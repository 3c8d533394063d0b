/*
 * Draws a row of password boxes and fills them with dots as characters arrive, either from a
 * KeyboardView through onKey or directly through add, delete and clear. Entered characters live in
 * charList, and each change calls invalidate so that onDraw paints one dot per character over box
 * rectangles computed in advance. When the count-th character arrives, the listener receives the
 * joined string and the list is emptied for the next entry. While isFilled is true, add ignores
 * input until clear or delete resets the flag.
 */
package com.telsaren.TddPay.view.widget.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.TddPay.library.R;

import java.util.ArrayList;

/**
 * 输入密码框
 *
 *
 */
public class PasswordView extends View implements IPasswordView, KeyboardView.OnKeyboardActionListener {
    /**
     * Entered characters in order. add keeps the size below count between calls, so the xList
     * lookups in onDraw stay in range.
     */
    private ArrayList<Character> charList;
    private Paint backPaint;
    private Paint forePaint;
    private Paint pwdPaint;

    private int width;
    private int height;

    /**
     * One rectangle per box, computed once from count, size and padding.
     */
    private ArrayList<RectF> rectFs;
    private RectF rectFBg;

    /* 边界宽度 */
    private int padding;
    /* 格子背景 */
    private int backColor;
    /* 格子前景 */
    private int foreColor;
    /* 几位密码 */
    private int count;
    /* 边长 */
    private int size;
    /* 密码点的坐标 */
    private ArrayList<Float> xList;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordView, 0, 0);
        count = a.getInt(R.styleable.PasswordView_pwd_count, 6);
        size = a.getDimensionPixelOffset(R.styleable.PasswordView_pwd_size, 100);
        padding = a.getDimensionPixelOffset(R.styleable.PasswordView_pwd_padding, 2);
        backColor = a.getColor(R.styleable.PasswordView_pwd_background, Color.parseColor("#dbdbdb"));
        foreColor = a.getColor(R.styleable.PasswordView_pwd_foreground, Color.WHITE);
        a.recycle();

        // Boxes of side size, with padding before each box and after the last: count 6, size 100
        // and padding 2 give 7 × 102 - 100 = 614 wide by 104 high.
        width = (count + 1) * (size + padding) - size;
        height = size + padding * 2;

        rectFBg = new RectF(0, 0, width, height);
        rectFs = new ArrayList<>(count);
        xList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // In that example, box i spans x from 102i + 2 to 102(i + 1), so it is 100 wide, and
            // its dot centre is at 50 + 102i + 2.
            rectFs.add(new RectF((size + padding) * i + padding, padding, (i + 1) * (size + padding), size + padding));
            xList.add(size * 0.5f + (size + padding) * i + padding);
        }
        charList = new ArrayList<>(count);
        backPaint = new Paint();
        backPaint.setColor(backColor);
        forePaint = new Paint();
        forePaint.setColor(foreColor);
        pwdPaint = new Paint();
        pwdPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The fixed size from initData replaces whatever the parent offers.
        setMeasuredDimension(width, height);
    }

    /**
     * When true, add drops input. Nothing in this class sets it to true; clear and delete reset
     * it.
     */
    private boolean isFilled = false;

    @Override
    public synchronized void clear() {
        setFilled(false);
        charList.clear();
        invalidate();
    }

    @Override
    public synchronized void delete() {
        setFilled(false);
        // Deleting from an empty list changes nothing but still resets isFilled.
        if (charList.size() > 0) {
            charList.remove(charList.size() - 1);
            invalidate();
        }
    }

    public synchronized boolean isFilled() {
        return isFilled;
    }

    public synchronized void setFilled(boolean filled) {
        isFilled = filled;
    }

    @Override
    public synchronized void add(char input) {
        if (!isFilled()) {
            charList.add(input);
            invalidate();
            // The listener gets the full password before the list is cleared. The clear happens in
            // the same call, so the redraw queued by invalidate shows empty boxes.
            if (charList.size() == count) {
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete(getPassword());
                }
                charList.clear();
            }
        }
    }

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private OnCompleteListener onCompleteListener;

    @Override
    public String getPassword() {
        // Joins the characters in the order they were entered. Right after a completed entry this
        // is an empty string.
        StringBuilder sb = new StringBuilder(charList.size());
        for (Character c : charList) {
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rectFBg, backPaint);
        for (RectF rectF : rectFs) {
            canvas.drawRect(rectF, forePaint);
        }
        for (int i = 0; i < charList.size(); i++) {
            // The dot radius is size / 8 in integer division, which is 12 for a size of 100, and
            // the dot is centred at mid-height.
            canvas.drawCircle(xList.get(i), size * 0.5f + padding, size / 8, pwdPaint);
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // KEYCODE_DELETE deletes, KEYCODE_MODE_CHANGE is ignored, and every other code
        // is entered as a char.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            delete();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {

        } else {
            // The key code is cast straight to a char, so code 49 gives '1'.
            add((char) primaryCode);
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
