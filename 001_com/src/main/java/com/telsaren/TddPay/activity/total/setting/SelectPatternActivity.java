/*
 * Acts as a small chooser that hands its choice back through setResult as a "pattern" extra. The
 * all-day and at-night buttons return their string resources, while the cancel button, the outer
 * dialog layout and any other click return an empty string. Every click sets RESULT_OK and then
 * finishes, so callers can tell a cancel from a choice only by the empty pattern, not by the
 * result code.
 */
package com.telsaren.TddPay.activity.total.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;

public class SelectPatternActivity extends Activity implements View.OnClickListener{
	private Button btn_atnight;
	private Button btn_allday;
	private Button cancelBtn;
	private LinearLayout dialogLayout;
	private String pattern;
	private Intent lastIntent;
	Intent data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pattern);
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		
		btn_atnight = (Button) findViewById(R.id.btn_atnight);
		btn_atnight.setOnClickListener(this);
		
		btn_allday = (Button) findViewById(R.id.btn_allday);
	    btn_allday.setOnClickListener(this);
		
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
		lastIntent = this.getIntent();
		data = new Intent();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.dialog_layout:
			data.putExtra("pattern", "");
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_allday:
			pattern = getString(R.string.all_day);
			data.putExtra("pattern", pattern);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_atnight:
			pattern = getString(R.string.at_night);
			data.putExtra("pattern", pattern);
			setResult(RESULT_OK, data);
			finish();
			break;
		// btn_cancel falls through into default and returns an empty pattern.
		case R.id.btn_cancel:
			
		default:
			data.putExtra("pattern", "");
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{  
		// A touch that reaches the activity sets an empty-pattern result but does not finish it,
		// and a later button click replaces that result.
		data.putExtra("pattern", "");
		setResult(RESULT_OK, data);
		return super.onTouchEvent(event);
	}

	
}
