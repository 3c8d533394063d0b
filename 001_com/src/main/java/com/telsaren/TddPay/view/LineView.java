/*
 * Draws two sets of lines from lists of point maps, each map keyed by the Xpos and Ypos constants.
 * The first list is drawn as separate light-gray segments, one for each pair of points. The second
 * list is drawn as one connected line in the orange color resource. The setters replace a list and
 * ask for a redraw.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.TddPay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineView extends View {


    /*定义两个坐标常量*/
    private final static String X_KEY = "Xpos";
    private final static String Y_KEY = "Ypos";
    /*存储折点坐标数据*/
    private List<Map<String, Float>> mListPoint = new ArrayList<Map<String, Float>>();
    /**
     * Points of the connected orange line; every map needs both keys, or unboxing the missing
     * value throws NullPointerException.
     */
    private List<Map<String, Float>> mListNumPoint = new ArrayList<Map<String, Float>>();
    Paint mPaint = new Paint();
    Paint paintPoint = new Paint();

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are set up again on every draw, so any change made to them from outside is
        // overwritten here.
        mPaint.setColor(Color.LTGRAY);//设置画笔的颜色
        mPaint.setAntiAlias(true);

        paintPoint.setColor(getContext().getResources().getColor(R.color.orange));
        paintPoint.setStrokeWidth(4);
        paintPoint.setStyle(Paint.Style.STROKE);
        /*使用for循环将各个折点连接起来*/
        for (int i = 0; i < mListPoint.size(); i++) {
            // Only odd indexes draw, so points pair up as (0,1), (2,3) and so on. With five
            // points, two segments are drawn and point 4 is ignored.
            if (i > 0&&i%2==1) {

                canvas.drawLine(
                        mListPoint.get(i - 1).get(X_KEY),
                        mListPoint.get(i - 1).get(Y_KEY),
                        mListPoint.get(i).get(X_KEY),
                        mListPoint.get(i).get(Y_KEY),
                        mPaint);
            }
        }

        for (int i = 0; i < mListNumPoint.size(); i++) {
            // Each point from index 1 on is joined to the one before it: n points give n - 1
            // segments, and fewer than two points draw nothing.
            if (i > 0) {
                canvas.drawLine(
                        mListNumPoint.get(i - 1).get(X_KEY),
                        mListNumPoint.get(i - 1).get(Y_KEY),
                        mListNumPoint.get(i).get(X_KEY),
                        mListNumPoint.get(i).get(Y_KEY),
                        paintPoint);
            }
        }
    }

    public void setLinePoint(List<Map<String, Float>> list) {
        // The caller's list itself is kept, not a copy, so later changes to it show up at the next
        // draw.
        this.mListPoint = list;
        invalidate();
    }

    public void setNumPoint(List<Map<String, Float>> list) {
        this.mListNumPoint = list;
        invalidate();
    }
}
