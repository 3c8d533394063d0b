/*
 * A two-state switch built from an inflated layout: the inner layout holds a knob TextView, and
 * changeStatus sets the whole look in one place, namely the outer background, the inner layout's
 * size, the knob's left or right gravity, and its text, colour and background. A touch listener on
 * the inner layout consumes each press, so the click listener runs only when onTouch calls
 * performClick on a short touch. Both the swipe path and the tap path flip on and notify
 * onChangedListener, while setCheck changes the state without notifying.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * 此控件可以设置字体的大小,颜色，背景图片,在布局文件内可能配置
 */
public class SlipButton extends LinearLayout implements View.OnTouchListener {

    private static final String TAG = SlipButton.class.getSimpleName();

	private Context mContext;
	private LinearLayout layout;
	private TextView tvSwitcher;


	/**
	 * 开按钮
	 */
	private String onText;
	/**
	 * 关按钮
	 */
	private String offText;
	/**
	 * 按钮文字颜色
	 */
	private int onColor, offColor;
	/**
	 * 文字大小
	 */
	private int textSize;
	/**
	 * 开关背景图片
	 */
	private Drawable bgOn, bgOff;
	/**
	 * 拉动的点的背景图片
	 */
	private Drawable switcherOnBg, switcherOffBg;
	
	/**
	 * Holds the x of the last press on the inner layout, compared with NowX at release in onTouch.
	 */
	private float DownX;
	private float NowX;

