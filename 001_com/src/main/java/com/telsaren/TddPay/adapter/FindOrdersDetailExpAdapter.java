/*
 * Shows one row per LogisticsDetailsList. The first LogisticsDetails in each group supplies the
 * tracking number and carrier name shown, and every entry adds the first URL of its goods images
 * to a horizontal MyGallery. Tapping the row or any gallery image opens LogisticsDetailActivity
 * with the first entry's order id, carrier name and code, tracking number and time, plus the
 * static goodsLogisticStatus from FindOrdersDetailExpActivity. The list given to the constructor
 * is kept by reference and is never replaced.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.order.FindOrdersDetailExpActivity;
import com.telsaren.TddPay.activity.trader.order.LogisticsDetailActivity;
import com.telsaren.TddPay.bean.LogisticsDetails;
import com.telsaren.TddPay.bean.LogisticsDetailsList;
import com.telsaren.TddPay.view.MyGallery;

import java.util.ArrayList;
import java.util.List;

/**物流信息适配器
 */
public class FindOrdersDetailExpAdapter extends BaseAdapter {
    private Context context;

    private List<LogisticsDetails> logistics;
    private LogisticsDetails logisticsDetails;
    private List<LogisticsDetailsList> logisticsDetailsLists;
    private LogisticsDetailsList logisticsDetailsList;
    LayoutInflater layoutInflater;
    private MyGalleryAdapter adapter;
    private List<String> imageList;

    public FindOrdersDetailExpAdapter(Context context,List<LogisticsDetailsList> logisticsDetailsLists) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.logisticsDetailsLists = logisticsDetailsLists;
    }

    @Override
    public int getCount() {
        // Both branches return the size, so this is simply the list size; a null list would throw.
        return logisticsDetailsLists.size() == 0 ? 0
                : logisticsDetailsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsDetailsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.findorder_detail_exp_item, null);
            viewHolder.item_describe = (TextView) convertView.findViewById(R.id.item_describe);
            viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.items = (RelativeLayout) convertView.findViewById(R.id.items);
            viewHolder.itemGallery = (MyGallery) convertView.findViewById(R.id.item_gallery);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // imageList, logistics, logisticsDetails and adapter are fields overwritten on each
        // getView, so they describe only the row bound last.
        imageList = new ArrayList<>();
        logisticsDetailsList = logisticsDetailsLists.get(position);
        logistics = logisticsDetailsList.getLogisticsDetails();
        // Each group must hold at least one entry; an empty group throws IndexOutOfBoundsException
        // here.
        logisticsDetails = logistics.get(0);
        // 点击时使用本行的物流信息
        final LogisticsDetails rowDetails = logisticsDetails;
        viewHolder.item_describe.setText(logisticsDetails.getPostalIDS());
        viewHolder.item_title.setText(logisticsDetails.getExpCompanyName());
        /**画廊适配器**/
        adapter = new MyGalleryAdapter(context);
        viewHolder.itemGallery.setAdapter(adapter);
        for (int i = 0; i < logistics.size(); i++) {
            // Only the first comma-separated URL is kept, so "a.jpg,b.jpg" gives "a.jpg". An empty
            // string splits to a single "" that is still added.
            String[] url = logistics.get(i).getGoodsImg().split(",");
            imageList.add(url[0]);
        }
        adapter.setData(imageList);
        adapter.notifyDataSetChanged();
        // The gallery opens centred: 5 images select index 2 (the third), and 4 images also select
        // index 2.
        viewHolder.itemGallery.setSelection(imageList.size() / 2);
        // Both listeners build the same intent from rowDetails, so tapping an image or the row
        // opens the same detail screen.
        viewHolder.itemGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intentOrder = new Intent(context, LogisticsDetailActivity.class);

                intentOrder.putExtra("orderId", rowDetails.getOrdId());
                intentOrder.putExtra("ExpCompanyName", rowDetails.getExpCompanyName());
                intentOrder.putExtra("postalIDS", rowDetails.getPostalIDS());
                intentOrder.putExtra("time", rowDetails.getTime());
                intentOrder.putExtra("ExpCompanyCode", rowDetails.getExpCompanyCode());
                intentOrder.putExtra("logisticStatus", FindOrdersDetailExpActivity.goodsLogisticStatus);

                context.startActivity(intentOrder);
            }
        });
        viewHolder.items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentOrder = new Intent(context, LogisticsDetailActivity.class);

                intentOrder.putExtra("orderId", rowDetails.getOrdId());
                intentOrder.putExtra("ExpCompanyName", rowDetails.getExpCompanyName());
                intentOrder.putExtra("postalIDS", rowDetails.getPostalIDS());
                intentOrder.putExtra("time", rowDetails.getTime());
                intentOrder.putExtra("ExpCompanyCode", rowDetails.getExpCompanyCode());
                intentOrder.putExtra("logisticStatus", FindOrdersDetailExpActivity.goodsLogisticStatus);

                context.startActivity(intentOrder);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView item_describe;
        private TextView item_title;
        private RelativeLayout items;
        private MyGallery itemGallery;
    }
}
