/*
 * Lays out entries as left/right pairs. The constructor sends even-indexed entries to mList1 and
 * odd-indexed ones to mList2, and row n shows mList1[n] on the left and mList2[n] on the right.
 * The row count is half the source size, so with an odd count the last entry is dropped. getView
 * inflates the two-image row once per view, rebinds the images and click handlers each time, and
 * sizes the row from the width given to the constructor. A click Base64-decodes the entry's URL
 * and hands it, with the numeric redirect type, to ItemOnClickRedirectUtils.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

//1047列表式样 左右布局
public class TraderModel1047Adapter extends BaseAdapter{
	private Context mContext;
	private List<NewTradeModelInfoDetail> mList;
	private LayoutInflater inflater;
	/**
	 * Width that row height is derived from in setViewHight.
	 */
	private int with;
	private List<NewTradeModelInfoDetail> mList1;
	private List<NewTradeModelInfoDetail> mList2;
	
	public TraderModel1047Adapter(Context mContext, List<NewTradeModelInfoDetail> mList, int with) {
		this.mContext = mContext;
		this.mList = mList;
		this.with = with;
		inflater = LayoutInflater.from(mContext);
		
		mList1 = new ArrayList<NewTradeModelInfoDetail>();
		mList2 = new ArrayList<NewTradeModelInfoDetail>();
		
		// For example, six entries give three in each half: indexes 0,2,4 on the left and 1,3,5 on
		// the right. mList is dereferenced without a null check, so the caller must pass a list.
		for (int i = 0; i < mList.size(); i++) {
			if (i%2 ==0) {
				mList1.add(mList.get(i));
			}else {
				mList2.add(mList.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		// Floor of size / 2. For example, 7 entries give 3 rows, and entry 6 never appears.
		return mList != null && mList.size() > 0 ? mList.size() / 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows map to two entries, so no single item object is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.model_1047_item, null);
			viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			viewHolder.model_1047_first_img = (ImageView) convertView.findViewById(R.id.model_1047_first_img);
			viewHolder.model_1047_second_img = (ImageView) convertView.findViewById(R.id.model_1047_second_img);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both halves must have an entry at this row before anything is bound. If not, the view
		// keeps whatever its previous row showed.
		if (mList != null && mList1.size() > position && mList2.size() > position) {
			ImageUtil.getInstance().setImage(mContext,
					mList1.get(position).getMrImage(), viewHolder.model_1047_first_img);
			ImageUtil.getInstance().setImage(mContext,
					mList2.get(position).getMrImage(), viewHolder.model_1047_second_img);
			
			// The listener is recreated per bind so the final position it captures is this row's,
			// not a recycled view's earlier row.
			viewHolder.model_1047_first_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = mList1.get(position).getUrl();
					int type = Integer.parseInt(mList1.get(position).getRedirectType());
					try {
						// If this throws UnsupportedEncodingException, the undecoded URL is used
						// for the redirect.
						url = StringConverter.decodeBase64(url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, mContext, mList1.get(position));
				}
			});
			
			viewHolder.model_1047_second_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = mList2.get(position).getUrl();
					int type = Integer.parseInt(mList2.get(position).getRedirectType());
					try {
						url = StringConverter.decodeBase64(url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(type, url, mContext, mList2.get(position));
				}
			});
		}
		
		// Applied on every bind. For example, a width of 720 / 2.9091 gives (int) 247.5 = 247 px.
		setViewHight(viewHolder.ll_item, 2.9091d);
		return convertView;
	}
	
	//设置viewHight
	public void setViewHight(View view, double hight) {
		// The int cast truncates, and the result replaces the height in the view's current
		// LayoutParams.
		view.getLayoutParams().height = (int) (with / hight);
	}
	
	/**
	 * Caches the container and both image views on the row's tag.
	 */
	class ViewHolder {
		public LinearLayout ll_item;
		private ImageView model_1047_first_img;
		private ImageView model_1047_second_img;
	}
}
