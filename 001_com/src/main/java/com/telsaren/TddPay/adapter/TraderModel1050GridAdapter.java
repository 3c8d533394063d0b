/*
 * Supplies one image cell per entry, with each image a quarter as tall as the constructor's width.
 * getView inflates the item layout only when no recycled view is given and reads the holder from
 * the tag otherwise. For a valid index it resizes the image and loads it with ImageUtil. The click
 * listener, replaced on every bind, Base64-decodes the entry's URL and passes it, with the parsed
 * redirect type, to ItemOnClickRedirectUtils.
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

public class TraderModel1050GridAdapter extends BaseAdapter {
	private Context context;
	private List<NewTradeModelInfoDetail> preTraderIndexResourceInfo;
	private LayoutInflater mInflater;
	/**
	 * Width the image height is divided from.
	 */
	private int with;
	
	public TraderModel1050GridAdapter(Context context,
			List<NewTradeModelInfoDetail> preTraderIndexResourceInfo,int with) {
		this.context = context;
		this.with = with;
		this.preTraderIndexResourceInfo = preTraderIndexResourceInfo;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reports zero cells for a null or empty list.
		return preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > 0 ? preTraderIndexResourceInfo
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions yield null rather than an exception.
		return preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > position ? preTraderIndexResourceInfo
				.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.model_1050_item, null);
			viewHolder.model_1050_img = (ImageView) view
					.findViewById(R.id.model_1050_img);
			view.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > index) {
			// Height = with / 4. For example, 1080 gives 270 px. It is reapplied on each bind, but
			// only when an entry exists for this index.
			setViewHight(viewHolder.model_1050_img, 4d);
			ImageUtil.getInstance().setImage(context,
					preTraderIndexResourceInfo.get(index).getMrImage(),
					viewHolder.model_1050_img);
		}

		// The listener is replaced each time so a recycled view opens the entry for its current
		// index.
		viewHolder.model_1050_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = preTraderIndexResourceInfo.get(index).getUrl();
				int type = Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType());
				try {
					// If this throws, the redirect proceeds with the undecoded URL.
					url = StringConverter.decodeBase64(url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url,
						context, preTraderIndexResourceInfo.get(index));
			}
		});
		return view;
	}
	
  //设置ViewHight
  public void setViewHight(View view,double hight) {
	  // Truncates toward zero and sets the height on the image view's existing LayoutParams.
	  view.getLayoutParams().height = (int) (with / hight);
	  // Logs the applied height.
	  LogHelper.v("view.getLayoutParams().height="+view.getLayoutParams().height);
  }

	class ViewHolder {
		private ImageView model_1050_img;
	}
}
