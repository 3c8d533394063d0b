/*
 * Draws a progress mask over the image. A translucent dark rounded layer covers the top part and
 * shrinks as progress rises, with a percentage label below the centre. setProgress stores the
 * value and asks for a redraw, and onDraw derives every shape from the stored progress and the
 * current size.
 */
package com.telsaren.TddPay.view.Imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProcessImageView extends ImageView{
	private int progress=0;
	private Paint mPaint;

	public ProcessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProcessImageView(Context context) {
		super(context);
		initView(context);
	}

	public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		mPaint = new Paint();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#50000000"));
		// The mask height is height minus height*progress/100, using integer math with the
		// multiply first. For height 200 and progress 25 that is 200-50=150, so the top 150 px
		// stay darkened.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()-(getHeight()*progress/100)), 16,16, mPaint);
		mPaint.setColor(Color.parseColor("#00000000"));
		canvas.drawRoundRect(new RectF(0, getHeight()-(getHeight()*progress/100), getWidth(), getHeight()), 16,16, mPaint);
		// 设置文字
		mPaint.setTextSize(18);
		mPaint.setColor(Color.parseColor("#FFFFFF"));
		mPaint.setStrokeWidth(2);

		Rect rect = new Rect();
		// Measuring "100%" fixes the label's left edge, so it does not shift as the digit count
		// changes. The label is drawn only for progress 0 to 99.
		String text="100%";
		if(progress>=0 && progress<100){
			mPaint.getTextBounds(text, 0, text.length(), rect);
			canvas.drawText(progress+"%", getWidth() / 2 - rect.width() / 2, getHeight()/2+40, mPaint);
		}else{
			canvas.drawText("", 0, 0, mPaint);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}




}
