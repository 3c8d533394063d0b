/*
 * Receives action calls from an H5 page and turns them into Android UI actions against the Context
 * given at construction: one-button dialogs through NewDialogUtil, or activity starts through
 * Intents. Message ids, payment results and image URLs arrive as strings. They are mapped to
 * dialogs, parsed ids or Intent extras before anything is shown or launched.
 */
package com.telsaren.TddPay.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;

public class JavaScriptinterface {

	public static final String DATA_PACKET_NAME = "Intent_Data_Packet";
	public static final String DATA_PACKET_SIZE = "DATA_PACKET_SIZE";
	/**
	 * Shared Intent that ccbpPayMent fills with orderState and starts, so it must hold an Intent
	 * before that method is called.
	 */
	Intent it = null;
	Context context;

	public JavaScriptinterface(Context context) {
		this.context = context;
	}

	/**
	 * 客户端与h5交互
	 * 
	 * @param msgId
	 * @param data
	 */
	public void UIMutual(String msgId, String data) {
		// memberInfo is ignored and alert shows data in a one-button dialog. Any other msgId must
		// be a decimal integer string, because Integer.valueOf throws NumberFormatException
		// otherwise; for example "12" gives 12.
		if ("memberInfo".equals(msgId)) {
			// 会员信息不做处理
		} else if ("alert".equals(msgId)) {
			NewDialogUtil.showOneBtnDialog(this.context, data, null, "确认",true);
		} else {
			new UISkip(this.context, Integer.valueOf(msgId), null, null, data);
		}
	}

	/**
	 * 建行支付
	 */
	public void ccbpPayMent(String result) {

		// Y maps to "1", N to "2" and U to "3". Any other result, including null, leaves disc
		// null, and that null is what gets put as orderState.
		String disc = null;
		if ("Y".equals(result)) {
			disc = "1";
		} else if ("N".equals(result)) {
			disc = "2";
		} else if ("U".equals(result)) {
			disc = "3";
		}

		it.putExtra("orderState", disc);
		this.context.startActivity(it);
	}

	/**
	 * 商品大图
	 */
	public void GoodsInfoaLargerImage(String imageUrl) {
		// A null or empty URL shows an error dialog instead of starting the image viewer.
		if (TextUtils.isEmpty(imageUrl)) {
			loadError("图片加载失败");
		} else {
			LogHelper.i("test", "ProductInfoaLargerImage");
			Intent it = new Intent();
			// The single URL is sent followed by a comma, so a.jpg is sent as "a.jpg,", with
			// currPosi set to 0.
			it.putExtra("imageUrl", imageUrl + ",");
			it.putExtra("currPosi", 0);
			it = IntentBuilder.setIntent(it, FlavorSettings.getInstance().getFileDirectoryName(),
					"com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", null);
			this.context.startActivity(it);
		}
	}

	/**
	 * 电影票支付
	 */
	public void moviePayMent() {
		LogHelper.i("JavaScriptinterface");
		OrderDetails orderDetails = new OrderDetails();
		orderDetails.setTag("1001");
		orderDetails.setConsumType(1069);
	}

	/**
	 * 错误对话框
	 * 
	 * @param errorInfo
	 *            提示语
	 */
	public void loadError(String errorInfo) {
		NewDialogUtil.showOneBtnDialog(context, errorInfo, null, "确认",true);
	}

	/**
	 * Each packet goes in as its own extra: Intent_Data_Packet0, Intent_Data_Packet1 and so on,
	 * with DATA_PACKET_SIZE holding the count. For example, two packets give keys ending in 0 and
	 * 1 and a size of 2. With no packets, neither the size nor any packet is added.
	 */
	public void startToNextActivity(Class<?> nextClass, DataPacket... dataPackets) {
		Intent intent = new Intent(context, nextClass);
		if (dataPackets != null && dataPackets.length > 0) {
			intent.putExtra(DATA_PACKET_SIZE, dataPackets.length);
			for (int i = 0; i < dataPackets.length; i++) {
				String dataPacketName = DATA_PACKET_NAME + i;
				intent.putExtra(dataPacketName, dataPackets[i]);
			}
		}
		context.startActivity(intent);
	}

}
