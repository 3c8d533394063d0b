/*
 * A dialog with one text field, used either to name a new attachment or to edit a classification
 * name, depending on the type given at construction. onCreate inflates the layout, applies that
 * type's title and hint, and wires OK and Cancel. Callers then read or fill the field through
 * getContent, setContent and getContentView. These use views that are assigned only in onCreate,
 * so they work only once the dialog has been shown.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * 增加 编辑 附件名称
 *
 */
public class AttachmentDialog extends Dialog {

	private Context mContext;
	
	public static final int TYPE_ADD = 0x00;
	public static final int TYPE_EDIT = 0x01;
	
	/**
	 * Either TYPE_ADD or TYPE_EDIT. Any other value matches neither branch in onCreate and leaves
	 * the layout's defaults in place.
	 */
	private int type;
	private EditText etContent;
	private SlipButton sbMultSelect;
	private SlipButton sbUpload;
	private Button btnOk;
	private Button btnCancel;

    private TextView tvTitle;
	
	private View.OnClickListener onConfirmClickListener;
	private View.OnClickListener onCancelClickListener;

	public AttachmentDialog(Context context, int type) {
		super(context, R.style.TipsDialog);
		mContext = context;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInst) {
		super.onCreate(savedInst);
		setContentView(R.layout.dialog_attachment);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		etContent = (EditText) findViewById(R.id.et_content);
		sbMultSelect = (SlipButton) findViewById(R.id.slipbtn_multselect);
		sbUpload = (SlipButton) findViewById(R.id.slipbtn_needuploadinfo);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		
		if(type == TYPE_ADD){
            tvTitle.setText(R.string.attachment_name);
			etContent.setHint(R.string.input_name1);
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(type == TYPE_EDIT) {
            tvTitle.setText(R.string.attachment_type);
			etContent.setHint(R.string.hint_classify_name);
            findViewById(R.id.layout_options).setVisibility(View.VISIBLE);
		}
        //确定按钮
		btnOk.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A confirm listener replaces the default dismiss, so it must dismiss the dialog
				// itself. The field is checked at click time, so the listener may be set before or
				// after show.
				if (onConfirmClickListener != null) {
					onConfirmClickListener.onClick(v);
				}else {
					dismiss();
				}
			}
		});
        //取消按钮
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onCancelClickListener != null) {
					onCancelClickListener.onClick(v);
				}else{
                    dismiss();
                }
			}
		});
	}
    //设置确定按钮的点击事件
	public void setOnConfirmClickListener(View.OnClickListener listener) {
		onConfirmClickListener = listener;
	}
    //设置取消按钮的点击事件
	public void setOnCancelClickListener(View.OnClickListener listener){
		onCancelClickListener = listener;
	}
    //设置编辑文本的内容
	public void setContent(String cnt) {
		etContent.setText(cnt);
		int editLength = 0;
		if(cnt != null){
			editLength = cnt.length();
		}
		// Puts the cursor after the last character. For example, "abc" gives position 3, and null
		// gives 0.
		etContent.setSelection(editLength);
		
	}
	//获取编辑文本的内容
	public String getContent() {
		return etContent.getText().toString();
	}
	public EditText getContentView(){
		return etContent;
	}
}
