/*
 * A vertical A–Z-plus-# index strip: onDraw spaces the 27 labels evenly down the view and paints
 * the chosen one in the selected colour, while dispatchTouchEvent maps the finger's y position to
 * a label index, reports each new label to the listener and echoes it in a floating text overlay.
 * The overlay is added to the window manager at construction, apart from the view hierarchy, and
 * stays attached until removeOverlay is called. choose is the state shared between touch handling
 * and drawing.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * 字母侧拉栏组件
 */

public class SideBar extends View {
    // 触摸事件
    private OnTouchLetterChangedListener onTouchLetterChangedListener;

    // 26个字母及#
    public static final String[] TAGS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "#"};

    /**
     * −1 means no label is highlighted; every finger lift or cancel sets it back to −1.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    private TextView txtOverlay;
    private WindowManager windowManager;
    private LayoutInflater layoutInflater;

    private int textSize;
    private int textColor;
    private int selectedColor;
    private boolean showOverlay;
    public static final int TAG_LENGTH = TAGS.length;
    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        textSize = ta.getDimensionPixelSize(R.styleable.SideBar_sidebar_text_size, 15);
        textColor = ta.getColor(R.styleable.SideBar_sidebar_text_color, Color.BLACK);
        selectedColor = ta.getColor(R.styleable.SideBar_sidebar_selected_color, Color.GREEN);
        showOverlay = ta.getBoolean(R.styleable.SideBar_sidebar_show_overlay, false);
        ta.recycle();

        layoutInflater = LayoutInflater.from(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 初始化浮框
        txtOverlay = (TextView) layoutInflater.inflate(R.layout.textoverlay, null);
        txtOverlay.setVisibility(View.INVISIBLE);
        // The overlay is a square of img_width on each side, and it is neither focusable nor
        // touchable, so it never takes focus or touches from the window beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int) context.getResources().getDimension(R.dimen.img_width),
                (int) context.getResources().getDimension(R.dimen.img_width),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(txtOverlay, lp);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a 540 px bar gives 20 px per label, and a 548 px bar also gives 20,
        // leaving the 8 px remainder empty at the bottom.
        int singleHeight = height / TAG_LENGTH;// 获取每一个字母的高度

        for (int i = 0; i < TAG_LENGTH; i++) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            paint.setColor(textColor);
            if (i == choose) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(TAGS[i]) / 2;
            // yPos is the text baseline, placed 3 px below the bottom of the label's slot; with 20
            // px slots "A" is drawn at 23 and "#" at 543.
            float yPos = singleHeight * i + singleHeight + 3;
            canvas.drawText(TAGS[i], xPos, yPos, paint);
            // reset clears the bold flag and colour left by the selected label, which is why
            // anti-aliasing and text size are set again at the top of each pass.
            paint.reset();// 重置画笔
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchLetterChangedListener listener = onTouchLetterChangedListener;
        // The cast truncates toward zero: on a 540 px bar, y = 100 gives 100 / 540 × 27 = 5.0,
        // which is index 5, "F"; a y past the bottom gives 27 or more and is ignored below.
        final int c = (int) (y / getHeight() * TAG_LENGTH);// 点击y坐标所占总高度的比例*TAGS数组的长度就等于点击TAGS中的个数.

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(R.drawable.transparent);
                txtOverlay.setVisibility(View.INVISIBLE);
                // Clearing the choice means a new press on the same label is reported again.
                choose = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(R.drawable.sidebar_background);
                if (showOverlay && txtOverlay.getVisibility() == View.INVISIBLE) {
                    txtOverlay.setVisibility(View.VISIBLE);
                }

                // Only a change of label fires the callback, so moving within one slot reports
                // once; with no listener set, choose and the overlay text stay as they are.
                if (oldChoose != c) {
                    if (listener != null && c >= 0 && c < TAG_LENGTH) {
                        listener.onTouchLetterChanged(TAGS[c]);
                        choose = c;
                        txtOverlay.setText(TAGS[c]);
                        invalidate();
                    }
                }

                break;
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        return true;
    }

    public TextView getTextOverlay() {
        return txtOverlay;
    }

    public void removeOverlay(){
        windowManager.removeView(txtOverlay);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener onTouchLetterChangedListener) {
        this.onTouchLetterChangedListener = onTouchLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchLetterChangedListener {
        public void onTouchLetterChanged(String TAGS);
    }
}
