/*
 * Shows a list of branch name strings, pairing each one with a single head-bank name fixed at
 * construction. Items live in ArrayAdapter's backing list, so getCount and getItem are inherited.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.List;

/**
 * @describe 支行适配器
 */
public class BankDetailsAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;
	private String bankName;


	public BankDetailsAdapter(Context context,List<String> objects,String bankName) {
		// Resource id 0 is passed because getView is overridden and inflates its own layout, so
		// ArrayAdapter never uses that id.
		super(context, 0,objects);
		inflater = LayoutInflater.from(context);
		this.bankName = bankName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String funString=getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choosebankdetails_item, null);
			holder = new ViewHolder();
			holder.tv_bankName=(TextView) convertView.findViewById(R.id.cardBind_bankName_tv);
			holder.tv_headBankName = (TextView) convertView.findViewById(R.id.tv_cardBind_HaadBankName);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The head-bank label is the same on every row.
		holder.tv_headBankName.setText(bankName);
		holder.tv_bankName.setText(funString);
		return convertView;
	}
	
	static class ViewHolder {
		/**
		 * getView never assigns this field, so it stays null.
		 */
		ImageView img_cardBind_icon;
		TextView tv_bankName, tv_headBankName;
	}
	
}
