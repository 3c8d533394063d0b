/*
 * Shows a themed dialog with a title, an auto-complete text field and OK/Cancel buttons. The
 * setters for title, content and the OK listener only store values, and onCreate applies them
 * once. They must therefore be set before the dialog is first shown, because later calls do not
 * update the views. OK runs the given listener, or just closes the dialog when none is set.
 * getInputText returns the field, which is null until onCreate has run.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;

public class SpinnerDialog extends Dialog {

	private Context mContext;
	private TextView tvTitle;
	private Button btnOk;
	private Button btnCancel;
	private AutoCompleteTextView autoText;
	
	private String title;
	private String content;
	private android.view.View.OnClickListener onOKClickListener;

	
	
	
	public SpinnerDialog(Context context) {
		super(context, R.style.TipsDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_spinner);
		btnOk = (Button) this.findViewById(R.id.btn_ok);
		tvTitle = (TextView) this.findViewById(R.id.tv_msg);
		btnCancel = (Button) this.findViewById(R.id.btn_cancel);
		autoText = (AutoCompleteTextView) this.findViewById(R.id.actv);
		tvTitle.setText(title);
		autoText.setText(content);
		// Moves the cursor to the end of the prefilled text, or to 0 when content is null.
		autoText.setSelection(content == null ? 0 : content.length());
		
		if(onOKClickListener != null)
		{
			btnOk.setOnClickListener(onOKClickListener);
		}else {
			btnOk.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOKClickListener(android.view.View.OnClickListener oKClickListener)
	{
		this.onOKClickListener = oKClickListener;
	}
	
	public AutoCompleteTextView getInputText() {
		return autoText;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	

}
