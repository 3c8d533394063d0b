/*
 * Shows a cart promotion's gift accessories as read-only rows. Each row holds the gift name and
 * either "xN" for the send count or a sold-out text. Rows are bound straight from dataSet by
 * position, with no click handling.
 */
package com.telsaren.TddPay.adapter.shop.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.CartAccessory;
import com.telsaren.TddPay.util.string.StringConverter;

public class CartDisplayAccessoryAdapter
        extends BaseRecyclerAdapter<CartAccessory,CartDisplayAccessoryAdapter.ViewHolder> {
    public CartDisplayAccessoryAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_cart_accessory_display_info;
        public TextView tv_item_cart_accessory_display_count;

        public ViewHolder(View rootView) {
            super(rootView);
            tv_item_cart_accessory_display_info = (TextView)rootView.findViewById(R.id.tv_item_cart_accessory_display_info);
            tv_item_cart_accessory_display_count = (TextView)rootView.findViewById(R.id.tv_item_cart_accessory_display_count);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflateRoot comes from BaseRecyclerAdapter; every row uses the same layout.
        return new ViewHolder(inflateRoot(parent, R.layout.item_cart_accessory_display));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur = (ViewHolder)holder;
        CartAccessory accessory = dataSet.get(position);
        if (!TextUtils.isEmpty(accessory.sendgoodsName)) {
            cur.tv_item_cart_accessory_display_info.setText(accessory.sendgoodsName);
        } else {
            // Clearing the text stops a recycled row from showing the previous gift's name.
            cur.tv_item_cart_accessory_display_info.setText("");
        }

        cur.tv_item_cart_accessory_display_count.setText(getAvailable(accessory));
    }

    /**
     * Returns "" when either count string is empty. Otherwise it compares the remaining count with
     * the send count: rest 3 and send 5 gives the sold-out text, while rest 5 and send 2 gives
     * "x2".
     */
    private String getAvailable(CartAccessory accessory) {
        String s ;
        if (!TextUtils.isEmpty(accessory.restCount) && !TextUtils.isEmpty(accessory.sendCount)) {
            int limit = StringConverter.toInteger(accessory.restCount);
            int sendCount = StringConverter.toInteger(accessory.sendCount);

            // 剩余数量为0或不足赠送数量时显示已送完
            return limit == 0 || (limit < sendCount ) ?
                    ApplicationContext.getString(R.string.txt_send_finish) : String.format("x%d", sendCount);

        }
        return "";
    }
}
