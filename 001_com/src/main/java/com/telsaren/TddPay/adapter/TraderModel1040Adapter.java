/*
 * Builds two-image rows for template 1040: the constructor splits the list into even-index and
 * odd-index halves, and each row shows one image from each half at the same index. Image heights
 * are the supplied width divided by 3.2, so a width of 1080 gives 337. Each image gets a click
 * handler that Base64-decodes its detail's URL and passes it with the redirect type and detail to
 * ItemOnClickRedirectUtils.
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
import java.util.ArrayList;
import java.util.List;

/*
模版1040
*/
public class TraderModel1040Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<NewTradeModelInfoDetail> mList;
	private List<NewTradeModelInfoDetail> mList1;//item为1、3、5、
	private List<NewTradeModelInfoDetail> mList2;//item为2、4、6、
	/**
	 * Pixel width passed in by the caller; both image heights derive from it.
	 */
	private int with;


	public TraderModel1040Adapter(Context context, List<NewTradeModelInfoDetail> mList, int with) {
		mContext = context;
		this.mList=mList;
		this.with=with;
		inflater = LayoutInflater.from(context);
		//分为两列处理，直接进行list的拆分
		mList1=new ArrayList<NewTradeModelInfoDetail>();
		mList2=new ArrayList<NewTradeModelInfoDetail>();
		// Requires a non-null list. Even positions fill mList1 and odd ones fill mList2, so list
		// items 2n and 2n+1 share row n.
		for(int i=0;i<mList.size();i++){
			if (i%2==0){
				mList1.add(mList.get(i));
			}else{
				mList2.add(mList.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		// Integer division: 4 details give 2 rows, and 5 details also give 2.
		return (mList!=null&&mList.size()>0)?mList.size()/2:0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0, so items can't be looked up
		// through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		private ImageView model_1040_first_img;
		private ImageView model_1040_second_img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.model_1040_item, null);
			viewHolder.model_1040_first_img = (ImageView) convertView
					.findViewById(R.id.model_1040_first_img);
			viewHolder.model_1040_second_img = (ImageView) convertView
					.findViewById(R.id.model_1040_second_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Heights are applied on every bind, recycled rows included.
		setViewHight(viewHolder.model_1040_first_img, 3.2);
		setViewHight(viewHolder.model_1040_second_img, 3.2);
		final int index=position;
		// Images and listeners are bound only when both halves have an entry for this row.
		if (mList!=null&&mList1.size()>position&&mList2.size()>position){
			ImageUtil.getInstance().setImage(mContext,
					mList1.get(position)
							.getMrImage(), viewHolder.model_1040_first_img);
			ImageUtil.getInstance().setImage(mContext,
					mList2.get(position)
							.getMrImage(), viewHolder.model_1040_second_img);

			// The left image redirects for mList1[index], which is list item 2*index.
			viewHolder.model_1040_first_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String redirectUrl=mList1.get(index).getUrl();
					// parseInt throws NumberFormatException when the redirect type is null or not
					// numeric.
					int redirectType=Integer.parseInt(mList1.get(index).getRedirectType());
					try {
						redirectUrl= StringConverter.decodeBase64(redirectUrl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, mContext, mList1.get(index));
				}
			});
			// The right image redirects for mList2[index], which is list item 2*index+1.
			viewHolder.model_1040_second_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String redirectUrl=mList2.get(index).getUrl();
					int redirectType=Integer.parseInt(mList2.get(index).getRedirectType());
					try {
						redirectUrl= StringConverter.decodeBase64(redirectUrl);
					} catch (UnsupportedEncodingException e) {
						// If decoding fails, the URL is passed on still encoded.
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, mContext, mList2.get(index));
				}
			});
		}
		return convertView;
	}

	public void setViewHight(View view, double radio) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The int cast truncates: 1080 / 3.2 = 337.5 becomes 337.
		lp.height = (int) (with / radio);
		LogHelper.v("view.getLayoutParams().height="+view.getLayoutParams().height);
	}
}
