/*
 * Shows a message-composing screen with two inflated item rows under layout_item. Tapping the
 * avatar opens UserHome1Activity, and the right button has no action.
 */
package com.telsaren.TddPay.activity.confidant.businessDistrict;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * Description：发送心情
 */
public class SendMsgActivity extends BaseActivity
{
	private ImageView		ivAvatar;
	private LinearLayout	itemLayout;
	private LayoutInflater	mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_confidant_sendmsg);
		setTopText("大摩");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.fs_btn_shape_bg);
		itemLayout = (LinearLayout)findViewById(R.id.layout_item);
		ivAvatar = (ImageView)findViewById(R.id.iv_img);

		mInflater = getLayoutInflater();
		// Two rows are inflated; the separator is hidden on the second, i == 1, so no line follows
		// the last row.
		for (int i = 0; i < 2; i++)
		{
			View view = mInflater.inflate(R.layout.confidant_sendmsg_item, null);
			if (i == 1)
				view.findViewById(R.id.line).setVisibility(View.GONE);
			itemLayout.addView(view);
		}
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		btn_right.setOnClickListener(this);
		ivAvatar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == btn_right)
		{

		}
		else if (v == ivAvatar)
			startToNextActivity(UserHome1Activity.class);
	}
}
