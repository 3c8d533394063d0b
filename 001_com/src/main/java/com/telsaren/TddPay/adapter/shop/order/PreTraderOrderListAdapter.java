/*
 * Shows order entries, each with image, decoded name, fund name, end time, amount and state text.
 * A "no more" footer row is added once setLoadFinish(true) has been called. getItemCount,
 * getItemViewType and onCreateViewHolder must agree on the footer's position, which is always
 * right after the last data item. Only data rows are bound and report clicks through the base
 * adapter.
 */
package com.telsaren.TddPay.adapter.shop.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.RedOrdersList;
import com.telsaren.TddPay.util.FenAndYuan;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * The base adapter is used without type arguments, so data items are cast to RedOrdersList when
 * bound.
 */
public class PreTraderOrderListAdapter extends BaseRecyclerAdapter {
    public final static int VIEW_TYPE_PRETRADER_ORDER_LIST = 999;
    public final static int VIEW_TYPE_PRETRADER_ORDER_LIST_NO_MORE = 1000;
    /**
     * When true, one extra footer row follows the data; the caller sets it, typically once no
     * further pages remain.
     */
    private boolean loadFinish;

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    public PreTraderOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and loadFinish true, the count is 4. Positions 0 to 2 get the list
        // type and position 3 gets the footer type. A position above size would return 0, but the
        // count never goes past size + 1.
        int itemViewType = 0;
        int size = dataSet.size();
        if (position < size) {
            itemViewType = VIEW_TYPE_PRETRADER_ORDER_LIST;
        } else if (position == size) {
            itemViewType = VIEW_TYPE_PRETRADER_ORDER_LIST_NO_MORE;
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        return loadFinish ? dataSet.size() + 1 : dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // List type inflates new_pretrader_list_item, footer type inflates item_no_more, and any
        // other type yields null.
        return viewType == VIEW_TYPE_PRETRADER_ORDER_LIST ? new ViewHolder(inflateRoot(parent, R.layout.new_pretrader_list_item))
                : viewType == VIEW_TYPE_PRETRADER_ORDER_LIST_NO_MORE ? new NoMoreViewHolder(inflateRoot(parent, R.layout.item_no_more)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind and fail this check.
        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;
            RedOrdersList info = (RedOrdersList) dataSet.get(position);
            ImageUtil.getInstance().setImage(context, info.ordersImg, vh.iv_new_pretrader_list_item_img);
            try {
                // If the name fails to decode, setText is skipped for this row.
                vh.tv_new_pretrader_list_item_name.setText(StringConverter.decodeBase64(info.ordersName));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            vh.tv_new_pretrader_list_item_jijingname_value.setText(info.fundName);
            vh.tv_new_pretrader_list_item_end_time_value.setText(info.endTime);
            try {
                // fundPrice is trimmed and converted with FenAndYuan.changeF2Y. Any exception,
                // including a null fundPrice, is caught and the amount text is not set for this
                // row.
                vh.tv_new_pretrader_list_item_shouyi_value.setText(FenAndYuan.changeF2Y(info.fundPrice.trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String preStateStr = info.preStateStr;
            vh.tv_new_pretrader_list_item_state.setText(preStateStr);
            // Uses the holder's own itemView field, which points to the same view as
            // RecyclerView.ViewHolder.itemView.
            setOnItemClick(vh.itemView, info, position);
        }
    }

    public class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows the inherited itemView inside this class; the constructor assigns it the same
         * view.
         */
        private View itemView;
        private TextView tv_new_pretrader_list_item_state;
        private ImageView iv_new_pretrader_list_item_img;
        private TextView tv_new_pretrader_list_item_name;
        private TextView tv_new_pretrader_list_item_jijingname;
        private TextView tv_new_pretrader_list_item_jijingname_value;
        private TextView tv_new_pretrader_list_item_end_time;
        private TextView tv_new_pretrader_list_item_end_time_value;
        private TextView tv_new_pretrader_list_item_shouyi;
        private TextView tv_new_pretrader_list_item_shouyi_value;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            iv_new_pretrader_list_item_img = (ImageView) itemView.findViewById(R.id.iv_new_pretrader_list_item_img);
            tv_new_pretrader_list_item_name = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_name);
            tv_new_pretrader_list_item_jijingname = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_jijingname);
            tv_new_pretrader_list_item_jijingname_value = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_jijingname_value);
            tv_new_pretrader_list_item_end_time = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_end_time);
            tv_new_pretrader_list_item_end_time_value = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_end_time_value);
            tv_new_pretrader_list_item_shouyi = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_shouyi);
            tv_new_pretrader_list_item_shouyi_value = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_shouyi_value);
            tv_new_pretrader_list_item_state = (TextView) itemView.findViewById(R.id.tv_new_pretrader_list_item_state);
        }
    }
}
