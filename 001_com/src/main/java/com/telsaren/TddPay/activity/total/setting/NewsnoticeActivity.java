/*
 * Notification settings screen. Tapping a row flips that row's checkbox, and the background switch
 * slides the quiet-time panel in or out. The function switch opens a pattern picker with request
 * code 100, and the start and end rows open a time picker with codes 200 and 300, setting the
 * static count to 1 or 2 first. onActivityResult writes the chosen pattern or time into the
 * matching label. While the activity lives, it listens for an "ExitApp" broadcast that closes it.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.view.SlipButton;

/**
 *描述:消息通知界面</br>
 */
public class NewsnoticeActivity extends BaseActivity implements View.OnClickListener
{
	/* 接收到款消息 */
	private RelativeLayout rel_receiving_message;
	/* 接收交易消息 */
	private RelativeLayout rel_receiving_transaction;
	/* 声音 */
	private RelativeLayout rel_sound;
	/* 震动开关 */
	private RelativeLayout rel_vibration;
	/* 小区更新 */
	private RelativeLayout rel_commercial_update;
	//时间选择
	private RelativeLayout rel_start;
	private RelativeLayout rel_end;
	//开关
	private SlipButton slipbtn_background_news;
	private SlipButton slipbtn_function_news;
	//时间
	private LinearLayout lay_time;
	private TextView tv_starttime;
	private TextView tv_endtime;
	private String starttime;
	private String endtime;
	//接收到款消息
	private CheckBox cbo_receiving_message;
	//接收交易消息
	private CheckBox cbo_receiving_transaction;
	//声音
	private CheckBox cbo_sound;
	//震动
	private CheckBox cbo_vibration;
	//小区更新
	private CheckBox cbo_commercial_update;

