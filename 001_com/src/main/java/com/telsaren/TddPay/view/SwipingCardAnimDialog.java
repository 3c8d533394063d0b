/*
 * A cancelable dialog that plays a local GIF of a card swipe in a WebView, with a dismiss area and
 * an underlined link to a tutorial image. onCreate builds the views, wires the click handlers and
 * sets up the WebView in that order, since the later steps use fields the first one fills. Taps on
 * the dismiss area or on the link close the dialog and call mOnCancelListener, and taps on the
 * animation view are swallowed.
 */
package com.telsaren.TddPay.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.log.LogHelper;

public class SwipingCardAnimDialog extends Dialog implements View.OnClickListener {

	protected static final String TAG = "SwipingCardAnimDialog";
	private View v_swiping_card_anim;
	private FrameLayout fl_swiping_card_dismiss;
	private TextView tv_swiping_card_more;
	private WebView wv_swiping_card_anim;

	Context context;
	public static int which_layout;

	/**
	 * Called only from onClick; closing with the back key goes through Dialog's own cancel and
	 * does not reach it.
	 */
	private OnCancelListener mOnCancelListener;

	public interface OnCancelListener {
		public void onCancel();
	}

	public SwipingCardAnimDialog(Context context) {
		// Both shorter constructors apply the DialogStyleSwip theme.
		this(context, R.style.DialogStyleSwip);
		this.context = context;
	}

	public SwipingCardAnimDialog(Context context, OnCancelListener cancelListener) {
		this(context, R.style.DialogStyleSwip);
		this.context = context;
		mOnCancelListener = cancelListener;
	}

	public SwipingCardAnimDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		initWebViewWithLocalGif();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.dialog_swiping_card_anim_layout, null);
		setContentView(view);

		fl_swiping_card_dismiss = (FrameLayout) view.findViewById(R.id.fl_swiping_card_dismiss);
		tv_swiping_card_more = (TextView) view.findViewById(R.id.tv_swiping_card_more);
		tv_swiping_card_more.setText(Html.fromHtml("<u>"
				+ ApplicationContext.getString(R.string.swipe_tutorial) + "</u>"));
		wv_swiping_card_anim = (WebView) view.findViewById(R.id.wv_swiping_card_anim);
		v_swiping_card_anim = view.findViewById(R.id.v_swiping_card_anim);
		// In debug mode the animation view is removed from layout, so it takes no clicks.
		if (Constant.DEBUG_MODEL) {
			v_swiping_card_anim.setVisibility(View.GONE);
		} else {
			v_swiping_card_anim.setVisibility(View.VISIBLE);
		}

		setCancelable(true);
		// Touching outside the dialog does not close it, while the back key still does.
		setCanceledOnTouchOutside(false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewWithLocalGif() {
		wv_swiping_card_anim.setHorizontalScrollBarEnabled(false);
		wv_swiping_card_anim.setVerticalScrollBarEnabled(false);
		wv_swiping_card_anim.setBackgroundColor(Color.WHITE);
		WebSettings settings = wv_swiping_card_anim.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);

		// The GIF is loaded once, half a second after the WebView's first layout pass; the
		// listener removes itself first so that later layouts do not load it again.
		wv_swiping_card_anim.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				wv_swiping_card_anim.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = wv_swiping_card_anim.getWidth();
				int height = wv_swiping_card_anim.getHeight();
				LogHelper.w(TAG, "width:" + width + ";height:" + height);

				ApplicationContext.getUIHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						wv_swiping_card_anim.loadDataWithBaseURL(null,
								"<center><img width=\"100%\" height=\"100%\" " +
										"src='file:///android_asset/pos_anim.gif'></center>",
								"text/html", "utf-8", null);
					}
				}, 500);
			}
		});
	}

	private void initListener() {
		v_swiping_card_anim.setOnClickListener(this);
		fl_swiping_card_dismiss.setOnClickListener(this);
		tv_swiping_card_more.setOnClickListener(this);
	}

	public void onClick(View v) {
		// 点击动画区域不关闭对话框
		if (v == v_swiping_card_anim) {
			return;
		}
		if (v == tv_swiping_card_more) {
			Intent intent = new Intent("com.telsaren.TddPay.activity.total.pay.payment.SimpleImageViewActivity");
			// The link opens an activity by action string, passing the image resource id as
			// "resId"; control then falls through to the code below, so the dialog closes too.
			intent.putExtra("resId", R.drawable.pos_instructions);
			context.startActivity(intent);
		}

		// The cancel listener is called only when the dialog was showing at the time of the click.
		if (isShowing()) {
			dismiss();
			if (mOnCancelListener != null) {
				mOnCancelListener.onCancel();
			}
		}
	}

}
