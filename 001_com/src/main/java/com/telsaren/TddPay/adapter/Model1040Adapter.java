/*
 * Shows resource entries as rows of two images. Entries are dealt alternately into two column
 * lists when the adapter is built. Each row binds the nth entry of both columns, loads them
 * through the shared ImageLoader singleton, and sends clicks with the entry's redirect type to
 * ShopMainActivity.itemOnClickRedirect.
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

public class Model1040Adapter extends BaseAdapter {
    private Context mContext;
    private List<PreTraderIndexResourceInfo> mList;
    private LayoutInflater inflater;
    private ShopMainActivity activity;
    
    /**
     * Built only in the constructor, so a change to mList afterwards alters the row count but not
     * the entries these columns hold.
     */
    private List<PreTraderIndexResourceInfo> mList1;
    private List<PreTraderIndexResourceInfo> mList2;
    
    public Model1040Adapter(Context mContext,List<PreTraderIndexResourceInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The context must be a ShopMainActivity, or this cast throws ClassCastException.
        activity = (ShopMainActivity)mContext;
        inflater = LayoutInflater.from(mContext);
        
        mList1 = new ArrayList<PreTraderIndexResourceInfo>();
        mList2 = new ArrayList<PreTraderIndexResourceInfo>();
        
        // even-indexed items fill the first column, odd-indexed ones the second
        for (int i = 0; i < mList.size(); i++) {
        	
        	// For entries 0 through 4, mList1 gets 0, 2 and 4, and mList2 gets 1 and 3. mList must
        	// be non-null, since it is iterated here.
        	if(i%2 == 0){
        		mList1.add(mList.get(i));
        	}else{
        		mList2.add(mList.get(i));
        	}
        	
		}
        
    }

    @Override
    public int getCount() {
    	// Rows are complete pairs only: 5 entries give 2 rows, and the odd last entry is not
    	// shown.
    	return mList != null && mList.size() > 0 ? mList.size()/2 : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; row data is used only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder{
        private ImageView model_1040_first_img;
        private ImageView model_1040_second_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is stored as the view's tag so a recycled row skips findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.model_1040_item,null);
            viewHolder.model_1040_first_img = (ImageView)convertView.findViewById(R.id.model_1040_first_img);
            viewHolder.model_1040_second_img = (ImageView)convertView.findViewById(R.id.model_1040_second_img);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // Called on every bind, for new and recycled rows alike.
        activity.setViewHight(viewHolder.model_1040_first_img, 3.2);  // 计算宽高
        activity.setViewHight(viewHolder.model_1040_second_img, 3.2);  // 计算宽高

		final int index = position;
			// True for any position below getCount, because the first column is never shorter than
			// the second.
			if(mList != null && mList1.size() > position && mList2.size() > position){
				ImageLoader.getInstance().displayImage(mList1.get(position).getMrImage(),viewHolder.model_1040_first_img, MyApplication.traderimageLoadingListener);
				ImageLoader.getInstance().displayImage(mList2.get(position).getMrImage(),viewHolder.model_1040_second_img, MyApplication.traderimageLoadingListener);
				
				// Re-set on each bind so a recycled row acts on its current entries. parseInt
				// throws NumberFormatException if the redirect type is not a decimal integer.
				viewHolder.model_1040_first_img.setOnClickListener(new View.OnClickListener() {
					@Override
		            public void onClick(View v) {
		                activity.itemOnClickRedirect(Integer.parseInt(mList1.get(index).getRedirectType()),mList1.get(index));
		            }
		        });
				
				viewHolder.model_1040_second_img.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	activity.itemOnClickRedirect(Integer.parseInt(mList2.get(index).getRedirectType()),mList2.get(index));
		            }
		        });
			}			
        return convertView;
    }
}
