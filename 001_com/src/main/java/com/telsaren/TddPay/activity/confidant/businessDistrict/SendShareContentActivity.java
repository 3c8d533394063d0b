/*
 * Shows a share-composing screen whose right button is styled as a white "send" text button.
 * Tapping tvRange toggles its tag between "open" and "close" and swaps its background. The send
 * button and tvRemind have click listeners but no action.
 */
package com.telsaren.TddPay.activity.confidant.businessDistrict;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * <p>Description  ：分公开</p>
 */
public class SendShareContentActivity extends BaseActivity
{
	private EditText	etSay;
	private ImageView	ivAvatar;
	private TextView	tvInfo, tvRange, tvRemind;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_confidant_sendmsg2);
		// The right button's background is made transparent and it gets white text, so it shows as
		// a plain text button.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.transparent);
		btn_right.setText(R.string.send);
		btn_right.setTextColor(Color.WHITE);

		etSay = (EditText)findViewById(R.id.et_say);
		ivAvatar = (ImageView)findViewById(R.id.iv_avatar);
		tvInfo = (TextView)findViewById(R.id.tv_info);
		tvRange = (TextView)findViewById(R.id.tv_range);
		tvRemind = (TextView)findViewById(R.id.tv_remind);

		tvInfo.setText("如果焦点对不准");
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		btn_right.setOnClickListener(this);
		tvRange.setOnClickListener(this);
		tvRemind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == btn_right)
		{

		}
		else if (v == tvRange)
		{
			// The tag is cast to String; if it is neither "open" nor "close", for example null,
			// the tap changes nothing.
			String tab = (String)tvRange.getTag();
			if ("open".equals(tab))
			{
				tvRange.setTag("close");
				tvRange.setBackgroundResource(R.drawable.btn_sec_hand);
			}
			else if ("close".equals(tab))
			{
				tvRange.setTag("open");
				tvRange.setBackgroundResource(R.drawable.btn_new);
			}
		}
	}
}
