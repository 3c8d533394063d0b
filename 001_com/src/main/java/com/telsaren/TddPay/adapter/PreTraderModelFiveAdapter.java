/*
 * Shows image tiles for the entries of a detail list from index 2 onward, so adapter position p
 * maps to details.get(p + 2) and the first two entries never appear here. Each tile's height is
 * fixed when it is inflated, using the width given to the constructor. A tap decodes the entry's
 * URL and hands the type, URL and entry to ItemOnClickRedirectUtils.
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

public class PreTraderModelFiveAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<NewTradeModelInfoDetail> details;
	private int with;
	public PreTraderModelFiveAdapter(Context context, List<NewTradeModelInfoDetail> details,int with){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.details = details;
		this.with = with;
	}
	public int getCount() {
		// Two entries are skipped, so a list of 2 or fewer entries gives 0 tiles.
		return details.size()-2 > 0?details.size()-2:0;
	}
	@Override
	public Object getItem(int position) {
		return details.size()-2 > position?details.get(position+2): null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int mposition = position;
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pretrader_home_page_model_five_item, null);
			viewHolder.mImg = (ImageView) convertView.findViewById(R.id.model_five_grid_item_img);
			// Height is set only when the view is inflated and recycled views keep it; this holds
			// because with does not change after construction.
			setViewHight(viewHolder.mImg, 0.65, 0.25);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(details!=null&&details.size()-2 > position){
			ImageUtil.getInstance().setImage(mContext, details.get(position+2).getMrImage(), viewHolder.mImg);
		}
		
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(details!=null&&details.size()-2 > mposition){
					String url = details.get(mposition+2).getUrl();
					// The redirect type must be a numeric string for parseInt; if Base64 decoding
					// fails, the raw URL is passed on.
					int type = Integer.parseInt(details.get(mposition+2).getRedirectType());
					try {
						url = StringConverter.decodeBase64(url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, mContext,details.get(mposition+2));
				}
			}
		});
		return convertView;
	}
	
    class ViewHolder{
    	ImageView mImg;
    }
    
    /**
     * 设置高度: 高度 = with * withRatio / ratio
     * 
     * @param view	        要设置高度的view
     * @param ratio			宽高比
     * @param withRatio		占总宽度的比例
     */
    private void setViewHight(View view, double ratio, double withRatio) {
    	// With with = 1080: 1080 * 0.25 = 270, and 270 / 0.65 ≈ 415.4, which rounds to a height of
    	// 415 px.
    	view.getLayoutParams().height = (int) Math.round(( (with*withRatio)/ratio));
		LogHelper.v("view.getLayoutParams().height="+view.getLayoutParams().height+"with*withRatio="+(with*withRatio));
    }
}
