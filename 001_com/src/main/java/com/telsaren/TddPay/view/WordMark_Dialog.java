/*
 * Shows a themed dialog with a fixed prompt, one text field and OK/Cancel buttons, used to enter a
 * short note. onCreate reads the initial content and the optional OK listener only once, so both
 * must be set before the dialog is first shown. getClassifyname, getInputText and getWindowToken
 * use the field and so work only after onCreate. OK closes the dialog unless a listener replaces
 * that behaviour; Cancel always closes it.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;

public class WordMark_Dialog extends Dialog {

	private Context mContext;
	private TextView tv_msg;
	private Button btnOk;
	private Button btn_cancel;
	private EditText edt_classify_name;
	
	
	private String title;
	private String content;
	private View.OnClickListener onOKClickListener;
	
	InputMethodManager imm ;
	public WordMark_Dialog(Context context) {
		super(context, R.style.TipsDialog);
		mContext = context;
		imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_edittext);
		btnOk = (Button) this.findViewById(R.id.btn_ok);
		tv_msg = (TextView) this.findViewById(R.id.tv_msg);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		edt_classify_name = (EditText) this.findViewById(R.id.edt_classify_name);

		tv_msg.setText(R.string.inputwordsmark);
		edt_classify_name.setText(content);
		edt_classify_name.setSelection(content == null ? 0 : content.length());
		
		if(onOKClickListener != null)
		{
			btnOk.setOnClickListener(onOKClickListener);
		}else {
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOKClickListener(View.OnClickListener oKClickListener)
	{
		this.onOKClickListener = oKClickListener;
	}
	
	public String getClassifyname() {
		// Returns the text with leading and trailing whitespace removed, so input made only of
		// spaces gives an empty string.
		return edt_classify_name.getText().toString().trim();
	}
	public EditText getInputText() {
		return edt_classify_name;
	}
	
	public void setTitle(String titles) {
		this.title = titles;
	}
	public void setContent(String content) {
		this.content = content;
	}


	public void getWindowToken(){
		// Passing 0 as the flags hides the keyboard for the field's window however it was opened.
		imm.hideSoftInputFromWindow(
				edt_classify_name.getWindowToken(), 0);// hide soft keyboard
	}
	
}
