/*
 * Shows a themed dialog with a message line, one text field and OK/Cancel buttons, used to collect
 * a short piece of text. onCreate reads the initial content and the optional OK listener only
 * once, when it builds the views, so callers must set both before the dialog is first shown.
 * setTitle, getClassifyname, getInputText and getWindowToken all use views that exist only after
 * onCreate has run. If no OK listener is set, OK just closes the dialog; Cancel always closes it.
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

public class RefuseRefund_Dialog extends Dialog {

	private Context mContext;
	private TextView tv_msg;
	private Button btnOk;
	private Button btn_cancel;
	private EditText edt_classify_name;
	
	private String title;
	private String content;
	private View.OnClickListener onOKClickListener;
	
	InputMethodManager imm ;

	public RefuseRefund_Dialog(Context context) {
		super(context, R.style.TipsDialog);
		mContext = context;
		// Kept so that getWindowToken can later hide the soft keyboard without looking the service
		// up again.
		imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_edittext2);
		btnOk = (Button) this.findViewById(R.id.btn_ok);
		tv_msg = (TextView) this.findViewById(R.id.tv_msg);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		edt_classify_name = (EditText) this.findViewById(R.id.edt_classify_name);


		
		edt_classify_name.setText(content);
		// Moves the cursor to the end of the prefilled text, so "abc" puts it at 3; a null content
		// puts it at 0.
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
		return edt_classify_name.getText().toString().trim();
	}
	public EditText getInputText() {
		return edt_classify_name;
	}
	
	public void setTitle(String titles) {
		this.title = titles;
		tv_msg.setText(title);
	}
	public void setContent(String content) {
		this.content = content;
	}

	public void getWindowToken(){
		imm.hideSoftInputFromWindow(
				edt_classify_name.getWindowToken(), 0);// hide soft keyboard
	}
}
