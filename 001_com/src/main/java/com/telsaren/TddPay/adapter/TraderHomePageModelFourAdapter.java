/*
 * Binds the fourth template's list of images; each row is an image of fixed height. Tapping a row
 * redirects through ItemOnClickRedirectUtils with the item's type, its Base64-decoded URL and the
 * item itself. Rows recycle a ViewHolder kept in their tag, and the height is set once, when a row
 * is first inflated, from the width passed to the constructor.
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
 * 预付商城模板4
 */
public class TraderHomePageModelFourAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<NewTradeModelInfoDetail> list;
    private int with;
	

	public TraderHomePageModelFourAdapter(Context context,
			List<NewTradeModelInfoDetail> list,int with) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.with=with;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int mposition = position;
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.pretrader_home_page_model_four_item, null);
			holder.mImg = (ImageView) convertView
					.findViewById(R.id.model_four_image);
			// Runs only on the first inflate, so a reused row keeps the height it already has.
			// With a width of 1080 the image is 1080 / 8.0 = 135 tall.
			setViewHight(holder.mImg, 8.0);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (null != list && list.size() > position) {
			ImageUtil.getInstance().setImage(mContext,
					list.get(position).getMrImage(), holder.mImg);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is read when the tap happens, not when the listener is made, so the
				// size is checked again here; a position past the end does nothing.
				if (null != list && list.size() > mposition) {
					String url = list.get(mposition).getUrl();
					int type = Integer.parseInt(list.get(mposition)
							.getRedirectType());
					try {
						// A failed decode is only printed, leaving url as the raw value from the
						// item.
						url = StringConverter.decodeBase64(url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(
							type, url, mContext,list.get(mposition));
				}

			}
		});
		return convertView;
	}
	
	private void setViewHight(View view, double i) {
		view.getLayoutParams().height = (int) (with / i);
		LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
	}

	class ViewHolder {
		ImageView mImg;
	}
}
