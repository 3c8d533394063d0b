/*
 * Screen where the user types a verification message for a friend request and hands it back to the
 * caller. The left button goes back. The right button puts the text into the intent this activity
 * was started with, under the extra verification, then sets RESULT_OK and finishes. Views are
 * found in initUI, and their click handlers are set in initListener.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 描述:验证添加
 */
public class AddFrindCertActivity extends BaseActivity {

    private Button bt_left;
    private TextView tv_right;
    private EditText et_cert_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.layout_add_frind_cert);

        bt_left = (Button) findViewById(R.id.bt_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        et_cert_message = (EditText) findViewById(R.id.et_cert_message);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==bt_left){
            this.onBackPressed();
        }else if(v==tv_right){
        	Intent mIntent=getIntent();
        	String message;
        	// An empty message is replaced by a single space, so a confirmed result always carries
        	// a non-empty verification extra.
        	if("".equals(et_cert_message.getText().toString())||et_cert_message.getText().toString()==null)
        	{
        		message=" "; 
        	}else{
        		message=et_cert_message.getText().toString();
        	}
        	mIntent.putExtra("verification", message);
            setResult(Activity.RESULT_OK,mIntent);
            finish();
        }
    }
}
