/*
 * Binds MessageListBean items from the base adapter's dataSet into rows inflated from
 * item_message_rv, finding each row's views once per holder. Each bind sets every view: picture or
 * default, name or type, content, time and unread dot. A recycled holder therefore keeps nothing
 * from its last item, and the row, bean and position are then handed to setOnItemClick.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.image.ImageUtil;

/**
 * The message tab: one row a sender, with its picture, name, last message and time, and a dot
 * while it has unread messages. A tapped row goes to the OnItemClickListener.
 */
public class MessageRvAdapter extends BaseRecyclerAdapter<MessageListBean, MessageRvAdapter.ViewHolder> {

    public MessageRvAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_message_rv));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        MessageListBean bean = dataSet.get(position);
        // An empty or null header address falls back to the msg_normal_img drawable, so a recycled
        // holder does not keep its old picture.
        if (!TextUtils.isEmpty(bean.getHeaderImg())) {
            ImageUtil.getInstance().setImage(context, bean.getHeaderImg(), vh.iv_message_rv_head);
        } else {
            vh.iv_message_rv_head.setImageResource(R.drawable.msg_normal_img);
        }
        // When the name is empty, the message type is shown in its place.
        vh.tv_message_rv_name.setText(TextUtils.isEmpty(bean.getName()) ? bean.getMsgType() : bean.getName());
        vh.tv_message_rv_content.setText(bean.getSignature());
        // The time is shown up to the seconds: "2024-01-31 12:30:45.0" shows without ".0".
        String time = bean.getMsgCreateTime();
        // Splitting on a literal dot keeps the text before the first dot; a time with no dot shows
        // whole, and null shows empty.
        vh.tv_message_rv_time.setText(time == null ? "" : time.split("\\.")[0]);
        // Only the exact string YES hides the dot; null or any other value, lowercase yes
        // included, counts as unread.
        vh.v_message_rv_unread.setVisibility("YES".equals(bean.getIsread()) ? View.GONE : View.VISIBLE);
        setOnItemClick(vh.itemView, bean, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_message_rv_head;
        TextView tv_message_rv_name;
        TextView tv_message_rv_content;
        TextView tv_message_rv_time;
        View v_message_rv_unread;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_message_rv_head = (ImageView) itemView.findViewById(R.id.iv_message_rv_head);
            tv_message_rv_name = (TextView) itemView.findViewById(R.id.tv_message_rv_name);
            tv_message_rv_content = (TextView) itemView.findViewById(R.id.tv_message_rv_content);
            tv_message_rv_time = (TextView) itemView.findViewById(R.id.tv_message_rv_time);
            v_message_rv_unread = itemView.findViewById(R.id.v_message_rv_unread);
        }
    }
}
