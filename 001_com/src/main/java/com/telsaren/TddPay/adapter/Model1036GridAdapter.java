/*
 * Shows a shop page's resource entries as rows of two images side by side. The constructor deals
 * the entries into two column lists by index parity. getCount reports how many full pairs there
 * are, and getView binds row n to the nth entry of each column. Each image loads through the
 * shared ImageLoader singleton. A click passes the entry's redirect type and the entry to
 * ShopMainActivity.itemOnClickRedirect. The type argument picks one of two item layouts and one of
 * two size ratios.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.bean.PreTraderIndexResourceInfo;
import com.telsaren.TddPay.control.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Model1036GridAdapter extends BaseAdapter {

	private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Fixed for the adapter's life: 1053 selects model_1053_item and the 2.666… ratio, and any
     * other value selects model_1036_item and 3.2.
     */
    private int type;

    /**
     * Filled once in the constructor, so a later change to the passed list reaches getCount but
     * not these columns.
     */
    private List<PreTraderIndexResourceInfo> mList1;
    private List<PreTraderIndexResourceInfo> mList2;
    private ShopMainActivity activity;

    public Model1036GridAdapter(Context context,List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo1,int type){
        this.context = context;
        // Throws ClassCastException unless the context is a ShopMainActivity, which the sizing and
        // click calls depend on.
        this.activity = (ShopMainActivity)context;
       this.preTraderIndexResourceInfo = preTraderIndexResourceInfo1;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;

        mList1 = new ArrayList<PreTraderIndexResourceInfo>();
        mList2 = new ArrayList<PreTraderIndexResourceInfo>();

        // even-indexed items fill the first column, odd-indexed ones the second
        for (int i = 0; i < preTraderIndexResourceInfo1.size(); i++) {
        	// With 5 entries, indexes 0, 2 and 4 go to mList1 and 1 and 3 go to mList2. The passed
        	// list must be non-null because it is iterated here.
        	if(i%2 == 0){
        		mList1.add(preTraderIndexResourceInfo1.get(i));
        	}else{
        		mList2.add(preTraderIndexResourceInfo1.get(i));
        	}
        }
    }

    @Override
    public int getCount() {
        // One row per complete pair: 5 entries give 5/2 = 2 rows, so the fifth entry, mList1[2],
        // gets no row.
        return preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > 0 ?
        		preTraderIndexResourceInfo.size()/2 : 0;
    }

    @Override
    public Object getItem(int position) {
        return preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > position ?
        		preTraderIndexResourceInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        private ImageView model_1036_first_img;
        private ImageView model_1036_second_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Both layouts must contain the model_1036_first_img and model_1036_second_img ids, since
        // the holder looks them up the same way whichever one was inflated.
        if (convertView == null){
            viewHolder = new ViewHolder();
            if(type == 1053){
                convertView = mInflater.inflate(R.layout.model_1053_item,null);
            }else{
                convertView = mInflater.inflate(R.layout.model_1036_item,null);
            }
            viewHolder.model_1036_first_img = (ImageView)convertView.findViewById(R.id.model_1036_first_img);
            viewHolder.model_1036_second_img = (ImageView)convertView.findViewById(R.id.model_1036_second_img);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

		final int index = position;
        // Runs on every bind, so recycled rows get the ratio too.
        if(type == 1053){
            activity.setViewHight(viewHolder.model_1036_first_img, 2.6666666666666665);  // 计算宽高
            activity.setViewHight(viewHolder.model_1036_second_img, 2.6666666666666665);  // 计算宽高
        }else{
            activity.setViewHight(viewHolder.model_1036_first_img, 3.2);  // 计算宽高
            activity.setViewHight(viewHolder.model_1036_second_img, 3.2);  // 计算宽高
        }

        // Holds for every position below getCount, since mList1 has ceil(n/2) entries and mList2
        // has floor(n/2).
        if(preTraderIndexResourceInfo != null && mList1.size() > position && mList2.size() > position){
			ImageLoader.getInstance().displayImage(mList1.get(position).getMrImage(),viewHolder.model_1036_first_img, MyApplication.traderimageLoadingListener);
			ImageLoader.getInstance().displayImage(mList2.get(position).getMrImage(),viewHolder.model_1036_second_img, MyApplication.traderimageLoadingListener);

			// Listeners are replaced on each bind, so a recycled row redirects to the entries for
			// its current position. A redirect type that is not a decimal integer makes parseInt
			// throw NumberFormatException when the image is clicked.
			viewHolder.model_1036_first_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.itemOnClickRedirect(Integer.parseInt(mList1.get(index).getRedirectType()),mList1.get(index));
				}
			});

			viewHolder.model_1036_second_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.itemOnClickRedirect(Integer.parseInt(mList2.get(index).getRedirectType()),mList2.get(index));
				}
			});

        }
        return convertView;
    }
}
