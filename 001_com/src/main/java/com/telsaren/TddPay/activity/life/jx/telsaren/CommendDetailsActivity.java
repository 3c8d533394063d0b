/*
 * Shows one chest comment passed in the "eval" extra as JSON: the author's portrait and name, the
 * time, the text, a row of pictures and a list of replies. When the JSON yields no object, only
 * the back button works and the rest of the screen stays empty.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.adapter.ReplyCellAdapter;
import com.telsaren.TddPay.activity.life.jx.common.util.JsonHelper;
import com.telsaren.TddPay.activity.life.jx.model.EvalModel;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;

/**
 * One comment of a chest with its pictures and replies (extra "eval": the comment as JSON),
 * opened from the comment and reply messages.
 */
public class CommendDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commend_details);
		EvalModel eval = JsonHelper.toObject(getIntent().getStringExtra("eval"), EvalModel.class);
		// The back button is wired before the null check, so the screen can still be left when the
		// extra is missing or unreadable.
		findViewById(R.id.commend_details_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (eval == null) {
			return;
		}
		FinalBitmap fb = FinalBitmap.create(this);
		// This failure image applies to this loader's later displays, which include the comment
		// pictures below.
		fb.configLoadfailImage(R.drawable.defual_userhead);
		fb.display(findViewById(R.id.commend_details_portrait), eval.getEvalMemberPhoto());
		((TextView) findViewById(R.id.commend_details_name)).setText(
				TextUtils.isEmpty(eval.getEvalNickName()) ? eval.getEvalMemberNo() : eval.getEvalNickName());
		((TextView) findViewById(R.id.commend_details_time)).setText(eval.getEvalTime());
		((TextView) findViewById(R.id.commend_details_content)).setText(eval.getEvalContent());
		LinearLayout photos = (LinearLayout) findViewById(R.id.commend_details_photos);
		if (!TextUtils.isEmpty(eval.getEvalImgs())) {
			// Each picture is a square a quarter of the screen wide; on a 1080-pixel-wide screen
			// that is 270 by 270 pixels.
			int side = getResources().getDisplayMetrics().widthPixels / 4;
			// Addresses are comma-separated; split drops trailing empty pieces but keeps inner
			// ones.
			for (String img : eval.getEvalImgs().split(",")) {
				ImageView view = new ImageView(this);
				view.setLayoutParams(new LinearLayout.LayoutParams(side, side));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				fb.display(view, img);
				photos.addView(view);
			}
		}
		((ListView) findViewById(R.id.commend_details_replies)).setAdapter(new ReplyCellAdapter(this,
				eval.getReplyList() == null ? new ArrayList<ReplyModel>() : eval.getReplyList()));
	}
}
