/*
 * Lists Guarantee entries, each shown as an icon loaded through ImageUtil plus a title and a
 * description text. The list starts empty and setData replaces it by reference. A null list counts
 * as empty both in getCount and in the bind guard.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceProtectAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so the adapter reports zero rows before setData. setData can still
     * set it to null, which getCount handles.
     */
    private List<Guarantee> guaranList = new ArrayList<Guarantee>();

    private LayoutInflater mInflater;
    /**
     * Shared across getView calls and reassigned on every bind.
     */
    private ViewHolder viewHolder;
    private Context mContext;

    public ServiceProtectAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Guarantee> List) {
        this.guaranList = List;
    }

    @Override
    public int getCount() {
        return guaranList == null ? 0 : guaranList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a null list or an out-of-range position, unlike the guarded bind in getView.
        return guaranList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Fetched only when a new row has to be inflated.
            mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.item_service_protect, null);
            viewHolder.img_service_icon = (ImageView) convertView.findViewById(R.id.img_service_icon);
            viewHolder.tv_service_title = (TextView) convertView.findViewById(R.id.tv_service_title);
            viewHolder.tv_service_context = (TextView) convertView.findViewById(R.id.tv_service_context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binds only when the position lies inside the list. Otherwise a recycled row keeps its
        // old content and a new row stays as it was inflated.
        if (guaranList != null && guaranList.size() > 0 && guaranList.size() > position) {

            ImageUtil.getInstance().setImage(mContext, guaranList.get(position).getGuaranteeImge(), viewHolder.img_service_icon);
            viewHolder.tv_service_title.setText(guaranList.get(position).getGuaranteeIDes());
            viewHolder.tv_service_context.setText(guaranList.get(position).getGuaDescribe());
        }

        return convertView;
    }


    private static class ViewHolder {
        private ImageView img_service_icon;
        private TextView tv_service_title;
        private TextView tv_service_context;
    }

}
