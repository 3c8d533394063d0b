/*
 * Shows a fixed list of resource images, each row sized from a width given at construction.
 * getView sets the image height through setViewHight and loads the row's image URL with the
 * universal image loader. It also binds a click that passes the item and its redirect type to the
 * hosting ShopMainActivity.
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
import com.telsaren.TddPay.log.LogHelper;

import java.util.List;

public class ShopModel1006Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PreTraderIndexResourceInfo> details;
    /**
     * Width that each row height is derived from; it is set once in the constructor.
     */
    private int with;

    public ShopModel1006Adapter(List<PreTraderIndexResourceInfo> details, Context context, int with) {
        this.details = details;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.with = with;
    }

    @Override
    public int getCount() {
        if (details != null && details.size() > 0) {
            return details.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (details != null && details.size() > position) {
            return details.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row gets a ViewHolder stored in its tag; a recycled row reads that holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.model_1006_item, null);
            viewHolder.model1006_item = (ImageView) convertView.findViewById(R.id.model1006_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (details != null && details.size() > position) {
            // The height is with / 4.00, so a width of 1080 gives rows 270 tall.
            setViewHight(viewHolder.model1006_item, 4.00);
            ImageLoader.getInstance().displayImage(
                    details.get(position).getMrImage(), viewHolder.model1006_item, MyApplication.imageLoadingListener);
        }

        // A new listener is set on every bind, so a recycled row always redirects for its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click only works when the context is a ShopMainActivity; any other context
                // throws ClassCastException at click time.
                ShopMainActivity act = (ShopMainActivity) mContext;
                // The redirect type must be an integer string, or Integer.parseInt throws
                // NumberFormatException.
                act.itemOnClickRedirect(Integer.parseInt(details.
                        get(position).getRedirectType()), details.get(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView model1006_item;
    }

    /**
     * Sets the height on the view's existing layout params object in place. The int cast drops the
     * fraction, so 1000 / 4.00 and 1001 / 4.00 both give 250.
     */
    public void setViewHight(View view, double weightScale) {
        ViewGroup.LayoutParams gLayoutParams = view.getLayoutParams();
        gLayoutParams.height = (int) (with / weightScale);
        LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
    }
}
