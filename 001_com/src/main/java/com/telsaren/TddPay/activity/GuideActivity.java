/*
 * Shows first-run guide pages in a ViewPager, one full-screen image per entry of pics, with dot
 * indicators taken from the layout and an enter button that appears only on the last page.
 * initData must create the views list before initUI fills it and hands it to the adapter. Swipes
 * reach onPageSelected and dot taps reach onClick, and both end in setCurDot, which keeps exactly
 * one dot disabled to mark the selection. Tapping enter records the app version as the first-enter
 * value, opens the home screen and finishes this activity.
 */
package com.telsaren.TddPay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimelor.util.Util;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.GetCountInfo;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.view.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 应用程序初始引导界面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private ViewPagerAdapter vpAdapter;
	private ViewPager viewPager;
	private ArrayList<View> views;
	private RecordPreferences preferences;

	// 引导页图片资源
	private static final int[] pics = { R.drawable.text_page_guide_1,
			R.drawable.text_page_guide_2, R.drawable.text_page_guide_3,
			R.drawable.text_page_guide_4 };

	// 底部小原点图片
	private ImageView[] points;

	// 记录当前选中位置
	private int currentIndex;
	private Button enter;
	private ImageView skip;
	private String businessLogo = "1001";
	private GetCountInfo getCountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = RecordPreferences.getInstance(this);
		// The empty-string test comes first because equals returns false for a null argument; the
		// second test then catches null, and both cases fall back to a guest user.
		if ("".equals(_global.GetCurrentAccount())
				|| _global.GetCurrentAccount() == null) {
			UserManager.getInstance().setUserToGuest();
		}
		// Passes the channel key, device id and businessLogo, and calls addDownloadRegisterAction
		// each time this activity is created.
		getCountInfo = new GetCountInfo(this, ChannelUtil.getChannelKey(),
				Util.getDeviceId(this), businessLogo);
		getCountInfo.addDownloadRegisterAction();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopVisable(View.GONE);
		setCenterView(R.layout.activity_guide);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// The adapter is built while views is still empty, and the pages added below reach it only
		// through this shared list, so views must already be non-null (created in initData).
		vpAdapter = new ViewPagerAdapter(views);

		// 初始化引导页视图列表
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < pics.length; i++) {
			RelativeLayout layout = new RelativeLayout(this);
			layout.setLayoutParams(lp);
			ImageView iv = new ImageView(this);
			iv.setImageResource(pics[i]);
			iv.setAdjustViewBounds(true);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setId(1);
			layout.addView(iv);

			// enter is overwritten on every pass, so after the loop it refers to the last page's
			// button, which is the one onPageSelected shows or hides; with four pics that is the
			// button inside page index 3.
			enter = new Button(this);
			enter.setBackgroundResource(R.drawable.radio_btn_guide_style_wrap);
			enter.setTextColor(getResources().getColor(R.color.aa1a1a));
			enter.setTextSize(14);
			enter.setGravity(Gravity.CENTER);
			enter.setText("立即体验");
			enter.setVisibility(View.GONE);
			enter.setOnClickListener(onClickListener);
			RelativeLayout.LayoutParams lpEnter = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lpEnter.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lpEnter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The button sits one seventh of the screen height above the bottom, e.g. a 1920 px
			// display gives a 274 px margin.
			lpEnter.bottomMargin = getWindowManager().getDefaultDisplay()
					.getHeight() / 7;
			// If the dimension lookup throws, the height stays WRAP_CONTENT from the constructor.
			try {
				lpEnter.height = (int) getResources().getDimension(
						R.dimen.dp_guide_enter_height);
			} catch (Exception e) {
				e.printStackTrace();
			}

			enter.setId(3);
			enter.setLayoutParams(lpEnter);

			layout.addView(enter);

			views.add(layout);
		}

		viewPager.setAdapter(vpAdapter);
		// 设置滑动监听
		viewPager.setOnPageChangeListener(this);

		initPoint();
	}

	@Override
	protected void initData() {
		super.initData();
		views = new ArrayList<View>();
	}

	/**
	 * 初始化底部小圆点
	 */
	private void initPoint() {
		// The ll container must hold at least pics.length ImageView children in page order.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);

		points = new ImageView[pics.length];

		for (int i = 0; i < pics.length; i++) {
			points[i] = (ImageView) linearLayout.getChildAt(i);
			// 默认都设为未选中
			points[i].setEnabled(true);
			// 给每个小点设置监听
			points[i].setOnClickListener(this);
			// 设置位置tag，方便取出与当前位置对应
			points[i].setTag(i);
		}
		// 设置当面默认的位置
		currentIndex = 0;
		// 设为选中状态
		points[currentIndex].setEnabled(false);
	}

	public View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The clickable extra defaults to true, so the version is recorded unless a caller
			// passes false; WelComeActivity.showGuide compares this stored value with the current
			// version name.
			Intent intent = getIntent();
			if (intent != null)
				if (intent.getBooleanExtra("clickable", true))
					preferences.setFirstEnter(Version
							.getAppVersionName(getApplicationContext()));
			Intent startintent = IntentBuilder.setIntent(null,
					FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.home.HomeActivity", null);
			startActivity(startintent);
			finish();
		}
	};

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
		if (position == pics.length - 1) {
			enter.setVisibility(View.VISIBLE);
		} else {
			enter.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置当前view
	 * 
	 * @param position
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}

		viewPager.setCurrentItem(position);
	}

	/**
	 * 
	 * 这只当前的小圆点
	 * 
	 * @param positon
	 */
	private void setCurDot(int positon) {
		// Out-of-range and repeated positions are ignored; otherwise the new dot is disabled and
		// the old one re-enabled, so one dot stays selected.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}

		points[positon].setEnabled(false);
		points[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	/**
	 * 当前页面按钮点击事件。
	 */

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The tag is the index set in initPoint; if moving the pager fires onPageSelected first,
		// the following setCurDot finds currentIndex already equal and returns.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}
}
