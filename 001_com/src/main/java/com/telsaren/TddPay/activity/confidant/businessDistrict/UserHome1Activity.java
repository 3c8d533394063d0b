/*
 * Shows a profile screen with two links: tvMore opens UserHome2Activity and the send button opens
 * SendMsgActivity.
 */
package com.telsaren.TddPay.activity.confidant.businessDistrict;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * Description：个人主页
 */
public class UserHome1Activity extends BaseActivity
{
	private Button	btnSendMsg;
	private TextView	tvMore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_userhome1);
		setTopText("大摩");

		tvMore = (TextView)findViewById(R.id.tv_more);
		btnSendMsg = (Button)findViewById(R.id.btn_sendmsg);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		tvMore.setOnClickListener(this);
		btnSendMsg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Both targets are started through startToNextActivity; any other view goes only to the
		// base handler.
		if (v == tvMore)
			startToNextActivity(UserHome2Activity.class);
		else if (v == btnSendMsg)
			startToNextActivity(SendMsgActivity.class);
	}
}
