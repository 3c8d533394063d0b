/*
 * Fills a grid with one image per NewTradeModelInfoDetail, leaving image sizes to the layout.
 * getView recycles cells through a ViewHolder, loads each detail's image with ImageUtil and puts a
 * click handler on the image itself, not on the cell. A click Base64-decodes the detail's URL and
 * passes the redirect type, URL, context and detail to ItemOnClickRedirectUtils.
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

public class TraderModel1029GridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Backs the grid with one cell per entry, and is read again when a click happens.
	 */
	private List<NewTradeModelInfoDetail> preTraderIndexResourceInfo;
	public TraderModel1029GridAdapter(Context context, List<NewTradeModelInfoDetail> preTraderIndexResourceInfo) {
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
		// A position past the end gives null instead of throwing.
		return (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position)?
				preTraderIndexResourceInfo.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView model_1029_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and caches the ImageView only when no recycled cell is offered.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.model_1029_item, null);
			viewHolder.model_1029_img = (ImageView) convertView
					.findViewById(R.id.model_1029_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Loads the image only when the list still holds this position.
		if (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position){
			ImageUtil.getInstance().setImage(context,
					preTraderIndexResourceInfo.get(position)
							.getMrImage(), viewHolder.model_1029_img);
		}
		final int index=position;
		// Attached on each bind, so a recycled cell redirects for the position captured in index.
		viewHolder.model_1029_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String redirectUrl=preTraderIndexResourceInfo.get(index).getUrl();
				// parseInt throws NumberFormatException on a null or non-numeric type.
				int redirectType=Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType());
				try {
					redirectUrl= StringConverter.decodeBase64(redirectUrl);
				} catch (UnsupportedEncodingException e) {
					// On failure the undecoded URL is what gets passed on.
					e.printStackTrace();
				}
				ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, context, preTraderIndexResourceInfo.get(index));
			}
		});
		return convertView;
	}

}
