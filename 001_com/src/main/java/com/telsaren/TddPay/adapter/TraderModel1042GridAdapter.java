/*
 * Supplies one image cell per NewTradeModelInfoDetail entry for a list or grid. The constructor's
 * type picks one of three item layouts, and type 1057 also sizes each cell from the screen width.
 * getView reuses recycled views through a ViewHolder stored as the view's tag and loads the
 * entry's image with ImageUtil. It also sets a click handler that Base64-decodes the entry's URL
 * and passes it, with the parsed redirect type, to ItemOnClickRedirectUtils.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TraderModel1042GridAdapter extends BaseAdapter {
	private Context context;
	private List<NewTradeModelInfoDetail> preTraderIndexResourceInfo;
	private LayoutInflater mInflater;
	/**
	 * Layout selector: 1055 and 1057 each get their own item layout, and any other value falls
	 * back to the 1042 layout.
	 */
	private int type;
	
	public TraderModel1042GridAdapter(Context context,
			List<NewTradeModelInfoDetail> preTraderIndexResourceInfo,int type) {
		this.context = context;
		this.type = type;
		this.preTraderIndexResourceInfo = preTraderIndexResourceInfo;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero cells.
		return preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > 0 ? preTraderIndexResourceInfo
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end, or a null list, returns null instead of throwing.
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
		// Only newly inflated views choose a layout. Recycled views keep the layout they were
		// given, which stays consistent because type is fixed at construction.
		if (view == null) {
			viewHolder = new ViewHolder();
			if (type == 1055) {
				view = mInflater.inflate(R.layout.model_1055_item, null);
			} else if(type == 1057){
				view = mInflater.inflate(R.layout.model_1057_item, null);
				// Cell height is the screen width divided by 1.6326531. For example, a 1080 px
				// screen gives (int) 661.5 = 661 px.
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(ActivityUtil.getScreenWidth(context)/1.6326531f)));
			} else {
				view = mInflater.inflate(R.layout.model_1042_item, null);
			}
			viewHolder.model_1042_img = (ImageView) view
					.findViewById(R.id.model_1042_img);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if (preTraderIndexResourceInfo != null
				&& preTraderIndexResourceInfo.size() > index) {
			ImageUtil.getInstance().setImage(context,
					preTraderIndexResourceInfo.get(index).getMrImage(),
					viewHolder.model_1042_img);
		}
		// The listener is replaced on every bind so the captured index matches the row now shown.
		// Without this, a recycled view would open the entry it showed before.
		viewHolder.model_1042_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = preTraderIndexResourceInfo.get(index).getUrl();
				// The redirect type is stored as a string and is parsed here into the int that the
				// redirect helper takes.
				int type = Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType());
				// If decoding throws UnsupportedEncodingException, url keeps its raw value and the
				// redirect still runs with it.
				try {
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

	/**
	 * Cached as the view's tag so findViewById runs once per inflated view rather than on every
	 * bind.
	 */
	class ViewHolder {
		private ImageView model_1042_img;

	}
}
