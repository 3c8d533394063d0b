/*
 * Routes a tapped item to a screen by a numeric type, and starts activities with numbered data
 * packets. The constructor runs itemOnClickRedirect at once, so building a UISkip performs the
 * navigation; startToNextActivity later reuses the stored context. Types 1022 and 1023 open app
 * screens by class name through IntentBuilder and the flavour scheme, then close WebActivity via
 * AppManager; 1026 opens the dialer; any other type does nothing.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.router.IntentBuilder;

public class UISkip {

	/** 数据包的key值 */
	public static final String DATA_PACKET_NAME = "Intent_Data_Packet";
	public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";

	private int type;
	private String url;
	private String title;
	private String comment;
	private Context context;

	public UISkip(Context context, int type, String url, String title,
			String comment) {
		this.context = context;
		this.type = type;
		this.url = url;
		this.title = title;
		this.comment = comment;

		itemOnClickRedirect(type, url, title, comment);
	}

	/***
	 * 功能描述：根据不同的跳转类型，进行界面跳转
	 * */
	public void itemOnClickRedirect(int type, String url, String title,
			String comment) {

		if (type == 1022) {
			// comment 中携带订单号和消费类型
			 String[] comments = comment.split("&");
			 Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.OrderPaymentUI", null);
			 intent.putExtra("orderArray",	comments[0].split("=")[1]);
			 intent.putExtra("consumeType",	Integer.parseInt(comments[2].split("=")[1]));
			 context.startActivity(intent);
             AppManager.getAppManager().finishActivity(WebActivity.class);
		} else if (type == 1023) {
			//首页操作
			Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.home.HomeActivity",
					null);
			context.startActivity(intent);
            AppManager.getAppManager().finishActivity(WebActivity.class);
		}
		else if (type == 1026){
			//本地拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", comment, null));
			context.startActivity(intent);
		}
	}

	/***
	 * 功能描述：跳转至下一个Activity 无返回值 可携带一个或多个数据包
	 * */
	public  void startToNextActivity(Class<?> nextActivity,
									 DataPacket... dataPacket) {
		Intent intent = new Intent(context, nextActivity);
		// The receiver reads DATA_PACKET_SIZE, then each packet under DATA_PACKET_NAME plus its
		// index: two packets go under "Intent_Data_Packet0" and "Intent_Data_Packet1". With no
		// packets neither key is set.
		if (dataPacket != null && dataPacket.length > 0) {
			intent.putExtra(DATA_PACKET_SIZE, dataPacket.length);
			for (int i = 0; i < dataPacket.length; ++i) {
				intent.putExtra(DATA_PACKET_NAME + i, dataPacket[i]);
			}
		}
		context.startActivity(intent);
	}

}
