/*
 * Draws a progress ring: a full base ring with a soft shadow, a foreground arc swept clockwise
 * from twelve o'clock in proportion to used over total amount, and, when the arc is neither nearly
 * empty nor nearly full, a dot at each end of the arc. All geometry is fixed once from XML
 * attributes at construction and laid out in a square of side 2 × outRadius anchored at the view's
 * top-left, whatever size the view is measured to. setDegree is the only place progress changes;
 * it stores the sweep in degrees and radians and invalidates, and onDraw reads both.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.log.LogHelper;

public class RingProgressView extends View{
    private static final String TAG = "RingProgressView";
    /**
     * 进度色
     */
    private static final int COLOR_FOREGROUND = Color.parseColor("#4bff82");
    /**
     * 底色
     */
    private static final int COLOR_BACKGROUND = Color.parseColor("#005da4");
    /**
     * 阴影颜色
     */
    private static final int COLOR_SHADOW = Color.parseColor("#33000000");
    /**
     * 画布宽
     */
    private int canvasW;
    /**
     * 画布高
     */
    private int canvasH;
    /**
     * 外半径(px)
     */
    private int outRadius;
    /**
     * 内半径(px)
     */
    private int inRadius;
    /**
     * 圆圈的半径(px)
     */
    private int circleRadius;
    /**
     * 笔画粗细(px)
     */
    private int thickness;
    /**
     * 阴影半径(px)
     */
    private int shadowRadius;
    /**
     * 起始位置组件坐标
     */
    private int[] viewLoc;

    private RectF ovalFrame;

    private Paint ringPaint;
    private Paint circlePaint;

    /**
     * 已消费金额
     */
    private long nUsedAmount;
    private String strUsedAmount;
    /**
     * 筹划总金额
     */
    private long nTotalAmount;
    private String strTotalAmount;
    /**
     * 圆形进度
     */
    private float degree;
    /**
     * 圆形进度(弧度)
     */
    private double radians;

    /**
     * 总额标志
     */
    private boolean isTotalVisible;

    /**
     * 最下面范围（弧度）这个区间内不画小圆，包括两个端点值
     */
    private double downBoundDegree;
    /**
     * 最上面范围（弧度）这个区间内不画小圆，包括两个端点值
     */
    private double upBoundDegree;
    /**
     * 描述标题
     */
    private String title;
    /**
     * 描述信息
     */
    private String desc;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initData(context, attrs);
        initView(context);
        initEvent();
        initAnim();
    }

    private void initData(Context context, AttributeSet attrs) {
        TypedArray tyA = context.
                obtainStyledAttributes(attrs, R.styleable.RingProgressView, 0, 0);
        // The defaults are raw pixel counts used when the attribute is absent, not dp values.
        outRadius = tyA.getDimensionPixelSize(R.styleable.RingProgressView_rpv_out_radius, 448);
        shadowRadius = tyA.getDimensionPixelSize(R.styleable.RingProgressView_rpv_shadow_radius, 10);
        thickness = tyA.getDimensionPixelSize(R.styleable.RingProgressView_rpv_thickness, 32);
        LogHelper.d(TAG, "TypedArray:[outRadius = " + outRadius +
                " ; thickness = " + thickness + " ; shadowRadius = " + shadowRadius + "]");
        tyA.recycle();
        // With the defaults (outRadius 448, thickness 32, shadowRadius 10), circleRadius is 16 and
        // inRadius is 448 − 16 − 10 = 422, which is the radius of the stroke's centre line, so the
        // dots sit on the middle of the ring.
        circleRadius = thickness / 2;
        inRadius = outRadius - circleRadius - shadowRadius;
        // With the defaults the half-window is atan(16 / 422) ≈ 0.0379 rad, so dots are drawn only
        // for sweeps from about 0.0758 rad (≈ 4.3°) up to 2π − 0.0758 rad; outside that range the
        // end dot lies close to the fixed start dot at twelve o'clock.
        double tanDegree = Math.atan((double) circleRadius / inRadius);
        downBoundDegree = tanDegree + tanDegree;
        upBoundDegree = Math.PI * 2 - downBoundDegree;
    }

    private void initView(Context context) {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(thickness);
        ringPaint.setColor(COLOR_BACKGROUND);

        int left = this.getLeft();
        int right = this.getRight();
        int top = this.getTop();
        int bottom = this.getBottom();

        LogHelper.w(TAG, "left:" + left + ";right:" + right +
                ";top:" + top + ";bottom:" + bottom);
        // The oval is inset by circleRadius + shadowRadius on each side of the 2 × outRadius
        // square, so the stroke centre runs at inRadius around (outRadius, outRadius) and the
        // stroke plus its shadow stays inside the square; with the defaults the oval spans 26 to
        // 870 px.
        ovalFrame = new RectF(
                circleRadius + shadowRadius,
                circleRadius + shadowRadius,
                outRadius * 2 - circleRadius - shadowRadius,
                outRadius * 2 - circleRadius - shadowRadius);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(COLOR_FOREGROUND);
    }

    private void initEvent() {}
    private void initAnim() {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvasW = canvas.getWidth();
        canvasH = canvas.getHeight();
        // Arcs are drawn first so that the dots painted afterwards lie on top of the arc ends.
        drawArcs(canvas, degree);
        if (isNeedCircle()) {
            drawCircles(canvas);
        }
    }

    private void drawArcs(Canvas canvas, float degree) {
        // 背景
        ringPaint.setColor(COLOR_BACKGROUND);
        // The shadow applies only to the base ring; the paint is shared, so the foreground step
        // below clears it with radius 0 or the foreground arc would carry it too.
        ringPaint.setShadowLayer(shadowRadius, 0, 0, COLOR_SHADOW);
        // Start angle −90 is twelve o'clock, and a positive sweep runs clockwise on the y-down
        // canvas, which the dot maths in drawCircles follows.
        canvas.drawArc(ovalFrame, -90, 360, false, ringPaint);
        // 前景
        ringPaint.setColor(COLOR_FOREGROUND);
        ringPaint.setShadowLayer(0, 0, 0, COLOR_SHADOW);
        canvas.drawArc(ovalFrame, -90, degree, false, ringPaint);
    }

    private boolean isNeedCircle() {
        // Radians are compared with bounds that were also computed in radians; both ends are
        // inclusive, and a zero sweep falls below the lower bound, so it draws no dots.
        return radians >= downBoundDegree && radians <= upBoundDegree;
    }

    private void drawCircles(Canvas canvas) {
        double circleX = 0d;
        double circleY = 0d;
        double sinOrCos = 0d;
        // Each branch reduces the arc end angle to within one quarter turn and places the dot on a
        // circle of radius inRadius around (outRadius, outRadius), with x growing rightward and y
        // downward. Example with defaults and degree 90: x = 448 + 422 × sin 90° = 870, y = 448 −
        // 422 × cos 90° = 448, the three o'clock point.
        if (degree <= 90) {
            /**
             * 第一情况
             */
            sinOrCos = inRadius * Math.sin(Math.toRadians(degree));
            circleX = outRadius + sinOrCos;
            sinOrCos = inRadius * Math.cos(Math.toRadians(degree));
            circleY = outRadius - sinOrCos;
        } else if (degree > 90 && degree <= 180) {
            /**
             * 第二情况
             */
            sinOrCos = inRadius * Math.cos(Math.toRadians(degree - 90));
            circleX = outRadius + sinOrCos;
            sinOrCos = inRadius * Math.sin(Math.toRadians(degree - 90));
            circleY = outRadius + sinOrCos;
        } else if (degree > 180 && degree <= 270) {
            /**
             * 第三情况
             */
            sinOrCos = inRadius * Math.sin(Math.toRadians(degree - 180));
            circleX = outRadius - sinOrCos;
            sinOrCos = inRadius * Math.cos(Math.toRadians(degree - 180));
            circleY = outRadius + sinOrCos;
        } else if (degree > 270 && degree <= 360) {
            /**
             * 第四情况
             */
            sinOrCos = inRadius * Math.cos(Math.toRadians(degree - 270));
            circleX = outRadius - sinOrCos;
            sinOrCos = inRadius * Math.sin(Math.toRadians(degree - 270));
            circleY = outRadius - sinOrCos;
        }
        canvas.drawCircle((float) circleX, (float) circleY, circleRadius, circlePaint);
        // The second dot is fixed at twelve o'clock, at y = shadowRadius + circleRadius, giving
        // the arc a rounded start.
        canvas.drawCircle(outRadius, shadowRadius + circleRadius, circleRadius, circlePaint);
    }

    public void setDegree(String usedAmout, String totalAmount) {
        // Both strings must parse as longs, or Long.parseLong throws NumberFormatException before
        // any state changes.
        this.nUsedAmount = Long.parseLong(usedAmout);
        this.nTotalAmount = Long.parseLong(totalAmount);
        // The product is computed in float. Example: used 250 and total 1000 give 360 × 250 / 1000
        // = 90°, that is π/2 rad. A used amount above the total, or a positive used amount over a
        // zero total (float division gives infinity), is clamped to a full 360° ring.
        this.degree = 360L * this.nUsedAmount * 1.0f / this.nTotalAmount;
        if (this.degree > 360) {
            this.degree = 360;
        }
        this.radians = Math.toRadians(this.degree);
        invalidate();
    }

    @Deprecated
    private void setFrame() {
        int left = this.getLeft();
        int right = this.getRight();
        int top = this.getTop();
        int bottom = this.getBottom();
        LogHelper.w(TAG, "left:" + left + ";right:" + right +
                ";top:" + top + ";bottom:" + bottom);
        ovalFrame = new RectF(
                left + circleRadius,
                top + circleRadius,
                right - circleRadius,
                bottom - circleRadius);
    }

    @Deprecated
    private void drawTextDescs(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawText("画圆：", 0, 10, paint);
    }
}
