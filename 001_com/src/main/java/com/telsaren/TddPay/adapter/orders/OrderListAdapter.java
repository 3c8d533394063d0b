/*
 * Supplies list rows that each show one goods image of an order, taken from a list of NewOrder
 * beans. New rows are inflated only when no recycled view is given; otherwise the ImageView is
 * taken from the ViewHolder stored in the view's tag. A null list behaves as an empty one.
 */
package com.telsaren.TddPay.adapter.orders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.NewOrder;
import com.telsaren.TddPay.image.ImageUtil;

import java.io.Serializable;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<NewOrder> ordersList;
    private LayoutInflater Inflater;

    public OrderListAdapter(Context context, List<NewOrder> ordersList, String orderId, String totalOrdersDetail) {
        this.context = context;
        Inflater = LayoutInflater.from(context);
        this.ordersList = ordersList;

    }

    @Override
    public int getCount() {
        return ordersList == null ? 0 : ordersList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the Integer 0 instead of null, but getCount is then 0, so
        // a list widget does not ask for items.
        return ordersList == null ? Integer.valueOf(0) : (Serializable) ordersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The holder is stored in the tag, so a recycled row skips the findViewById lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_* attributes are not applied.
            convertView = Inflater.inflate(R.layout.ltem_delivery_goodimag, null);
            viewHolder.iv_good_img = (ImageView) convertView.findViewById(R.id.iv_good_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reached only when getCount is above zero, so the list is not null here.
        NewOrder ordersPartitionModel = ordersList.get(position);
        if (ordersPartitionModel != null) {
            // Only the first comma-separated URL is shown, so "a.jpg,b.jpg" shows "a.jpg". With no
            // URL the image view is cleared, so a recycled row does not keep its last image.
            if (!TextUtils.isEmpty(ordersPartitionModel.getOdGoodsImg())) {
                String imagUrl = ordersPartitionModel.getOdGoodsImg().split(",")[0];
                ImageUtil.getInstance().setImage(context, imagUrl, viewHolder.iv_good_img);
            } else {
                viewHolder.iv_good_img.setImageDrawable(null);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_good_img;
    }
}
