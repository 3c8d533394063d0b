/*
 * Fills a RecyclerView list of shipment tracking entries, one LogisticeInfo per row from the
 * inherited dataSet. onCreateViewHolder inflates item_logisticsdetails, and the ViewHolder looks
 * up its views once. onBindViewHolder then decodes the entry's context text with
 * StringConverter.decodeBase64, shows its time, and styles row 0 differently from every later row.
 */
package com.telsaren.TddPay.adapter.shipment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticeInfo;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

public class OrderServiceLogisticsDetailsAdapter extends BaseRecyclerAdapter<LogisticeInfo,OrderServiceLogisticsDetailsAdapter.ViewHolder> {


    public OrderServiceLogisticsDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is built only when the RecyclerView has no recycled one, so the findViewById
        // lookups in ViewHolder run at creation and not on every bind.
        return new ViewHolder(inflateRoot(parent, R.layout.item_logisticsdetails));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LogisticeInfo bean = dataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // If decoding throws UnsupportedEncodingException, the trace is printed and the info
            // text keeps whatever this recycled view last showed. The time, colors and dot below
            // are still set.
            viewHolder.tv_logistic_detail_info.setText(StringConverter.decodeBase64(bean.getContext()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewHolder.tv_logistic_detail_time.setText(bean.getTime());
        // Row 0, the first entry in dataSet, gets the highlight color and the green dot. Every
        // other row gets the grey color and the white dot. Both branches set all three views, so a
        // holder recycled from row 0 to row 5 loses its highlight.
        if(position == 0){
            viewHolder.tv_logistic_detail_info.setTextColor(ApplicationContext.getColor(R.color.ff25ae5f));
            viewHolder.tv_logistic_detail_time.setTextColor(ApplicationContext.getColor(R.color.ff25ae5f));
            viewHolder.iv_logistic_detail_dot.setBackgroundResource(R.drawable.logistics_dot_green);
        }else{
            viewHolder.tv_logistic_detail_info.setTextColor(ApplicationContext.getColor(R.color.ff666666));
            viewHolder.tv_logistic_detail_time.setTextColor(ApplicationContext.getColor(R.color.ff666666));
            viewHolder.iv_logistic_detail_dot.setBackgroundResource(R.drawable.logistics_dot_white);
        }
    }

    /**
     * Static, so it holds no reference to an adapter instance. Its fields are public so
     * onBindViewHolder can set them directly after the cast.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_logistic_detail_dot;
        public RelativeLayout rl_logistic_detail_layout;
        public TextView tv_logistic_detail_info,tv_logistic_detail_time;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_logistic_detail_dot = (ImageView) rootView.findViewById(R.id.iv_logistic_detail_dot);
            this.rl_logistic_detail_layout = (RelativeLayout) rootView.findViewById(R.id.rl_logistic_detail_layout);
            this.tv_logistic_detail_info = (TextView) rootView.findViewById(R.id.tv_logistic_detail_info);
            this.tv_logistic_detail_time = (TextView) rootView.findViewById(R.id.tv_logistic_detail_time);

        }
    }

}
