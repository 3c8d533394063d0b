/*
 * Shows resource entries as rows of two images inside an ll_item container. The constructor splits
 * the entries by index parity into two columns. Row n binds the nth entry of each column and loads
 * both through the shared ImageLoader singleton. Clicks go to ShopMainActivity.itemOnClickRedirect
 * with the entry's parsed redirect type. The container's size is set through the activity on every
 * bind.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.zone.ShopMainActivity;
import com.telsaren.TddPay.bean.PreTraderIndexResourceInfo;
import com.telsaren.TddPay.control.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class Model1046Adapter extends BaseAdapter {
    private Context mContext;
    private List<PreTraderIndexResourceInfo> mList;
    private ShopMainActivity activity;
    private LayoutInflater inflater;
    
    /**
     * Filled once in the constructor, so a later change to mList alters the row count but not
     * these columns.
     */
    private List<PreTraderIndexResourceInfo> mList1;
    private List<PreTraderIndexResourceInfo> mList2;
    
    public Model1046Adapter(Context mContext,List<PreTraderIndexResourceInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Throws ClassCastException if the context is not a ShopMainActivity.
        activity = (ShopMainActivity)mContext;
        inflater = LayoutInflater.from(mContext);
        
        mList1 = new ArrayList<PreTraderIndexResourceInfo>();
        mList2 = new ArrayList<PreTraderIndexResourceInfo>();
        
        // even-indexed items fill the first column, odd-indexed ones the second
        for (int i = 0; i < mList.size(); i++) {
        	
        	// Six entries give mList1 = 0, 2, 4 and mList2 = 1, 3, 5, which makes three rows.
        	if(i%2 == 0){
        		mList1.add(mList.get(i));
        	}else{
        		mList2.add(mList.get(i));
        	}
        	
		}
        
    }

    @Override
    public int getCount() {
        // Counts complete pairs, so an odd last entry has no row; for example, 7 entries give 3
        // rows.
        return mList != null && mList.size() > 0 ? mList.size()/2 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object or id; the data is read only in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder{
        private ImageView model_1046_first_img;
        private ImageView model_1046_second_img;
        public LinearLayout ll_item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder caches both images and the container and is kept as the view's tag for reuse.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.model_1046_item,null);
            viewHolder.model_1046_first_img = (ImageView)convertView.findViewById(R.id.model_1046_first_img);
            viewHolder.model_1046_second_img = (ImageView)convertView.findViewById(R.id.model_1046_second_img);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
		final int index = position;
		// Holds for any position below getCount, because mList1 is never shorter than mList2.
		if(mList != null && mList1.size() > position && mList2.size() > position){
			ImageLoader.getInstance().displayImage(mList1.get(position).getMrImage(),viewHolder.model_1046_first_img, MyApplication.traderimageLoadingListener);
			ImageLoader.getInstance().displayImage(mList2.get(position).getMrImage(),viewHolder.model_1046_second_img, MyApplication.traderimageLoadingListener);
			
			// Listeners are replaced on each bind so a recycled row redirects to its current
			// entries. parseInt throws NumberFormatException on a non-numeric redirect type.
			viewHolder.model_1046_first_img.setOnClickListener(new View.OnClickListener() {
				@Override
	            public void onClick(View v) {
	                ShopMainActivity activity = (ShopMainActivity)mContext;
	                activity.itemOnClickRedirect(Integer.parseInt(mList1.get(index).getRedirectType()),mList1.get(index));
	            }
	        });
			
			viewHolder.model_1046_second_img.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	ShopMainActivity activity = (ShopMainActivity)mContext;
	                activity.itemOnClickRedirect(Integer.parseInt(mList2.get(index).getRedirectType()),mList2.get(index));
	            }
	        });
		}  
		// Unlike the image-level calls in the pair adapters, this sizes the ll_item container, and
		// it runs even when the guard above fails.
		activity.setViewHight(viewHolder.ll_item, 2.9091);  // 计算宽高
        return convertView;
    }
}
