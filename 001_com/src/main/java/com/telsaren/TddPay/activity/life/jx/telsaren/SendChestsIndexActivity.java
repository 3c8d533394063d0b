/*
 * Screen for sending a friend a red packet or gift, or making a red packet or gift wish. The
 * friend's account, index, nickname and avatar come from the launching Intent and are forwarded
 * unchanged to whichever screen a button opens. On creation it asynchronously asks the server for
 * the user's real-name certification; until a response with code 551001 arrives, every button only
 * shows a refusal dialog. When a friend account is supplied, the wish section is hidden.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;

/**
 * 发宝箱
 */
public class SendChestsIndexActivity extends BaseActivity {
	private String friendAcount;//用户名称
	private String confidantIndex;
	private String confidantname;//用户昵称
	private String headerImg;
	private ImageButton send_red;//发红包
	private ImageButton send_goods;//发礼物
	private ImageButton red_dream;//红包梦想
	private ImageButton goods_dream;//礼物梦想
	/**
	 * Starts as "1001" so clicks made before the certification response arrives are refused; only
	 * a successful check changes it to "1002".
	 */
	private String certificateStatus = "1001";//认证状态：未认证
	private ImageButton back_btn;
	private RelativeLayout dream_rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCenterView(R.layout.act_sendchestsindex);
		setTopText(getString(R.string.send_packet));
		friendAcount = getIntent().getStringExtra("friendAcount");
		confidantIndex = getIntent().getStringExtra("confidantIndex");
		confidantname = getIntent().getStringExtra("confidantname");
		headerImg = getIntent().getStringExtra("headerImg");
		dream_rl = (RelativeLayout) findViewById(R.id.dream_rl);
		// Any exception while finding views or attaching listeners, such as a missing view, is
		// rethrown as a RuntimeException carrying only the original message.
		try{
			send_red = (ImageButton)findViewById(R.id.send_red_btn);
			send_red.setOnClickListener(itemsOnClick);
			send_goods = (ImageButton)findViewById(R.id.send_goods_btn);
			send_goods.setOnClickListener(itemsOnClick);
			red_dream = (ImageButton)findViewById(R.id.red_dream_btn);
			red_dream.setOnClickListener(itemsOnClick);
			goods_dream = (ImageButton)findViewById(R.id.goods_dream_btn);
			goods_dream.setOnClickListener(itemsOnClick);			
		}catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		// With a target friend the wish buttons are hidden, leaving only the two send buttons.
		if(!JudgmentLegal.isNull(friendAcount)){
			dream_rl.setVisibility(View.GONE);
		}
		
		isCertificateStatus();
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * 根据屏幕高度计算按钮间距
	 */
	private void Palax(){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		float density  = dm.density; 
        // For example, heightPixels 1920 and density 3 give 32 * 3 + 0.5 = 96.5, then (1920 -
        // 96.5) / 4 = 455.875, truncated to 455.
        int gap = (int) ((dm.heightPixels - (32 * density+0.5f))/4);
	}
	//菜单按钮监听
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The certification check comes first, so no destination screen opens while the status
			// is "1001".
			if ("1001".equals(certificateStatus)) {
				NewDialogUtil.showOneBtnDialog(SendChestsIndexActivity.this, "实名认证未通过，暂不支持发宝箱!", null, "确定", true);
				return ;
			}
			switch (v.getId()) {				
				case R.id.send_red_btn://发红包
					Intent sendred = new Intent(SendChestsIndexActivity.this, SendRedActivity.class);
					sendred.putExtra("friendAcount",friendAcount);
					sendred.putExtra("confidantIndex",confidantIndex);
					sendred.putExtra("confidantname",confidantname);
					sendred.putExtra("headerImg",headerImg);
					startActivity(sendred);
					break;
				case R.id.send_goods_btn://发礼物
					// Sending a gift and making a gift wish open the same screen; the isdream
					// extra tells them apart, "0" for sending and "1" for a wish.
					Intent sendgoods = new Intent(SendChestsIndexActivity.this, RecChestsActivity.class);
					sendgoods.putExtra("isdream","0");
					sendgoods.putExtra("friendAcount",friendAcount);
					sendgoods.putExtra("confidantIndex",confidantIndex);
					sendgoods.putExtra("confidantname",confidantname);
					sendgoods.putExtra("headerImg",headerImg);
					startActivity(sendgoods);
					break;
				case R.id.red_dream_btn://红包许愿
					Intent reddream = new Intent(SendChestsIndexActivity.this, RedDreamActivity.class);
					reddream.putExtra("friendAcount",friendAcount);
					reddream.putExtra("confidantIndex",confidantIndex);
					reddream.putExtra("confidantname",confidantname);
					reddream.putExtra("headerImg",headerImg);
					startActivity(reddream);
					break;
				case R.id.goods_dream_btn://礼物许愿
					Intent goodsdream = new Intent(SendChestsIndexActivity.this, RecChestsActivity.class);
					goodsdream.putExtra("isdream","1");
					goodsdream.putExtra("friendAcount",friendAcount);
					goodsdream.putExtra("confidantIndex",confidantIndex);
					goodsdream.putExtra("confidantname",confidantname);
					goodsdream.putExtra("headerImg",headerImg);
					startActivity(goodsdream);
					break;
			}
		}		
	};
	
	/**
	 * 是否已经实名认证
	 */
	public void isCertificateStatus(){
		new HttpRequest(this){
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Only response code 551001 marks the user as certified; any other code resets the
				// status to "1001".
				if(551001 == respCode){
					certificateStatus = "1002";
				}else{
					certificateStatus = "1001";
				}
			}

			@Override
			public void failured(String errorInfo) {
				
			}

			@Override
			public String method() {
				return "isCertificateStatus";
			}

			@Override
			public Object[] getEncryptionParam() {
				// The server method name and these four values are what the request sends; only
				// the first is set.
				return new Object[]{
						"shopMall066",
						null,
						null,
						null
				};
			}
			
		}.startWebServerToHttp();
	}
}
