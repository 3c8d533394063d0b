/*
 * Shows the details and progress of one refund order taken from a Reimburse packet, and lets the
 * user start a complaint about it. receiveDataFromPrevious stores the packet. initUI binds the
 * views and, when a packet is present, fills in the order, seller, amount, reason, date and
 * failure text; setReimburseState then styles the progress steps from the return flag. The
 * complaint button opens PayComplaintActivity with the order and seller as extras. The reimburse
 * field is the only shared state, so it must be set before initUI runs for any text to appear.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Reimburse;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 退款订单详情
 */
public class DrawbackDetailsActivity extends BaseActivity {

    private TextView tv_orderID;
    private TextView tv_seller;
    private TextView tv_reimbursePrice;
    //退款失败原因
    private TextView tv_failreason;
    private Button btnComplaint;
    /**
     * Refund record chosen in receiveDataFromPrevious. It stays null if no packet of exactly that
     * class arrived.
     */
    private Reimburse reimburse;
    
    
   
    private ImageView drawback_details_img;
    private TextView drawback_label;
    /**
     * Progress step views that setReimburseState turns gold and marks as done for the refunded and
     * failed states.
     */
    private TextView drawback_details_step2_tv;
    private TextView drawback_details_step3_tv;
    private View v_logistics_setup2_line;
    private View v_logistics_setup3_line;
    private View v_logistics_setup5_line;
    
    
    private ImageView v_logistics_setup2_click;
    private ImageView v_logistics_setup4_click;
    private TextView tv_refund_reason_tip;
    private TextView tv_refund_time_tip;
    private TextView tv_refund_rsult_tip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_drawback_details);
        setTopText("退款订单详情");
        
        tv_orderID = (TextView) findViewById(R.id.tv_orderID);
        tv_seller = (TextView) findViewById(R.id.tv_seller);
        tv_reimbursePrice = (TextView) findViewById(R.id.tv_reimbursePrice);
        
        tv_refund_reason_tip = (TextView) findViewById(R.id.tv_refund_reason_tip);
        tv_refund_time_tip = (TextView) findViewById(R.id.tv_refund_time_tip);
        tv_refund_rsult_tip = (TextView) findViewById(R.id.tv_refund_rsult_tip);
        
        tv_failreason = (TextView) findViewById(R.id.tv_failureReason);
        
        drawback_label = (TextView) findViewById(R.id.drawback_label);
        
        drawback_details_img = (ImageView) findViewById(R.id.drawback_details_img);
        
        
        drawback_details_step2_tv = (TextView) findViewById(R.id.drawback_details_step2_tv);
        drawback_details_step3_tv = (TextView) findViewById(R.id.drawback_details_step3_tv);
        
        v_logistics_setup2_line = findViewById(R.id.v_logistics_setup2_line);
        v_logistics_setup3_line = findViewById(R.id.v_logistics_setup3_line);
        v_logistics_setup5_line = findViewById(R.id.v_logistics_setup5_line);
        
        v_logistics_setup2_click = (ImageView) findViewById(R.id.v_logistics_setup2_click);
        v_logistics_setup4_click = (ImageView) findViewById(R.id.v_logistics_setup4_click);
        
        
        btnComplaint = (Button) findViewById(R.id.btnComplaint);
        
        // Nothing is filled when no Reimburse packet was received, so the layout keeps its default
        // text.
        if (reimburse != null) {
        	
        	tv_orderID.setText(reimburse.getOrdersId());
        	tv_seller.setText(reimburse.getSellerNumber());
        	// The amount is formatted by JudgmentLegal.formatMoney with the pattern "0.00" and
        	// 100.00 as its third argument, and shown after a yuan sign.
        	tv_reimbursePrice.setText("￥"+JudgmentLegal.formatMoney("0.00",reimburse.getBussBackPay(),100.00));
        	
        	// If decoding the return reason throws UnsupportedEncodingException, the trace is only
        	// printed and the reason tip keeps its previous text.
        	try {
				tv_refund_reason_tip.setText(JudgmentLegal.decodeBase64(reimburse.getReturnReason()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	tv_refund_time_tip.setText(reimburse.getApplyDate());
        	tv_failreason.setText(reimburse.getVcontent());
        	
        	// The return flag must be a numeric string, because setReimburseState parses it with
        	// Integer.parseInt, which throws on null or non-digits.
        	setReimburseState(reimburse.getReturnFlag());
        }
        
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnComplaint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These keys are read by PayComplaintActivity, so they must match there character
				// for character. reimburse is read when the button is clicked, not when the
				// listener is set.
				Intent intent=new Intent(DrawbackDetailsActivity.this, PayComplaintActivity.class);
				intent.putExtra("ordersId", reimburse.getOrdersId());
				intent.putExtra("orderName ", reimburse.getOrdersName());
				intent.putExtra("comlaintsPeople", reimburse.getSellerNumber());
				startActivity(intent);
			}
		});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    
    @Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Exact class equality means subclasses of Reimburse are not picked. If several
			// packets match, the last one in the list wins.
			if (dataPacket.getClass().equals(Reimburse.class)) {
				reimburse = (Reimburse) dataPacket;
			}
		}
	}
    
    
    @SuppressLint("ResourceAsColor") 
    public void setReimburseState(String flag) {
    	// Codes map to states: 1001 applied, 1002 approved, 1003 rejected with the complaint
    	// button shown, 1004 refunded, and 1005 failed with the complaint button shown. For
    	// example, "1003" parses to 1003 and reveals the button. Any other number leaves the views
    	// unchanged.
    	int state=Integer.parseInt(flag);
		switch (state) {
		case 1001:
			drawback_label.setText("已申请退款");
			tv_refund_rsult_tip.setText("已申请退款");
			break;
		case 1002:
			drawback_label.setText("审核已通过");
			tv_refund_rsult_tip.setText("审核已通过");
			break;
		case 1003:
			drawback_label.setText("审核未通过");
			tv_refund_rsult_tip.setText("审核未通过");
			btnComplaint.setVisibility(View.VISIBLE);
			break;
		case 1004:
			drawback_label.setText("已退款");
			// The refunded state colours steps 2 and 3, the three connecting lines and both step
			// icons gold. The failed case below repeats this and also swaps the header image and
			// the step 2 text.
			drawback_details_step3_tv.setTextColor(getResources().getColor(R.color.goldText));
			v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
			v_logistics_setup3_line.setBackgroundResource(R.color.goldText);
			v_logistics_setup5_line.setBackgroundResource(R.color.goldText);
			drawback_details_step3_tv.setText("已退款");
			drawback_details_step2_tv.setTextColor(getResources().getColor(R.color.goldText));
			v_logistics_setup2_click.setImageResource(R.drawable.click);
			v_logistics_setup4_click.setImageResource(R.drawable.click);
			tv_refund_rsult_tip.setText("已退款");
			break;
			
		case 1005:
			drawback_label.setText("退款失败");
			drawback_details_img.setImageResource(R.drawable.drawback_defail);
			drawback_details_step3_tv.setTextColor(getResources().getColor(R.color.goldText));
			v_logistics_setup2_line.setBackgroundResource(R.color.goldText);
			v_logistics_setup3_line.setBackgroundResource(R.color.goldText);
			v_logistics_setup5_line.setBackgroundResource(R.color.goldText);
			drawback_details_step3_tv.setText("退款失败");
			drawback_details_step2_tv.setTextColor(getResources().getColor(R.color.goldText));
			drawback_details_step2_tv.setText("卖家\n不同意退款");
			v_logistics_setup2_click.setImageResource(R.drawable.click);
			v_logistics_setup4_click.setImageResource(R.drawable.click);
			tv_refund_rsult_tip.setText("退款失败");
			btnComplaint.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	
	}

}
