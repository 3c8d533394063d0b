/*
 * Fills a grid of banner images for the fifth trader template. Each cell shows the item's image at
 * a height derived from the width given to the constructor. A tap passes the item's redirect type,
 * its Base64-decoded URL and the item itself to ItemOnClickRedirectUtils. Cells are recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 
 *描述：模板5adapter
 */
public class TradeModelFiveAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<NewTradeModelInfoDetail> details;
    /**
     * Width that setViewHight divides to get each cell's height.
     */
    private int with;
	
	public TradeModelFiveAdapter(List<NewTradeModelInfoDetail> details ,Context mContext,int with) {
		this.details = details;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);	
		this.with=with;
	}

	@Override
	public int getCount() {
		return details==null?0:(details.size()>0?details.size():0);
	}

	@Override
	public Object getItem(int position) {
		return details==null?null:(details.size()>position?details.get(position):null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_trader_model_five_grid_item, null);
			holder.model_five_iv1=(ImageView) convertView.findViewById(R.id.model_five_iv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final int index=positon;	
		if(details != null && details.size() > positon){
			setViewHight(holder.model_five_iv1, 4.555);
			ImageUtil.getInstance().setImage(mContext, details.get(positon).getMrImage(),holder.model_five_iv1);
		}
		// A new listener is set on every bind and replaces the one from the view's previous
		// position, so a tap acts on the item captured in index.
		convertView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String url=details.get(index).getUrl();
				int type=Integer.parseInt(details.get(index).getRedirectType());
				try {
					// If decoding fails, the exception is only printed and the still-encoded URL
					// is passed on.
					url = StringConverter.decodeBase64(url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, mContext,details.get(index));
			}
		});
		return convertView;
	}
	
	/**
	 * The height is with divided by i and truncated to an int; with 1080 and 4.555 the cell is 237
	 * tall. It is applied on every bind, and the view must already have layout params.
	 */
	public void setViewHight(View view,double i) {
		view.getLayoutParams().height = (int) (with / i);
		LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
	}
	class ViewHolder {
		private ImageView model_five_iv1;
	}
}