	// 点击监听
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SlipButton.this.changeStatus(!on);
			// 回调返回监听
			if (onChangedListener != null) {
				onChangedListener.onChanged(SlipButton.this, on);
			}
		}
	};
	/**
	 * Written only by changeStatus.
	 */
	private boolean on;
	/**
	 * The origin x for scrollBy's next drag step.
	 */
	private float touchX;
	private OnChangedListener onChangedListener;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	// 初始化View
	private void initView(AttributeSet attrs) {
		mContext = getContext();
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.slipbutton, this);

		layout = (LinearLayout) findViewById(R.id.layout);
		tvSwitcher = (TextView) findViewById(R.id.tv_switcher);

		layout.setOnClickListener(onClickListener);
		layout.setOnTouchListener(this);

		// Without attributes (a switch made in code) no texts or colors are read; changeStatus
		// needs bgOn and bgOff, so the toggle backgrounds the layouts give it are loaded and the
		// switch starts off.
		if (attrs == null) {
			bgOn = getResources().getDrawable(R.drawable.ic_ios_style_toggle_on);
			bgOff = getResources().getDrawable(R.drawable.ic_ios_style_toggle_off);
			changeStatus(false);
			return;
		}

		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SlipButton);

		onText = a.getString(R.styleable.SlipButton_slip_on_text);
		offText = a.getString(R.styleable.SlipButton_slip_off_text);
		onColor = a.getColor(R.styleable.SlipButton_slip_on_color, Color.GREEN);
		offColor = a.getColor(R.styleable.SlipButton_slip_off_color, Color.GRAY);
		// Default text size 14 px.
		textSize = a.getDimensionPixelSize(R.styleable.SlipButton_slip_text_size, 14);

		bgOn = a.getDrawable(R.styleable.SlipButton_slip_on_background);
		bgOff = a.getDrawable(R.styleable.SlipButton_slip_off_background);
		switcherOnBg = a.getDrawable(R.styleable.SlipButton_slip_switcher_on_background);
		switcherOffBg = a.getDrawable(R.styleable.SlipButton_slip_switcher_off_background);
		// The switch starts off unless slip_checked is set.
		boolean status = a.getBoolean(R.styleable.SlipButton_slip_checked, false);

		// The pixel size goes straight to the paint, so TextView's own sp scaling is not applied
		// on top of it.
		tvSwitcher.getPaint().setTextSize(textSize);

		// changeStatus runs only after every attribute is read, because it uses the texts, colours
		// and both backgrounds; slip_on_background and slip_off_background must both be set, since
		// it reads their intrinsic size.
		changeStatus(status);

		a.recycle();
	}

	private void changeStatus(boolean status) {
		this.on = status;
		if (on) {
			// The inner layout is resized to the chosen background's intrinsic size, and the cast
			// takes its layout params to be LinearLayout.LayoutParams; gravity RIGHT or LEFT then
			// moves the knob to the on end or the off end. Example: a 100 × 40 px off image makes
			// the inner layout 100 × 40 with the knob at its left.
			int width = bgOn.getIntrinsicWidth();
			int height = bgOn.getIntrinsicHeight();

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			layout.setLayoutParams(layoutParams);
			layout.setGravity(Gravity.RIGHT);

			this.setBackgroundDrawable(bgOn);

			tvSwitcher.setText(onText);
			tvSwitcher.setTextColor(onColor);
			tvSwitcher.setBackgroundDrawable(switcherOnBg);
		} else {
			int width = bgOff.getIntrinsicWidth();
			int height = bgOff.getIntrinsicHeight();

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			layout.setLayoutParams(layoutParams);
			layout.setGravity(Gravity.LEFT);

			this.setBackgroundDrawable(bgOff);

			tvSwitcher.setText(offText);
			tvSwitcher.setTextColor(offColor);
			tvSwitcher.setBackgroundDrawable(switcherOffBg);
		}

	}

    /**
     * 验证是否在有效的控制范围内
     */
    private boolean validatePoint(MotionEvent ev) {
        boolean flag = false;
        float x = ev.getX();
        float y = ev.getY();
        // Bounds are inclusive and in this view's own coordinates, so a point exactly on an edge
        // still counts as inside.
        if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
            flag = true;
        }
        System.out.println(TAG + " validatePoint flag:" + flag);
		return flag;
	}


	/**
	 * 手动滑
	 */
    private void scrollBy(MotionEvent event) {

        // Leaving the view ends the drag, and the knob snaps to whichever half it is nearer to.
        if (!validatePoint(event)) {
            smoothScrollTo();
        } else {
            // 获取变化位移
            int offsetX = Math.round(event.getX() - touchX);
            int left = tvSwitcher.getLeft() + offsetX;
            int right = tvSwitcher.getRight() + offsetX;
            if (left < 0) {
				// 左极限位置
				left = 0;
                right = tvSwitcher.getWidth();
            }
            if (right > getWidth()) {
				// 右极限位置
                left = getWidth() - tvSwitcher.getWidth();
				right = getWidth();
			}

            // 开关的X,Y坐标
            tvSwitcher.layout(left, tvSwitcher.getTop(), right, tvSwitcher.getBottom());
            // 重置x坐标
            touchX = event.getX();
        }
    }
    
	private void smoothScrollTo() {
		// 开关的中心x坐标
        int destI = tvSwitcher.getLeft() + tvSwitcher.getWidth() / 2;
		if (destI <= getWidth() / 2) {
			changeStatus(false);
		} else {
			changeStatus(true);
		}

		// 回调OnChange方法
		if (onChangedListener != null) {
			onChangedListener.onChanged(SlipButton.this, on);
		}
	}

	/**
	 * 监听变化
	 * 
	 * @param onChangedListener
	 */
	public void setOnChangedListener(OnChangedListener onChangedListener) {
		this.onChangedListener = onChangedListener;
	}

	public void setCheck(boolean status) {
		changeStatus(status);
	}

	public boolean getChecked() {
		return on;
	}

	/**
	 * 监听滑动的接口
	 */
	public interface OnChangedListener {

		/**
		 * 滑动的监听方式
		 * 
		 * @param slipButton
		 * @param isOn
		 */
        void onChanged(SlipButton slipButton, boolean isOn);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the press x is kept; moves are not tracked, so the swipe decision uses just the
			// press and release points.
			DownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			NowX = event.getX();
			// A swipe counts only if the finger moves more than 10 px between down and up; it
			// toggles whatever the direction, and shorter touches are taps for the click listener.
			if (Math.abs(DownX - NowX) > 10) {
				this.changeStatus(!on);
				if (onChangedListener != null) {
					onChangedListener.onChanged(SlipButton.this, on);
				}
			} else {
				v.performClick();
			}
			break;
		}
		return true;
	}

}
