/*
 * Binds event messages. Each row shows the send time, the first resource's title, description and
 * large poster image, and is greyed out once the resource's end time has passed. Expiry is checked
 * against the current clock on every bind, so a row shown before the end time turns disabled the
 * next time it is rebound after it. Clicks and long presses come from the BaseMsgAdapter helpers.
 */
package com.telsaren.TddPay.adapter.common.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.TimeFormatter;

import java.util.Date;

public class EventMessageAdapter extends BaseMsgAdapter<EventMessageAdapter.ViewHolder> {


    public EventMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_message_event_list_singular));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder cur = (ViewHolder) holder;
        SystemMsgModel data = dataSet.get(position).getMessageList();
        setMessageTime(cur.tv_item_message_event_singular_list_time, data);

        // Only the first resource is shown, and an empty resource list throws here.
        SystemMsgResource resource = data.getResource().get(0);
        setMessageContent(cur.tv_item_message_event_singular_list_title, cur.tv_item_message_event_singular_list_desc, resource);
        setItemClick(cur.itemView, data, position);

        ImageUtil.getInstance().setImage(context, resource.getResourceBigImage(), cur.iv_item_message_event_singular_list_poster);

        boolean expired = this.isExpired(resource.getEndTime());
        // Runs after setItemClick, so the clickable flag set in setEventEnabled is the last one
        // applied to the row.
        setEventEnabled(cur, !expired);
    }

    /**
     * Returns true only when expiredTime parses to a date that is not in the future. An empty or
     * unparsable string counts as not expired, so the event stays enabled.
     */
    private boolean isExpired(String expiredTime) {

        boolean ret = false;

        if (!TextUtils.isEmpty(expiredTime)) {

            Date date = TimeFormatter.toMessageDate(expiredTime);

            if (date != null) {

                long expired = date.getTime();
                long current = System.currentTimeMillis();
                // Uses >= so the exact end instant already counts as expired. For example, expired
                // 1000 ms and current 1000 ms gives true.
                if (current >= expired) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    private void setEventEnabled(ViewHolder holder, boolean enabled) {

        // Clicks are switched off for an expired row, and the title, description and detail texts
        // are marked disabled along with it.
        holder.itemView.setClickable(enabled);

        holder.tv_item_message_event_singular_list_title.setEnabled(enabled);
        holder.tv_item_message_event_singular_list_desc.setEnabled(enabled);
        holder.tv_item_message_event_singular_list_detail.setEnabled(enabled);

        // The mask appears only for expired rows. INVISIBLE rather than GONE keeps its space in
        // the layout while hidden.
        holder.tv_item_message_event_singular_list_expired_mask.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Looks up each view of item_message_event_list_singular once, when the holder is created, so
     * binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_message_event_singular_list_time;
        public TextView tv_item_message_event_singular_list_title;
        public ImageView iv_item_message_event_singular_list_poster;
        public TextView tv_item_message_event_singular_list_expired_mask;
        public TextView tv_item_message_event_singular_list_desc;
        public FrameLayout fl_item_message_event_singular_list_detail;
        public TextView tv_item_message_event_singular_list_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_message_event_singular_list_time = (TextView) itemView.findViewById(R.id.tv_item_message_event_singular_list_time);
            tv_item_message_event_singular_list_title = (TextView) itemView.findViewById(R.id.tv_item_message_event_singular_list_title);
            iv_item_message_event_singular_list_poster = (ImageView) itemView.findViewById(R.id.iv_item_message_event_singular_list_poster);
            tv_item_message_event_singular_list_expired_mask = (TextView) itemView.findViewById(R.id.tv_item_message_event_singular_list_expired_mask);
            tv_item_message_event_singular_list_desc = (TextView) itemView.findViewById(R.id.tv_item_message_event_singular_list_desc);
            fl_item_message_event_singular_list_detail = (FrameLayout) itemView.findViewById(R.id.fl_item_message_event_singular_list_detail);
            tv_item_message_event_singular_list_detail = (TextView) itemView.findViewById(R.id.tv_item_message_event_singular_list_detail);
        }
    }
}