	private ReceivePayMoney rpmoney;
	//模式
	private String function;
	private TextView tv_function_news;
	/**
	 * Static, so it is shared by all instances. It is set to 1 (start) or 2 (end) just before the
	 * time picker is launched, and so reflects the last time row tapped.
	 */
	public static int count=0;
	/** Whether broadcastReceiver is currently registered. */
	private boolean receiverRegistered = false;
	private SlipButton.OnChangedListener onChangedListener = new SlipButton.OnChangedListener()
	{
		@Override
		public void onChanged(SlipButton slipButton, boolean on)
		{
			// Switching on plays translate_out and shows the time panel; switching off plays
			// translate_in and hides it. Visibility is set right after the animation starts.
			if (on)
			{
				Animation animations = AnimationUtils.loadAnimation(NewsnoticeActivity.this, R.anim.translate_out);
				lay_time.startAnimation(animations);
				lay_time.setVisibility(View.VISIBLE);
			}
			else
			{
				Animation animation = AnimationUtils.loadAnimation(NewsnoticeActivity.this, R.anim.translate_in);
				lay_time.startAnimation(animation);
				lay_time.setVisibility(View.GONE);
			}
		}
	};
	private SlipButton.OnChangedListener onChangedListeners = new SlipButton.OnChangedListener()
	{
		@Override
		public void onChanged(SlipButton slipButton, boolean on)
		{
			// Turning the switch on asks for a pattern through request 100, answered in
			// onActivityResult. Turning it off only hides the pattern label.
			if (on)
			{
				startToNextActivityForResult(SelectPatternActivity.class, 100,
						new DataPacket[] {});
			}
			else
			{
				tv_function_news.setVisibility(View.GONE);
			}
		}
	};
	/* *********************** LIFE CYCLE *************************** */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	/* *********************** OVERRIDE *************************** */
	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_newsnotice);
		setTopText(R.string.newsnotice);
		btn_left.setVisibility(View.VISIBLE);
		//接收到款消息
		cbo_receiving_message=(CheckBox)findViewById(R.id.cbo_receiving_message);
		//接收交易消息
		cbo_receiving_transaction=(CheckBox)findViewById(R.id.cbo_receiving_transaction);
		//声音
		cbo_sound=(CheckBox)findViewById(R.id.cbo_sound);
		//震动
		cbo_vibration=(CheckBox)findViewById(R.id.cbo_vibration);
		//小区更新
		cbo_commercial_update=(CheckBox)findViewById(R.id.cbo_commercial_update);
		//布局
		rel_receiving_message=(RelativeLayout)findViewById(R.id.rel_receiving_message);
		rel_receiving_transaction=(RelativeLayout)findViewById(R.id.rel_receiving_transaction);
		rel_sound=(RelativeLayout)findViewById(R.id.rel_sound);
		rel_vibration=(RelativeLayout)findViewById(R.id.rel_vibration);
		rel_commercial_update=(RelativeLayout)findViewById(R.id.rel_commercial_update);
		//开关
		slipbtn_background_news= (SlipButton) findViewById(R.id.slipbtn_background_news);
		slipbtn_function_news = (SlipButton) findViewById(R.id.slipbtn_function_news);
		//时间
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_function_news=(TextView) findViewById(R.id.tv_function_news);
		//布局
		lay_time = (LinearLayout) findViewById(R.id.lay_time);
		rel_end = (RelativeLayout) findViewById(R.id.rel_end);
		rel_start = (RelativeLayout) findViewById(R.id.rel_start);
		
		rel_receiving_message.setOnClickListener(this);
		rel_receiving_transaction.setOnClickListener(this);
		rel_sound.setOnClickListener(this);
		rel_vibration.setOnClickListener(this);
		rel_commercial_update.setOnClickListener(this);
		rel_end.setOnClickListener(this);
		rel_start.setOnClickListener(this);
		slipbtn_background_news.setOnChangedListener(onChangedListener);
		slipbtn_function_news.setOnChangedListener(onChangedListeners);
	}

	//页面返回时间
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored entirely. If the pattern picker is backed out of, the
		// switch stays on and the label is unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				//模式
				case 100:
					String pattern = data.getStringExtra("pattern");
					// An empty pattern turns the switch back off, so it is not left on with no
					// pattern shown.
					if (TextUtils.isEmpty(pattern)){
						tv_function_news.setVisibility(View.GONE);
						slipbtn_function_news.setCheck(false);
					}else{
						tv_function_news.setVisibility(View.VISIBLE);
						tv_function_news.setText(pattern);
					}
					break;
				case 200:
					// Joins the trimmed hour and minute extras, for example "08 " and "30" become
					// "08:30". If both are blank the result is ":", which is rejected and leaves
					// the previous start time on screen.
					starttime = data.getStringExtra("hh").trim() + ":" + data.getStringExtra("mm").trim();
					if (!TextUtils.isEmpty(starttime) && !starttime.equals(":"))
					{
						tv_starttime.setText(starttime);
					}
					break;
				case 300:
					// Same rule as the start time: a bare ":" is discarded and the old end time
					// stays.
					endtime = data.getStringExtra("hh").trim() + ":" + data.getStringExtra("mm").trim();
					if (!TextUtils.isEmpty(endtime) && !endtime.equals(":"))
					{
						tv_endtime.setText(endtime);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		// Matching on the view id lets a tap anywhere on a row flip that row's checkbox.
		if (id == R.id.rel_receiving_message)
		{
			getCheck(cbo_receiving_message);
		}
		else if (id == R.id.rel_receiving_transaction)
		{
			getCheck(cbo_receiving_transaction);
		}
		else if (id == R.id.rel_sound)
		{
			getCheck(cbo_sound);
		}
		else if (id == R.id.rel_vibration)
		{
			getCheck(cbo_vibration);
		}
		else if (id == R.id.rel_commercial_update)
		{
			getCheck(cbo_commercial_update);
		}
		else if (id == R.id.rel_end)
		{
			// count is set before the picker starts, so it is in place when the picker opens.
			count=2;
			startToNextActivityForResult(SelectTimeActivity.class, 300, new DataPacket[] {});
		}
		else if (id == R.id.rel_start)
		{
			count=1;
			startToNextActivityForResult(SelectTimeActivity.class, 200, new DataPacket[] {});
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Only the "ExitApp" action is listened for.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ExitApp");
		if (!receiverRegistered)
		{
			registerReceiver(broadcastReceiver, intentFilter);
			receiverRegistered = true;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (receiverRegistered)
		{
			unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}
	/** 注销该activity，当前配置为接受从上层页面传下来的exitApp的注销 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Any matching broadcast closes this screen, whatever extras it carries.
			finish();
		}
	};
	/**
	 * Flips the checkbox: a checked box becomes unchecked and an unchecked box becomes checked.
	 * The change goes through setChecked, so any listener on the box is notified.
	 */
	public void getCheck(CheckBox cb)
	{
		boolean box = cb.isChecked();
		if (box)
		{
			cb.setChecked(false);
		}
		else
		{
			cb.setChecked(true);
		}
	}
}
