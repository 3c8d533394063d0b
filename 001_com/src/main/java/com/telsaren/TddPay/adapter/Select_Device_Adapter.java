/*
 * Shows a list of ContactsBean entries as device rows, each with a name, a message line and a
 * photo loaded through ImageLoader. Tapping a row reveals a tick image on that row's view only. No
 * field records which rows were tapped.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Select_Device_Adapter extends BaseAdapter {
    /**
     * 选中数量
     */
    public static int count = 0;

    /**
     * 记录所有选中项
     */
    public static Map<Object, Object> map = new HashMap<Object, Object>();

    /**
     * Like count and map above, ids is static. It belongs to the class, so its value is shared by
     * every instance and outlives any one adapter.
     */
    public static String ids = "";

    private List<ContactsBean> list = new ArrayList<ContactsBean>();
    private Context context;
    private Intent intent;
    List<Integer> checkPosition;
    int counts = 0;


    public Select_Device_Adapter(Context context, List<ContactsBean> contacts) {
        this.context = context;
        // The caller's list is kept by reference, so changes made to it show after the next
        // refresh.
        this.list = contacts;
        checkPosition = new ArrayList<Integer>();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactsBean cont = list.get(position);

        // A new row is inflated on every call and convertView is never reused, so no view state
        // carries over between rows.
        View view = LayoutInflater.from(context).inflate(
                R.layout.select_device_item, null);

        LinearLayout lay_search_list = (LinearLayout) view.findViewById(R.id.lay_search_list);
        TextView tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
        TextView tv_device_info = (TextView) view.findViewById(R.id.tv_device_info);
        ImageView img_device_image = (ImageView) view.findViewById(R.id.img_device_image);

        final ImageView img_ok = (ImageView) view.findViewById(R.id.img_ok);

        // Concatenating with an empty string turns whatever the getter returns into text for
        // setText.
        tv_device_name.setText("" + cont.getName());
        tv_device_info.setText("" + cont.getMsg());
        ImageLoader.getInstance().displayImage(cont.getPhoto(), img_device_image);

        // The tap only changes this view. A row built again by getView starts from the layout's
        // own state for the tick.
        lay_search_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_ok.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }


}
