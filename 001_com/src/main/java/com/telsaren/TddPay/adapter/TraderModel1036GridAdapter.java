/*
 * Builds two-image rows for templates 1036 and 1053 from a details list that the constructor
 * splits into even-index and odd-index halves. Row n shows mList1[n] on the left and mList2[n] on
 * the right, so six details give rows pairing items 0/1, 2/3 and 4/5. Heights are the width from
 * ActivityUtil.getScreenWidth divided by a ratio that depends on the template. Each image gets its
 * own click handler, which Base64-decodes that detail's URL and passes it to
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
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/*
模版1036、1053
*/
public class TraderModel1036GridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<NewTradeModelInfoDetail> details;
	private List<NewTradeModelInfoDetail> mList1;//item为1、3、5、 
	private List<NewTradeModelInfoDetail> mList2;//item为2、4、6、

    private int with;//控件的宽
    private int type;//模版id
    /**
     * Width-to-height divisor fixed in the constructor: 2.6666666666666665 for 1053, 3.2 for every
     * other type.
     */
    private double radio;

	public TraderModel1036GridAdapter(Context context,List<NewTradeModelInfoDetail> details, int type) {
		this.context = context;
        this.with = ActivityUtil.getScreenWidth(context);
        this.type = type;
		this.details=details;
		mInflater=LayoutInflater.from(context);

        if (type==1053){
            // With a width of 1080 this gives an image height of 405; the other branch gives 337
            // (1080 / 3.2 = 337.5, truncated).
            radio=2.6666666666666665;
        }else{
            radio=1.6 * 2;
        }
		//分为两列处理，直接进行list的拆分
		mList1=new ArrayList<NewTradeModelInfoDetail>();
		mList2=new ArrayList<NewTradeModelInfoDetail>();
		// Calls size() on the list, so the constructor needs it non-null. Even indices go to
		// mList1 and odd ones to mList2, so mList1 is never shorter than mList2.
		for(int i=0;i<details.size();i++){
			if (i%2==0){
				mList1.add(details.get(i));
			}else{
				mList2.add(details.get(i));
			}
		}
	}

	/**
	 * Counts rows, not items: integer division gives 3 rows for 6 details and also 3 for 7.
	 */
	@Override
	public int getCount() {
		//此处注意，每行显示两项，所以进行了拆分
		return (details!=null&&details.size()>0)?details.size()/2:0;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the unsplit list by row position, so row n returns details[n] and not either of
		// the two items the row shows.
		return (details!=null&&details.size()>position)?
                details.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private ImageView model_1036_first_img;
		private ImageView model_1036_second_img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
            // 1053 gets its own row layout; setViewHight calls getLayoutParams on both images, so
            // both layouts need model_1036_first_img and model_1036_second_img.
            if (type==1053){
			    convertView = mInflater.inflate(R.layout.model_1053_item, null);
            }else{
			    convertView = mInflater.inflate(R.layout.model_1036_item, null);
            }
			viewHolder.model_1036_first_img = (ImageView) convertView
					.findViewById(R.id.model_1036_first_img);
			viewHolder.model_1036_second_img = (ImageView) convertView
					.findViewById(R.id.model_1036_second_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final int index=position;
		// Set on every bind, before the data check, so each row keeps the ratio whatever its
		// content.
		setViewHight(viewHolder.model_1036_first_img, radio);
		setViewHight(viewHolder.model_1036_second_img, radio);
		// Images and listeners are bound only when both halves have an entry at this row.
		if (details!=null&&mList1.size()>position&&mList2.size()>position){
			ImageUtil.getInstance().setImage(context,
					mList1.get(position).getMrImage(), viewHolder.model_1036_first_img);
			ImageUtil.getInstance().setImage(context,
					mList2.get(position).getMrImage(), viewHolder.model_1036_second_img);

			// index is the row, so the left image redirects for mList1[index], which is
			// details[2*index].
			viewHolder.model_1036_first_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String redirectUrl=mList1.get(index).getUrl();
					// parseInt throws NumberFormatException on a null or non-numeric type; if
					// decoding fails, the encoded URL is passed on.
					int redirectType=Integer.parseInt(mList1.get(index).getRedirectType());
					try {
						redirectUrl= StringConverter.decodeBase64(redirectUrl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, context, mList1.get(index));
				}
			});
			// The right image redirects for mList2[index], which is details[2*index+1].
			viewHolder.model_1036_second_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String redirectUrl=mList2.get(index).getUrl();
					int redirectType=Integer.parseInt(mList2.get(index).getRedirectType());
					try {
						redirectUrl= StringConverter.decodeBase64(redirectUrl);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, context, mList2.get(index));
				}
			});
		}
		return convertView;
	}

	public void setViewHight(View view, double radio) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The int cast truncates any fractional height.
		lp.height = (int) (with / radio);
	}

}
