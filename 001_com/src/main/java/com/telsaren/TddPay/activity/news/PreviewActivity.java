package com.telsaren.TddPay.activity.news;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * Shows the picture of a chat message (extra "uri": the file's path) over the screen.
 */
public class PreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_preview);
		ImageView image = (ImageView) findViewById(R.id.preview_img);
		String uri = getIntent().getStringExtra("uri");
		if (uri != null) {
			image.setImageBitmap(BitmapFactory.decodeFile(uri));
		}
	}
}
