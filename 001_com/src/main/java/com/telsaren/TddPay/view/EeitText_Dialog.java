/*
 * A dialog with a message line, one text input, and OK and Cancel buttons. The setters only store
 * the title, initial text and OK listener; onCreate applies them on first show, so they must be
 * set before then. Afterwards, getClassifyname and getInputText read the field, and getWindowToken
 * hides the soft keyboard.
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

public class EeitText_Dialog extends Dialog {

    private Context mContext;
    private EditText edt_classify_name;
    private TextView tv_msg;
    private Button btnOk;
    private Button btn_cancel;
    private View.OnClickListener onOKClickListener;
    private String title;
    private String content;
    InputMethodManager imm;
    public EeitText_Dialog(Context context) {
        super(context, R.style.TipsDialog);
        mContext = context;
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        setContentView(R.layout.dialog_edittext);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tv_msg= (TextView)findViewById(R.id.tv_msg);
        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        edt_classify_name=(EditText)findViewById(R.id.edt_classify_name);
        tv_msg.setText(title);
        edt_classify_name.setText(content);
        int editLength = 0;
        if(content != null){
            editLength = content.length();
        }
        edt_classify_name.setSelection(editLength);
        // The OK listener is chosen once, here. A listener set after the first show is never
        // attached, and a supplied listener replaces the dismiss, so it must close the dialog
        // itself.
        if(onOKClickListener ==null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }else{
            btnOk.setOnClickListener(onOKClickListener);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    // 设置dialog点击事件
    public void setOKClickListener(View.OnClickListener listener) {
        this.onOKClickListener = listener;
    }
    public String getClassifyname(){
        // Leading and trailing spaces are dropped, so an input of only spaces returns an empty
        // string.
        return edt_classify_name.getText().toString().trim();
    }
    public EditText getInputText(){
        return edt_classify_name;
    }
    public void setTitle(String title) {
        this.title=title;
    }


    public void setContent(String content) {
        this.content=content;
    }
    public void getWindowToken() {
        // Needs edt_classify_name from onCreate, so call this only after the dialog has been
        // shown.
        imm.hideSoftInputFromWindow(edt_classify_name.getWindowToken(), 0); //关闭软键盘
    }

}
