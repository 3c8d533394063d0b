/*
 * Shows one full-width image per NewTradeModelInfoDetail in a list. Each getView call reuses or
 * inflates a row, sets the image height to the supplied width divided by 4, loads the detail's
 * image through ImageUtil and puts a click handler on the whole row. A click Base64-decodes the
 * detail's URL and passes the redirect type, URL, context and detail to ItemOnClickRedirectUtils.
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

/*
模版1006
*/
public class TraderModel1006Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<NewTradeModelInfoDetail> details;
	/**
	 * Pixel width that image heights are derived from; setViewHight divides it by a ratio.
	 */
	private int with;
	public TraderModel1006Adapter(List<NewTradeModelInfoDetail> details, Context context, int with) {
		this.details = details;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.with=with;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return (details != null && details.size() > 0) ? details.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (details != null && details.size() > position) ? details.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView model1006_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its ImageView cached in a ViewHolder tag only when the list
		// offers no view to reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.model_1006_item, null);
			viewHolder.model1006_item = (ImageView) convertView
					.findViewById(R.id.model1006_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (details != null && details.size() > position) {
			setViewHight(viewHolder.model1006_item, 4);
			ImageUtil.getInstance().setImage(mContext,
					details.get(position).getMrImage(),
					viewHolder.model1006_item);

		}
		final int index=position;
		// Set again on every bind, so a recycled row redirects for its current position and not
		// for the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String redirectUrl=details.get(index).getUrl();
				// parseInt throws NumberFormatException when the redirect type is null or not
				// numeric.
				int redirectType=Integer.parseInt(details.get(index).getRedirectType());
				try {
					redirectUrl= StringConverter.decodeBase64(redirectUrl);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, mContext, details.get(index));
			}
		});
		return convertView;
	}

	public void setViewHight(View view, double radio) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The cast truncates: a width of 1080 and a ratio of 4 give a height of 270.
		lp.height = (int) (with / radio);
		LogHelper.v("view.getLayoutParams().height="+view.getLayoutParams().height);

	}
}
