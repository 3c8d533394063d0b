/*
 * Shows a message detail screen with a fixed title, text and image, and a share button that slides
 * a popup up from the bottom. The popup's send-to-friend action opens SelectContactActivity. The
 * popup is built once in initUI and is closed again in onResume whenever it is still open.
 */
package com.telsaren.TddPay.activity.confidant;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

public class MsgDetailActivity extends BaseActivity {
	private ImageView ivImg,ivSend2Friend,ivShare2Friend;
	private TextView tvInfo;
	private LayoutInflater mInflater;
	private PopupWindow mWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_confidant_msgdetail);
		setTopText("如果相机焦点对不准");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_share_bg);
		ivImg=(ImageView)findViewById(R.id.iv_img);
		tvInfo=(TextView)findViewById(R.id.tv_info);
		tvInfo.setText("相机的自动对焦相机的自动对焦相机的自动对焦" +
				"相机的自动对焦相机的自动对焦相机的自动对焦相机的自动对焦" +
				"相机的自动对焦相机的自动对焦相机的自动对焦相机的自动对焦" +
				"相机的自动对焦相机的自动对焦相机的自动对焦相机的自动对焦相机的自动对焦相机的自动对焦相机的自动对焦");
		mInflater=getLayoutInflater();
		View view=mInflater.inflate(R.layout.pop_share, null);
		ivSend2Friend=(ImageView)view.findViewById(R.id.iv_send2friend);
		ivShare2Friend=(ImageView)view.findViewById(R.id.iv_share2friend);
		// Full width and content height, so the share popup stretches across the bottom edge when
		// shown.
		mWindow=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a tap outside the popup close
		// it. Focusable lets it receive key events such as Back.
		mWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		mWindow.setOutsideTouchable(true);
		mWindow.setAnimationStyle(R.style.popShare);
		mWindow.setFocusable(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The popup may still be open after returning from the contact picker, so it is closed on
		// every resume.
		if(mWindow.isShowing()){
			mWindow.dismiss();
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		ivImg.setOnClickListener(this);
		ivSend2Friend.setOnClickListener(this);
		ivShare2Friend.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view==btn_right){
			mWindow.showAtLocation(MsgDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}else if(view==ivImg){
			
		}else if(view==ivSend2Friend){
			startToNextActivity(SelectContactActivity.class);
		}else if(view==ivShare2Friend){
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
