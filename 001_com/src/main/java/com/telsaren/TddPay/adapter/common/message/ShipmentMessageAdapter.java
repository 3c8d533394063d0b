/*
 * Binds shipment messages. Each row shows the message time, the first resource's title and
 * description, and its small image. It uses the BaseMsgAdapter helpers for clicks and long
 * presses. Unlike the event list, it makes no expiry check.
 */
package com.telsaren.TddPay.adapter.common.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.image.ImageUtil;

public class ShipmentMessageAdapter extends BaseMsgAdapter<ShipmentMessageAdapter.ViewHolder> {


    public ShipmentMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_message_shipment_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur = (ViewHolder) holder;
        // Each row's SysMsgList supplies one message model, whose resource list must hold at least
        // one entry for the get(0) below.
        SystemMsgModel data = dataSet.get(position).getMessageList();
        setMessageTime(cur.tv_item_message_shipment_list_time, data);
        SystemMsgResource resource = data.getResource().get(0);
        setMessageContent(cur.tv_item_message_shipment_list_title, cur.tv_item_message_shipment_list_desc, resource);
        // Passes this bind's position. BaseMsgAdapter.remove rebinds the rows after a removal, so
        // shifted rows get their new index.
        setItemClick(cur.itemView, data, position);

        // Uses the small image here, where the event list uses the large one.
        ImageUtil.getInstance().setImage(context, resource.getResourceSmallImage(), cur.iv_item_message_shipment_list_photo);
    }

    /**
     * Holds the four views of item_message_shipment_list, found once per holder so binding only
     * assigns values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_message_shipment_list_time;
        public TextView tv_item_message_shipment_list_title ;
        public ImageView iv_item_message_shipment_list_photo;
        public TextView tv_item_message_shipment_list_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_message_shipment_list_time = (TextView) itemView.findViewById(R.id.tv_item_message_shipment_list_time);
            tv_item_message_shipment_list_title = (TextView) itemView.findViewById(R.id.tv_item_message_shipment_list_title);
            iv_item_message_shipment_list_photo = (ImageView) itemView.findViewById(R.id.iv_item_message_shipment_list_photo);
            tv_item_message_shipment_list_desc = (TextView) itemView.findViewById(R.id.tv_item_message_shipment_list_desc);
        }
    }
}
