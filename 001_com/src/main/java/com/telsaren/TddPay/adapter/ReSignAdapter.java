/*
 * Shows re-signing records (SignPage) with amount, order id, creation time, a button labelled by
 * audit state and a receive or pay icon chosen by consume type. The list passed to the constructor
 * is kept by reference. Each bind attaches a click listener that reads the record's audit state at
 * click time. State 1003 marks the record for retry, starts SignActivity through BaseActivity and
 * then finishes the current activity through AppManager. States 1001 and 1002 open
 * ResignAgainResult with the row's details as extras.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.pendingInfo.ResignAgainResult;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * Description:重签名
 */
public class ReSignAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private ViewHolder viewHolder;
	//签名数据
	private List<SignPage> data;
	
	/**
	 * The context is used both to inflate rows and to start activities. The 1003 click path casts
	 * it to BaseActivity, so it must be one.
	 */
	public ReSignAdapter(Context context, List<SignPage> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// The holder field is overwritten on every call and only refers to the row being
			// bound.
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.signature_again_item, null);
			viewHolder.consumeType = (TextView) convertView.findViewById(R.id.recevice_money_des);
			viewHolder.money = (TextView) convertView.findViewById(R.id.recevice_amount);
			viewHolder.order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
			viewHolder.signatureTime = (TextView) convertView.findViewById(R.id.tv_signature_time);
			viewHolder.auditResult = (Button) convertView.findViewById(R.id.btn_result);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.money_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The listener reads data.get(index) when clicked, not when bound, so an audit state
		// changed in between is the one acted on.
		final int index = position;
		// Null entries are skipped, leaving a recycled row's previous text and listener in place.
		if (data != null && data.get(position) != null) {
			viewHolder.money.setText("￥" + JudgmentLegal.formatMoney("0.00", data.get(position).getTradeAmount(), 100));
			viewHolder.order_number.setText(data.get(position).getOrdId());
			viewHolder.signatureTime.setText(data.get(position).getCreateTime());
			//审核状态
			if (1001 == data.get(position).getAuditState()) {//审核中
				viewHolder.auditResult.setText("审核中");
			} else if (1002 == data.get(position).getAuditState()) {//成功
				viewHolder.auditResult.setText("审核成功");
			} else if (1003 == data.get(position).getAuditState()) {//失败
				viewHolder.auditResult.setText("重签名");
			}
			//消费类型
			if (1022 == data.get(position).getConsumType() || 1050 == data.get(position).getConsumType()) {
				viewHolder.consumeType.setText("收款：");
				viewHolder.img.setImageResource(R.drawable.signature_recevice_money);
			} else if (1023 == data.get(position).getConsumType() || 1051 == data.get(position).getConsumType()) {
				viewHolder.consumeType.setText("付款：");
				viewHolder.img.setImageResource(R.drawable.signature_pay_money);
			}
			Button btn = viewHolder.auditResult;
			
			
			// A new listener replaces the old one on each bind, so a recycled button always acts
			// for its current row.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (1003 == data.get(index).getAuditState()) {//重签名
						
						// Sets the flag on the shared SignPage instance itself, so the change is
						// also seen by anything else holding this list.
						data.get(index).setRetrySign(true);
						SignPage signPage =	data.get(index);
						((BaseActivity)context).startToNextActivity(SignActivity.class, signPage);
						// Runs only after the next activity has been started.
						AppManager.getAppManager().finishActivity();
						
					} else if (1001 == data.get(index).getAuditState()) {//审核中
						// The amount extra is formatted without the ￥ prefix. Only this branch
						// adds the extra "state" with the value "1001".
						Intent intent = new Intent(context, ResignAgainResult.class);
						intent.putExtra("auditResult", context.getResources().getString(R.string.was_auditing));
						intent.putExtra("tvMoney", JudgmentLegal.formatMoney("0.00", data.get(index).getTradeAmount(), 100));
						intent.putExtra("orderNumber", data.get(index).getOrdId());
						intent.putExtra("signatureTime", data.get(index).getCreateTime());
						intent.putExtra("state", "1001");
						context.startActivity(intent);
						
					} else if (1002 == data.get(index).getAuditState()) {//审核成功
						
						// Same extras as the in-review branch except "state", which is not added
						// here.
						Intent intent = new Intent(context, ResignAgainResult.class);
						intent.putExtra("auditResult", context.getResources().getString(R.string.audit_success));
						intent.putExtra("tvMoney", JudgmentLegal.formatMoney("0.00", data.get(index).getTradeAmount(), 100));
						intent.putExtra("orderNumber", data.get(index).getOrdId());
						intent.putExtra("signatureTime", data.get(index).getCreateTime());
						context.startActivity(intent);
						
					}
					
				}
			});
		}
		
		return convertView;
	}
	
	//供优化 ListView用的类
	private static class ViewHolder {
		TextView consumeType;//付款 收款
		TextView money;//money 金额
		TextView order_number;//订单号码
		TextView signatureTime;//签名时间
		Button auditResult;//审核结果
		ImageView img;
	}

}
