/*
 * Fills a grid for templates 1035 and 1054 with one image per detail, at a fixed ratio of the
 * width from ActivityUtil.getScreenWidth. getView recycles cells, picks the ratio from the
 * template id, sets the image height, loads the image with ImageUtil and attaches a click handler.
 * A click Base64-decodes the detail's URL and passes it to ItemOnClickRedirectUtils.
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
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

/*
模版1035、1054
*/
public class TraderModel1035GridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<NewTradeModelInfoDetail> preTraderIndexResourceInfo;
	/**
	 * Pixel width read once in the constructor; image heights are this width divided by a ratio.
	 */
	private int with;//控件的宽
	/**
	 * Chooses the height ratio. Only 1035 and 1054 are handled; any other value keeps the height
	 * from the layout.
	 */
	private int type;//模版id

	public TraderModel1035GridAdapter(Context context, List<NewTradeModelInfoDetail> preTraderIndexResourceInfo, int type) {
		this.context = context;
		this.with = ActivityUtil.getScreenWidth(context);
		this.type = type;
		this.preTraderIndexResourceInfo=preTraderIndexResourceInfo;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>0)?preTraderIndexResourceInfo.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position)?
				preTraderIndexResourceInfo.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView model_1035_img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.model_1035_item, null);
			viewHolder.model_1035_img = (ImageView) convertView
					.findViewById(R.id.model_1035_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (type==1035){
			// With a width of 1080, 1080 / 2.41509 gives 447 after truncation.
			setViewHight(viewHolder.model_1035_img, 2.41509);
		}else if (type==1054){
			// With a width of 1080, 1080 / 4.266667 gives 253 after truncation.
			setViewHight(viewHolder.model_1035_img, 4.266667);
		}
		// Loads the image only when the list still holds this position.
		if (preTraderIndexResourceInfo!=null&&preTraderIndexResourceInfo.size()>position){
			ImageUtil.getInstance().setImage(context,
					preTraderIndexResourceInfo.get(position)
							.getMrImage(), viewHolder.model_1035_img);
		}
		final int index=position;
		// Re-attached on each bind, so a recycled cell redirects for the position captured in
		// index.
		viewHolder.model_1035_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String redirectUrl=preTraderIndexResourceInfo.get(index).getUrl();
				// parseInt throws NumberFormatException when the redirect type is null or not
				// numeric.
				int redirectType=Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType());
				try {
					redirectUrl= StringConverter.decodeBase64(redirectUrl);
				} catch (UnsupportedEncodingException e) {
					// On failure the undecoded URL is passed on.
					e.printStackTrace();
				}
				ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, context, preTraderIndexResourceInfo.get(index));
			}
		});
		return convertView;
	}
	public void setViewHight(View view, double radio) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Height is the width over the ratio, truncated by the int cast.
		lp.height = (int) (with / radio);
		LogHelper.v("view.getLayoutParams().height="+view.getLayoutParams().height);
	}
}
