/*
 * Binds system messages as text-only rows: the time, plus the title and description of the
 * message's first resource. Click and long-press handling comes from BaseMsgAdapter. It loads no
 * image and checks no expiry.
 */
package com.telsaren.TddPay.adapter.common.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;

public class SystemMessageAdapter extends BaseMsgAdapter<SystemMessageAdapter.ViewHolder> {


    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_message_system_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur =(ViewHolder) holder;
        // The row's SystemMsgModel supplies the time and its first resource supplies the texts, so
        // that resource list must not be empty.
        SystemMsgModel data = dataSet.get(position).getMessageList();
        setMessageTime(cur.tv_item_message_system_list_time,data);
        SystemMsgResource resource = data.getResource().get(0);
        setMessageContent(cur.tv_item_message_system_list_title,cur.tv_item_message_system_list_desc,resource);
        // remove() rebinds the rows it shifts, so the position captured here stays current.
        setItemClick(cur.itemView, data, position);
    }

    /**
     * Finds the three text views of item_message_system_list once per holder, so each bind only
     * sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_message_system_list_time ;
        public TextView tv_item_message_system_list_title ;
        public TextView tv_item_message_system_list_desc  ;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_message_system_list_time = (TextView) itemView.findViewById(R.id.tv_item_message_system_list_time);
            tv_item_message_system_list_title = (TextView) itemView.findViewById(R.id.tv_item_message_system_list_title);
            tv_item_message_system_list_desc = (TextView) itemView.findViewById(R.id.tv_item_message_system_list_desc);
        }

    }
}
