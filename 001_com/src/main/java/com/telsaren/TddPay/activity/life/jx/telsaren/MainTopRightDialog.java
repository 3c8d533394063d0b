/*
 * A small activity styled as a menu panel that spans the full width at content height. Each of its
 * four rows starts a chest-related screen and then finishes this activity. A touch that no view
 * consumes closes it.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

public class MainTopRightDialog extends BaseActivity implements View.OnClickListener{

    private LinearLayout mybaoxiang_btn;
    private LinearLayout rank_btn;
    private LinearLayout nearbaoxiang_btn;
    private LinearLayout fabaoxiang_ll;
    private LinearLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_top_right_dialog);
		// Called after setContentView so the window spans the full width and is as tall as its
		// content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		layout=(LinearLayout)findViewById(R.id.main_dialog_layout);
		// Setting a listener makes the panel clickable, so taps on it are consumed and never reach
		// onTouchEvent, which would close the menu.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		initView();
		initEvents();
	}
	
	private void initEvents() {
		fabaoxiang_ll.setOnClickListener(this);
		mybaoxiang_btn.setOnClickListener(this);
		rank_btn.setOnClickListener(this);
		nearbaoxiang_btn.setOnClickListener(this);
	}

	private void initView() {
		fabaoxiang_ll = (LinearLayout)findViewById(R.id.fabaoxiang_ll);
		mybaoxiang_btn = (LinearLayout)findViewById(R.id.mybaoxiang_btn);
		rank_btn = (LinearLayout)findViewById(R.id.rank_btn);
		nearbaoxiang_btn = (LinearLayout)findViewById(R.id.nearbaoxiang_btn);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybaoxiang_btn: //我的宝箱
			Intent mychests = new Intent(MainTopRightDialog.this,MyChestsActivity.class);
			startActivity(mychests);
			// Each branch finishes after starting its screen, so the menu does not stay on the
			// back stack.
			finish();
			break;
		case R.id.rank_btn:
			Intent ranklist = new Intent(MainTopRightDialog.this,RankListActivity.class);
			startActivity(ranklist);
			finish();
			break;
		case R.id.fabaoxiang_ll:
			Intent sendchestsindex = new Intent(MainTopRightDialog.this,SendChestsIndexActivity.class);
			startActivity(sendchestsindex);
			finish();
			break;
		case R.id.nearbaoxiang_btn:
			// Sets the static UserChestsActivity.which_view to 3 before launching BuyPropsActivity
			// rather than UserChestsActivity.
			UserChestsActivity.which_view = 3;
			Intent userchests = new Intent(MainTopRightDialog.this,BuyPropsActivity.class);
			startActivity(userchests);
			finish();
			break;
		default:
			break;
		}
	}
}
