/*
 * Collects a short mood text and returns it to the activity that started this one. initUI builds
 * the view and wires the finish button, which stores the text under "mood" and ends with
 * RESULT_OK. It also adds a watcher that strips filtered characters and caps input at 200
 * characters. initListener reads mood_et, so it relies on initUI having run first.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.log.LogHelper;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MoodActivity extends BaseActivity {

	EditText mood_et;
	Button finish_btn;
	private ImageButton back_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Strips every character in the class (/ : * ? & # = < > | " newline tab); spaces are kept.
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		String regEx = "[/\\:*?&#=<>|\"\n\t]"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		return p.matcher(str).replaceAll("");
	}
	protected void initUI ( )
	{
		super.initUI();
		setCenterView(R.layout.act_mood);
		setTopText(getIntent().getStringExtra("exit"));
		mood_et=(EditText)findViewById(R.id.mood_et);
		finish_btn=(Button)findViewById(R.id.finish_btn);
    	finish_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mood_et.clearFocus();
				// The launching intent itself is reused as the result, so its other extras travel
				// back to the caller along with "mood".
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("mood",mood_et.getText().toString());
				intent.putExtras(bundle);
				MoodActivity.this.setResult(RESULT_OK,intent);
				MoodActivity.this.finish();
			}
		});
		mood_et.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private boolean isEdit = true;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The whole text is filtered on every change, not just the inserted part; typing
				// "a/b" leaves "ab".
				String editable  = mood_et.getText().toString();
				String str = StringFilter(editable.toString());
				if(!editable.equals(str)){
					// setText fires this watcher again, but that pass finds nothing to strip, so
					// it stops there. The cursor goes to the end because the old offset may lie
					// past the shorter text.
					mood_et.setText(str);
					//设置新的光标所在位置
					mood_et.setSelection(str.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = mood_et.getSelectionStart();
				selectionEnd = mood_et.getSelectionEnd();
				LogHelper.i("gongbiao1",""+ selectionStart);
				// temp is the sequence captured in beforeTextChanged. When it holds more than 200
				// characters, the text is trimmed and cut to its first 200, so 205 characters
				// become 200, and the cursor moves to the end.
				if (temp.length() > 200) {
					Toast toast = Toast.makeText(MoodActivity.this.getApplicationContext(), "最多输入 200个字", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
					toast.show();
					int tempSelection = selectionStart;
					mood_et.setText(s.toString().trim().substring(0, 200));
					mood_et.setSelection(mood_et.getText().length());
				}
			}
		});
	}
	protected void initListener()
	{
		mood_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEND ||
						(event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
					mood_et.requestFocus();
				}
				// Returning true marks every editor action as handled, not only send or Enter.
				return true;
			}
		});
	}
}
