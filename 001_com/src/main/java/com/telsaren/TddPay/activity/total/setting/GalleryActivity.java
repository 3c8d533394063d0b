package com.telsaren.TddPay.activity.total.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsaren.TddPay.adapter.customerservice.utils.Bimp;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageItem;

import java.util.ArrayList;

/**
 * Preview of the pictures picked in the album (Bimp.tempSelectBitmap), opened by the album screen
 * with the first one to show as the String extra "position". It is the full-screen gallery over
 * those pictures' paths; a tap closes it.
 */
public class GalleryActivity extends com.telsaren.TddPay.activity.life.jx.telsaren.GalleryActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ArrayList<String> paths = new ArrayList<String>();
		for (ImageItem item : Bimp.tempSelectBitmap) {
			paths.add(item.imagePath);
		}
		Intent intent = getIntent();
		String position = intent.getStringExtra("position");
		intent.putStringArrayListExtra("list", paths);
		intent.putExtra("position", TextUtils.isEmpty(position) ? 0 : Integer.parseInt(position));
		super.onCreate(savedInstanceState);
	}
}
