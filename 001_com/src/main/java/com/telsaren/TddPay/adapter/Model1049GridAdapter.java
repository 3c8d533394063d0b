/*
 * Shows each resource entry as a single image cell. getView loads the entry's image through the
 * shared ImageLoader singleton and sets a click listener. The listener casts the context to
 * ShopMainActivity and passes it the entry's parsed redirect type along with the entry. The image
 * is sized through the activity only when a cell is first inflated.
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

import java.util.List;

public class Model1049GridAdapter extends BaseAdapter {

	private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
    private Context context;
    private LayoutInflater mInflater;
    private ShopMainActivity activity;
    
    public Model1049GridAdapter(Context context,List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo1){
        this.context = context;
        // The constructor cast requires a ShopMainActivity and throws ClassCastException for any
        // other context.
        this.activity = (ShopMainActivity)context;
       this.preTraderIndexResourceInfo = preTraderIndexResourceInfo1;
        this.mInflater = LayoutInflater.from(context);
        
    }

    @Override
    public int getCount() {
        // One cell per entry, and 0 when the list is null or empty.
        return preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > 0 ?
        		preTraderIndexResourceInfo.size() : 0;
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
        private ImageView model_1049_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.model_1049_item,null);
            viewHolder.model_1049_img = (ImageView)convertView.findViewById(R.id.model_1049_img);
            // Runs only for newly inflated cells; a recycled cell keeps the size it was given at
            // inflation.
            activity.setViewHight(viewHolder.model_1049_img, 1.42222);  // 计算宽高
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
		final int index = position;
        // Loading is skipped when the list is null or too short for this position.
        if(preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > position) {
            ImageLoader.getInstance().displayImage(preTraderIndexResourceInfo.get(position).getMrImage(),viewHolder.model_1049_img, MyApplication.traderimageLoadingListener);
        }
        
        // Replaced on each bind so a recycled cell redirects to its current entry. parseInt throws
        // NumberFormatException if the redirect type is not a decimal integer.
        viewHolder.model_1049_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopMainActivity activity = (ShopMainActivity)context;
                activity.itemOnClickRedirect(Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType()),preTraderIndexResourceInfo.get(index));
            }
        });
        return convertView;
    }
}
