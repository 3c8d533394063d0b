/*
 * Shows one image full screen. initUI reads the "imageUrl" extra and gives it, together with the
 * ImageView, to ImageUtil for loading. Any touch that reaches the activity closes it. It also
 * stores the screen's pixel width and height as floats.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.image.ImageUtil;

/**
 * 大图
 */
public class ImageShowerActivity extends BaseActivity{
	private Intent intent;
	private String imageUrl;
	private Float screenWidth;
	private Float screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.my_imageshower);
		
		ImageView iv_head=(ImageView)findViewById(R.id.iv_head);
		intent=getIntent();
		imageUrl=intent.getStringExtra("imageUrl");
		
		//获得当前屏幕的大小  
		DisplayMetrics metric = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric);  
		screenWidth = (float)metric.widthPixels;  
		screenHeight = (float)metric.heightPixels;  
		
		ImageUtil.getInstance().setImage(this, imageUrl, iv_head);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// finish runs on every touch event, including the first down event, so a single tap closes
		// the screen; the super call only supplies the return value.
		finish();
		return super.onTouchEvent(event);
	}

}
