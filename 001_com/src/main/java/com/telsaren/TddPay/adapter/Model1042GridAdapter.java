/*
 * Shows each resource entry as one image cell, with no pairing. getView loads the entry's image
 * through the shared ImageLoader singleton. A click casts the context to ShopMainActivity and
 * passes it the entry's parsed redirect type along with the entry. The type argument only chooses
 * between two item layouts.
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

public class Model1042GridAdapter extends BaseAdapter {

	private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * 1055 selects model_1055_item, and any other value selects model_1042_item.
     */
    private int type;
    
    public Model1042GridAdapter(Context context,List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo1,int type){
        this.context = context;
       this.preTraderIndexResourceInfo = preTraderIndexResourceInfo1;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        // One cell per entry, and 0 for a null or empty list.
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
        private ImageView model_1042_img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Both layouts must contain model_1042_img, because the holder finds it by that id in
        // either one.
        if (convertView == null){
            viewHolder = new ViewHolder();
            if(type == 1055){
                convertView = mInflater.inflate(R.layout.model_1055_item,null);
            }else{
            	convertView = mInflater.inflate(R.layout.model_1042_item,null);
            }
            viewHolder.model_1042_img = (ImageView)convertView.findViewById(R.id.model_1042_img);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
		final int index = position;
        // Skips loading when the list is null or shorter than the position.
        if(preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > position){
			ImageLoader.getInstance().displayImage(preTraderIndexResourceInfo.get(position).getMrImage(),viewHolder.model_1042_img, MyApplication.traderimageLoadingListener);
        }
        
        // Replaced on every bind so a recycled cell redirects to its current entry. The context is
        // cast at click time, so it must be a ShopMainActivity. A non-numeric redirect type makes
        // parseInt throw NumberFormatException.
        viewHolder.model_1042_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopMainActivity activity = (ShopMainActivity)context;
                activity.itemOnClickRedirect(Integer.parseInt(preTraderIndexResourceInfo.get(index).getRedirectType()),preTraderIndexResourceInfo.get(index));
            }
        });
        return convertView;
    }
}
