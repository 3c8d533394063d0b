/*
 * Shows a grid of image tiles, one ImageView per entry of a resource-info list, inside
 * ShopMainActivity. getView inflates model_1050_item only when no recycled cell is given and keeps
 * its ImageView in a ViewHolder stored as the view's tag. On every bind it sizes the image through
 * the activity's setViewHight with a ratio of 4.0 and loads getMrImage through the shared
 * ImageLoader. A click passes the parsed redirect type and the item to the activity's
 * itemOnClickRedirect. The constructor casts the context to ShopMainActivity, so a different
 * context fails with a ClassCastException when the adapter is built.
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

public class Model1050GridAdapter extends BaseAdapter {
    private List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo;
    private LayoutInflater mInflater;
    private Context context;
    private ShopMainActivity activity;

    public Model1050GridAdapter(Context mContext, List<PreTraderIndexResourceInfo> preTraderIndexResourceInfo) {
        this.context = mContext;
        // The cast is the precondition for both setViewHight and the click redirect, since both
        // call into ShopMainActivity.
        this.activity = (ShopMainActivity) mContext;
        this.preTraderIndexResourceInfo = preTraderIndexResourceInfo;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise the list size.
        return (preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > 0) ? preTraderIndexResourceInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size return null instead of reading the list.
        return (preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > position) ? preTraderIndexResourceInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is inflated and looked up only once; recycled cells take their holder back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.model_1050_item, null);
            viewHolder.model_1050_img = (ImageView) convertView.findViewById(R.id.model_1050_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped when the list is null or too short, and the recycled image then stays
        // as it was.
        if (preTraderIndexResourceInfo != null && preTraderIndexResourceInfo.size() > position) {
        	//设置图片的高度,因为是定模版高度故可以直接写死
        	activity.setViewHight(viewHolder.model_1050_img, 4.0);
        	ImageLoader.getInstance().displayImage(preTraderIndexResourceInfo.get(position).getMrImage(), viewHolder.model_1050_img,MyApplication.traderimageLoadingListener);
        }
        // The listener is replaced on every bind so that a recycled cell redirects for its current
        // position, not the one it was built for.
        viewHolder.model_1050_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里是获取ShopMainActivity这个Activity里面的方法，所以要强转
                ShopMainActivity shopActivity = (ShopMainActivity) context;
                // getRedirectType is parsed with Integer.parseInt, so a non-numeric or null value
                // throws a NumberFormatException inside the click.
                shopActivity.itemOnClickRedirect(Integer.parseInt(preTraderIndexResourceInfo.get(position).getRedirectType()), preTraderIndexResourceInfo.get(position));
            }
        });
        return convertView;
    }
    class ViewHolder {
        private ImageView model_1050_img;
    }

}
