/*
 * Fills a grid with one image per NewTradeModelInfoDetail at the height the layout gives it.
 * getView reuses cells through a ViewHolder, loads each detail's image with ImageUtil and puts a
 * click handler on the image. A click Base64-decodes the detail's URL and passes the redirect
 * type, URL, context and detail to ItemOnClickRedirectUtils.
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
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TraderModel1032GridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Source of every cell; clicks index into it at the time they happen.
	 */
	private List<NewTradeModelInfoDetail> preTraderIndexResourceInfo;
	public TraderModel1032GridAdapter(Context context, List<NewTradeModelInfoDetail> preTraderIndexResourceInfo) {
		this.context = context;
		this.preTraderIndexResourceInfo=preTraderIndexResourceInfo;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Zero cells for a null or empty list.
		return (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>0)?preTraderIndexResourceInfo.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null.
		return (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position)?
				preTraderIndexResourceInfo.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView model_1032_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh cell is inflated and tagged with its holder; a reused one gets its holder
		// back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.model_1032_item, null);
			viewHolder.model_1032_img = (ImageView) convertView
					.findViewById(R.id.model_1032_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Loads the image only when the list covers this position.
		if (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position){
			ImageUtil.getInstance().setImage(context,
					preTraderIndexResourceInfo.get(position)
							.getMrImage(), viewHolder.model_1032_img);
		}
		final int index=position;
		// Replaced on every bind, so a reused cell follows its new position.
		viewHolder.model_1032_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String redirectUrl=preTraderIndexResourceInfo.get(index).getUrl();
				// A null or non-numeric redirect type makes parseInt throw NumberFormatException.
				int redirectType=Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType());
				try {
					redirectUrl= StringConverter.decodeBase64(redirectUrl);
				} catch (UnsupportedEncodingException e) {
					// If decoding fails, the encoded URL is redirected to as it stands.
					e.printStackTrace();
				}
				ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, context, preTraderIndexResourceInfo.get(index));
			}
		});
		return convertView;
	}

}
