/*
 * Binds service-progress entries (WrappedServiceState) into cards. Each card shows a time, a
 * title, optional content text, an optional photo grid, up to two action buttons and an optional
 * nested list of label/value rows. onBindViewHolder reads the entry at the position from dataSet
 * and hides each optional section when its source is empty, then shows it again when it has data,
 * because holders are recycled between rows. Each ViewHolder builds its own nested info and photo
 * adapters once, in its constructor, and every bind refills them. Button clicks go to the listener
 * given to setOnOptionClickListener, which is checked only at click time, so it can be set before
 * or after rows are bound.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.ServiceOption;
import com.telsaren.TddPay.bean.shop.order.service.WrappedServiceState;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringFormatter;

import java.util.Arrays;
import java.util.List;

public class OrderServiceDetailsAdapter extends BaseRecyclerAdapter<WrappedServiceState, OrderServiceDetailsAdapter.ViewHolder> {
    /**
     * Kept so the inner ViewHolder constructor can build its layout managers and nested adapters
     * with it.
     */
    private Context context;
    /**
     * Stays null until setOnOptionClickListener is called, and button clicks do nothing while it
     * is null.
     */
    private OnOptionClickListener onOptionClickListener;
    public OrderServiceDetailsAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is not read.
        return new ViewHolder(inflateRoot(parent, R.layout.item_order_service_details_content));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter receives was built by
        // onCreateViewHolder above.
        final ViewHolder cur = (ViewHolder) holder;
        final WrappedServiceState data = dataSet.get(position);
        cur.tv_item_order_service_details_content_time.setText(data.creatTime);
        cur.tv_item_order_service_details_content_title.setText(data.title);
        String content = data.content;
        // Null or empty content removes the text view from the layout. The else branch must set
        // VISIBLE again, because a recycled holder may have been hidden by an earlier row.
        if (TextUtils.isEmpty(content)){
            cur.tv_item_order_service_details_content_content.setVisibility(View.GONE);
        } else {
            cur.tv_item_order_service_details_content_content.setVisibility(View.VISIBLE);
            // The content goes with the regex "(\d+)", which matches each run of digits, and the
            // d82828 color resource. For "return 3 items in 7 days" the matches are "3" and "7".
            cur.tv_item_order_service_details_content_content.setText(StringFormatter.highlightStringWithRegex(content, "(\\d+)", ApplicationContext.getColor(R.color.d82828)));
        }

        String[] imgList = data.imgList;
        // Photos follow the same hide/show pattern. The holder's photo adapter is refilled only in
        // the shown branch, from the array wrapped as a list.
        if (CheckUtil.isEmpty(imgList)){
            cur.ll_item_order_service_details_content_photo.setVisibility(View.GONE);
        } else {
            cur.ll_item_order_service_details_content_photo.setVisibility(View.VISIBLE);
            //照片处理
            cur.photoAdapter.set(Arrays.asList(imgList));
        }
        //按钮处理
        setOptions(cur, data);

        // A null or empty dataList hides the nested detail list. Otherwise the holder's info
        // adapter receives that list.
        if (null != data.dataList && data.dataList.size() > 0) {
            //数据集处理
            cur.rv_item_order_service_details_content_info.setVisibility(View.VISIBLE);
            cur.infoAdapter.set(data.dataList);
        } else {
            cur.rv_item_order_service_details_content_info.setVisibility(View.GONE);
        }
    }

    /**
     * Fills zero, one or two buttons from optionList. A null or empty list hides the whole button
     * row. One option fills the left button and hides the right one. Two or more fill both buttons
     * and ignore the rest, so options [A, B, C] give left A and right B.
     */
    private void setOptions(final ViewHolder holder, final WrappedServiceState data) {
        List<ServiceOption> optionList = data.optionList;
        if (null != optionList && optionList.size() > 0) {
            holder.ll_item_order_service_details_content_option.setVisibility(View.VISIBLE);
            holder.btn_item_order_service_details_content_left.setText(optionList.get(0).content);
            // The click listener is replaced on every bind, so a recycled button reports the row
            // it now shows. At click time it reads that row's first option type.
            holder.btn_item_order_service_details_content_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onOptionClickListener)
                        onOptionClickListener.onOptionClick(holder.btn_item_order_service_details_content_left, data.optionList.get(0).type, data);
                }
            });
            // The right button is shown again here because a previous row with a single option may
            // have hidden it.
            if (optionList.size() > 1) {
                holder.btn_item_order_service_details_content_right.setVisibility(View.VISIBLE);
                holder.btn_item_order_service_details_content_right.setText(optionList.get(1).content);
                holder.btn_item_order_service_details_content_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onOptionClickListener)
                            onOptionClickListener.onOptionClick(holder.btn_item_order_service_details_content_right, data.optionList.get(1).type, data);
                    }
                });
            } else
                holder.btn_item_order_service_details_content_right.setVisibility(View.GONE);
        } else
            holder.ll_item_order_service_details_content_option.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener, and null turns option clicks off.
     */
    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }
    /**
     * A non-static inner class, so its constructor can use the adapter's context field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item_order_service_details_content_photo;     //照片容器
        public LinearLayout ll_item_order_service_details_content_option;    //按钮容器
        public RecyclerView rv_item_order_service_details_content_info;      //数据容器
        public TextView tv_item_order_service_details_content_time;          //时间
        public TextView tv_item_order_service_details_content_title;         //标题
        public TextView tv_item_order_service_details_content_content;       //内容
        public RecyclerView rv_item_order_service_details_content_photo;     //照片列表
        public Button btn_item_order_service_details_content_left;           //左按钮
        public Button btn_item_order_service_details_content_right;          //右按钮

        /**
         * One info adapter per holder; onBindViewHolder swaps its list instead of creating a new
         * adapter.
         */
        public OrderServiceDetailsInfoAdapter infoAdapter;
        public OrderServiceDetaiolPhotoAdapter photoAdapter;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_order_service_details_content_time = (TextView) itemView.findViewById(R.id.tv_item_order_service_details_content_time);
            tv_item_order_service_details_content_title = (TextView) itemView.findViewById(R.id.tv_item_order_service_details_content_title);
            tv_item_order_service_details_content_content = (TextView) itemView.findViewById(R.id.tv_item_order_service_details_content_content);
            rv_item_order_service_details_content_info = (RecyclerView) itemView.findViewById(R.id.rv_item_order_service_details_content_info);
            // Label/value rows stack in a vertical, non-reversed list.
            rv_item_order_service_details_content_info.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_item_order_service_details_content_photo = (RecyclerView) itemView.findViewById(R.id.rv_item_order_service_details_content_photo);
            // Photos fill a vertical grid three per row, so 5 photos take two rows (3 + 2).
            rv_item_order_service_details_content_photo.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            ll_item_order_service_details_content_photo = (LinearLayout) itemView.findViewById(R.id.ll_item_order_service_details_content_photo);
            btn_item_order_service_details_content_left = (Button) itemView.findViewById(R.id.btn_item_order_service_details_content_left);
            btn_item_order_service_details_content_right = (Button) itemView.findViewById(R.id.btn_item_order_service_details_content_right);
            ll_item_order_service_details_content_option = (LinearLayout) itemView.findViewById(R.id.ll_item_order_service_details_content_option);

            infoAdapter = new OrderServiceDetailsInfoAdapter(context);
            rv_item_order_service_details_content_info.setAdapter(infoAdapter);
            photoAdapter = new OrderServiceDetaiolPhotoAdapter(context);
            rv_item_order_service_details_content_photo.setAdapter(photoAdapter);
        }
    }

    /**
     * view is the clicked button, type is the ServiceOption type at that button's index, and data
     * is the whole entry.
     */
    public interface OnOptionClickListener {void onOptionClick(View view, int type, WrappedServiceState data);}
}
