/*
 * Shows a themed info dialog whose body depends on the message value that onCreate reads. A value
 * of 0 shows the address and mobile rows, and 1 shows a male/female picker. Any other value is
 * used as a string resource id for a plain message, with an optional Cancel button. All setters
 * only store values, so they must be called before the dialog is first shown. The two sex icons
 * work as a toggle: each listener stores 0 or 1 in sexs and swaps the two images. onCreate
 * highlights the stored choice at startup. OK runs the confirm listener if one is set, and
 * otherwise closes the dialog.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

public class TipsDialog extends Dialog {

	private Context mContext;
	private TextView tvMsg;
	private Button btnOk;

    private ImageView btn_male;

    private ImageView btn_frmale;

    private LinearLayout lay_mobile;

    private LinearLayout lay_sex;
    private int sexs;
    private LinearLayout lay_address;

    private TextView tv_mobile;
    private TextView tv_address;

	/**
	 * Defaults to 0, so the address and mobile layout appears unless setMessage is called.
	 */
	private int message = 0;
	private String mobile = "";
	private String addrss = "";

	private boolean cancelvisible = false;
	
	private android.view.View.OnClickListener onConfirmClickListener;

    private android.view.View.OnClickListener onClickListeners;

	public TipsDialog(Context context) {
		super(context, R.style.TipsDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_tips);
		tvMsg = (TextView) this.findViewById(R.id.tv_msg);
        tv_address = (TextView) this.findViewById(R.id.tv_address);
        tv_mobile = (TextView) this.findViewById(R.id.tv_mobile);
        lay_address = (LinearLayout) this.findViewById(R.id.lay_address);
        lay_mobile = (LinearLayout) this.findViewById(R.id.lay_mobile);
        lay_sex = (LinearLayout) this.findViewById(R.id.lay_sex);
        btn_frmale = (ImageView) this.findViewById(R.id.btn_frmale);
        btn_male = (ImageView) this.findViewById(R.id.btn_male);
		btnOk = (Button) this.findViewById(R.id.btn_ok);
        // Uses the listener that setOnClickListeners stored before onCreate; calling it later does
        // not change this row.
        lay_mobile.setOnClickListener(onClickListeners);

        btn_male.setOnClickListener(new MaleListener());
        btn_frmale.setOnClickListener(new FrmaleListener());


        if(onConfirmClickListener != null) {
			btnOk.setOnClickListener(onConfirmClickListener);
		}  else {
			btnOk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		//0 ： 显示电话，地址
        //1：显示性别
		if(message == 0)
		{
			tvMsg.setVisibility(View.GONE);
			lay_address.setVisibility(View.VISIBLE);
            lay_mobile.setVisibility(View.VISIBLE);
            lay_sex.setVisibility(View.GONE);
			tv_address.setText(addrss);
			tv_mobile.setText(mobile);
			
		}else if(message == 1){
            tvMsg.setVisibility(View.GONE);
            lay_address.setVisibility(View.GONE);
            lay_mobile.setVisibility(View.GONE);
            lay_sex.setVisibility(View.VISIBLE);
        }else{
			// In this branch, message is passed to setText as a string resource id, so any value
			// other than 0 and 1 must name an existing string.
			tvMsg.setText(message);
			tvMsg.setVisibility(View.VISIBLE);
			lay_sex.setVisibility(View.GONE);
			lay_address.setVisibility(View.GONE);
        	lay_mobile.setVisibility(View.GONE);
			// The cancel button and its divider are made visible only in this plain-message
			// branch, so cancelvisible has no effect in modes 0 and 1.
			if(cancelvisible)
			{
				//是否显示
				View line = findViewById(R.id.line);
				line.setVisibility(View.VISIBLE);
				Button btnCancel = (Button) this.findViewById(R.id.btn_cancel);
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
		}

        // Runs in every mode, so the sex icons get their first highlight even when the sex row is
        // hidden.
        getSex(getSexs());
	}

	public void setCancelVisible(boolean cancelvisible) {
		this.cancelvisible = cancelvisible;
	}
	
	public void setMessage(int message) {
		this.message = message;
	}

	public void setAddress(String address) {
		this.addrss = address;
	}


	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return mobile;
	}
	
	public void setOnConfirmClickListener(android.view.View.OnClickListener onConfirmClickListener)
	{
		this.onConfirmClickListener = onConfirmClickListener;
	}

    public void setOnClickListeners(android.view.View.OnClickListener onClickListener)
    {
        this.onClickListeners = onClickListener;
    }

    public int getSexs() {
        return sexs;
    }

    public void setSexs(int sexs) {
        this.sexs = sexs;
    }
    /**
     * Marks the male icon when sex is 1, and the female icon for any other value, including the
     * default 0. It sets only the selected image and leaves the other icon as the layout defines
     * it.
     */
    public void getSex(int sex) {
        if(sex==1){
            btn_male.setImageResource(R.drawable.a_acc_person_bounced_b);
        }else{
            btn_frmale.setImageResource(R.drawable.a_acc_person_bounced_b);
        }

    }
    class FrmaleListener implements View.OnClickListener{//创建监听类

        @Override
        public void onClick(View v) {
                setSexs(0);
                btn_frmale.setImageResource(R.drawable.a_acc_person_bounced_b);
                btn_male.setImageResource(R.drawable.a_acc_person_bounced_g);
        }
    }
    class MaleListener implements View.OnClickListener{//创建监听类

        @Override
        public void onClick(View v) {
             {
                setSexs(1);
                btn_male.setImageResource(R.drawable.a_acc_person_bounced_b);
                btn_frmale.setImageResource(R.drawable.a_acc_person_bounced_g);
            }

        }
    }
}
