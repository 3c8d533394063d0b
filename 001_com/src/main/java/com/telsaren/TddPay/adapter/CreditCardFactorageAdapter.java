/*
 * Shows one row per credit card, with bank name, fee, arrival time, card info, trade limit and a
 * bank logo loaded through ImageLoader. setDate keeps the caller's list by reference, and the list
 * has to be set before the adapter is asked for its count, since getCount reads it directly. The
 * divider under each row is hidden on the last row only.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.CreditCardOften;

import java.util.List;

public class CreditCardFactorageAdapter extends BaseAdapter{

	private List<CreditCardOften> creditCardOList;
	private CreditCardOften creditCardOften;
	private Context mContext;
	/**
	 * Shared across getView calls. It holds the holder of whichever row was bound most recently.
	 */
	viewHandler handler;
	LayoutInflater layoutInflater;
	
	public CreditCardFactorageAdapter(Context context){
		this.mContext=context;
		layoutInflater=LayoutInflater.from(mContext);
	}
	
	public void setDate(List<CreditCardOften> creditCardOList){
		this.creditCardOList=creditCardOList;
	}
	
	@Override
	public int getCount() {
		return creditCardOList.size();
	}

	@Override
	public Object getItem(int position) {
		return creditCardOList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated whenever there is no view to reuse or the view carries no holder
		// tag.
		if(convertView==null||convertView.getTag()==null){
			handler=new viewHandler();
			convertView=layoutInflater.inflate(R.layout.creditcardfactorage_item, null);
			handler.tv_bankname=(TextView) convertView.findViewById(R.id.tv_bankname);
			handler.tv_creditcardrenew=(TextView) convertView.findViewById(R.id.tv_creditcardrenew);
			handler.tv_creditcardincometime=(TextView) convertView.findViewById(R.id.tv_creditcardincometime);
			handler.tv_creditcardissupportic=(TextView) convertView.findViewById(R.id.tv_creditcardissupportic);
			handler.img_creditcardastrict=(TextView) convertView.findViewById(R.id.img_creditcardastrict);
			handler.img_bankicon=(ImageView) convertView.findViewById(R.id.img_bankicon);
			handler.bottom_view=convertView.findViewById(R.id.bottom_view);
		}else{
			handler=(viewHandler) convertView.getTag();
		}
		
		creditCardOften=creditCardOList.get(position);
		handler.tv_bankname.setText(creditCardOften.getBankName());//设置银行名字
		handler.tv_creditcardrenew.setText(creditCardOften.getPoundage());//设置信用卡续费
		handler.tv_creditcardincometime.setText(creditCardOften.getToAccountTime());//设置到账时间
		handler.tv_creditcardissupportic.setText(creditCardOften.getRollOutCardInfo());//是否支持IC卡
		handler.img_creditcardastrict.setText(creditCardOften.getTradeLimit());//设置转出额度
		
		ImageLoader.getInstance().displayImage(creditCardOften.getCreditCardImg(), handler.img_bankicon);//设置图片
		
		// With 3 cards, position 2 gives 2 + 1 = 3 equal to the size, so its divider is hidden,
		// while positions 0 and 1 show theirs.
		if ((position+1)==creditCardOList.size()) {
			handler.bottom_view.setVisibility(View.GONE);
		} else {
			handler.bottom_view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class viewHandler{
		
		TextView tv_bankname;//银行名字
		TextView tv_creditcardrenew;//信用卡续费
		TextView tv_creditcardincometime;//到账时间
		TextView tv_creditcardissupportic;//转出信息
		TextView img_creditcardastrict;//转出额度
		ImageView img_bankicon;//银行logo
		View bottom_view;
	}  
}
