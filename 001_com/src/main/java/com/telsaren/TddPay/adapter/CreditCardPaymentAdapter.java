/*
 * Lists saved credit cards in rows laid out wider than the screen. The content view gets the full
 * screen width, and the row gets the screen width plus the width of btn_history_holderview, so the
 * button sits past the right edge while the content's left margin is 0. Pressing the button passes
 * the card's info id to the hosting activity's updateDelect. The constructor casts the context to
 * CreditCardOftenActivity, so the adapter must be created with that activity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.appreciationservice.creditcardpayment.CreditCardOftenActivity;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.List;

public class CreditCardPaymentAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	private List<CreditCardOften> list;
	private CreditCardOften creditCardOften;
	private CreditCardOftenActivity activity;
	/**
	 * Full row width, computed once on the first inflation and reused for every later row.
	 */
	int itemWidth=0;
	public CreditCardPaymentAdapter(Context context,List<CreditCardOften> list,boolean isDelete){
		this.mContext=context;
		inflater=LayoutInflater.from(mContext);
		this.list=list;
		activity=(CreditCardOftenActivity) context;
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.creditcardoften, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			
			
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
					.getLayoutParams();
			// A freshly inflated row with no parent may have no layout params yet, so wrap-content
			// params are created before the width is set.
			if (params == null) {
				params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
			}
			int screenWidth = ActivityUtil.getScreenWidth(mContext);

			LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
			pams.width = screenWidth;
			holder.contentView.setLayoutParams(pams);

			// Example: a 1080-pixel screen and a button measuring 200 give an itemWidth of 1280.
			if (itemWidth == 0) {
				ActivityUtil.measureView(holder.btn_history_holderview);
				itemWidth = screenWidth + holder.btn_history_holderview.getMeasuredWidth();
			}

			params.width = itemWidth;
			convertView.setLayoutParams(params);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		creditCardOften=list.get(position);
		holder.tv_creditcardoften_name.setText(creditCardOften.getBankName());
		holder.tvcreditcardoften_info.setText("尾号"+creditCardOften.getCardNum());
		ImageLoader.getInstance().displayImage(creditCardOften.getBankLogo(),holder.iv_creditcardoften_imag);
		
		// A new listener is set on each bind so it captures this position, not the one the
		// recycled view showed before.
		holder.btn_history_holderview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.updateDelect(list.get(position).getCardInfoId());
			}
		});
		
		// The margin is reset on every bind, so a recycled row always starts with its content at
		// the left edge, whatever offset it carried before.
		LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
		pams.leftMargin = 0;
		holder.contentView.setLayoutParams(pams);
		return convertView;
	}

	private final class ViewHolder {
		ImageView iv_creditcardoften_imag;//银行图标
		TextView tv_creditcardoften_name;//银行名字
		TextView tvcreditcardoften_info;//银行尾号

		View contentView;
		
		Button btn_history_holderview;

		ViewHolder(View view) {
			contentView = view.findViewById(R.id.contentview);
			iv_creditcardoften_imag = (ImageView) view.findViewById(R.id.iv_creditcardoften_imag);
			tv_creditcardoften_name = (TextView) view.findViewById(R.id.tv_creditcardoften_name);
			tvcreditcardoften_info = (TextView) view.findViewById(R.id.tvcreditcardoften_info);
			btn_history_holderview = (Button) view.findViewById(R.id.btn_history_holderview);

		}		
	}
}
