/*
 * Binds system-message entries into RecyclerView rows and picks one of three row styles by
 * comparing the message type string. The system-message style hides every image and both detail
 * areas, takes taps on the whole row and is the only style that accepts long presses. The
 * logistics style shows the resource's big image in the small image view, and every other type
 * shows it in the large image view. `dataSet`, `context`, `inflateRoot` and `setOnItemClick` come
 * from `BaseRecyclerAdapter`, and the long-press callback is supplied through
 * `setOnLongClickListener`.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.image.ImageUtil;

public class SystemMsgRvAdapter extends BaseRecyclerAdapter<SysMsgList, SystemMsgRvAdapter.ViewHolder> {

    /**
     * Long-press callback, null until `setOnLongClickListener` is called; it is raw-typed, so the
     * `SysMsgList` item reaches it untyped.
     */
    private OnLongClickListener onLongClickListener;

    public SystemMsgRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.system_msg_one_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final SysMsgList sysMsgList = dataSet.get(position);
        // Holders are recycled, so the root listeners are cleared before every bind; otherwise a
        // row first bound as a system message would keep its long-press handler when rebound as
        // another type.
        vh.rootView.setOnClickListener(null);
        vh.rootView.setOnLongClickListener(null);
        // The type is compared with `equals` on the literal, so a null type falls through to the
        // last branch.
        if ("系统消息".equals(sysMsgList.getMessageList().getMessageType())) {//显示正常的，从上向下的内容
            vh.msg_title_tv.setTextColor(context.getResources().getColor(R.color.default_theme_main));
            vh.msg_rl_more.setVisibility(View.GONE);
            vh.msg_item_ll_detail.setVisibility(View.GONE);
            vh.content_big_img.setVisibility(View.GONE);
            vh.content_small_img.setVisibility(View.GONE);
            setOnItemClick(vh.rootView, sysMsgList, position);
            vh.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLongClickListener != null) {
                        onLongClickListener.onLongClick(vh.rootView, sysMsgList, position);
                    }
                    // Returning true consumes the long press even when no callback is set, so an
                    // ordinary click does not follow it.
                    return true;
                }
            });
        } else if ("物流消息".equals(sysMsgList.getMessageList().getMessageType())) {//显示圖片在右邊的，从上向下的内容
            vh.msg_title_tv.setTextColor(context.getResources().getColor(R.color.default_text_heavy));
            vh.msg_content_tv.setTextColor(context.getResources().getColor(R.color.default_text_heavy));
            vh.msg_item_ll_detail.setVisibility(View.VISIBLE);
            vh.msg_rl_more.setVisibility(View.GONE);
            vh.content_big_img.setVisibility(View.GONE);
            // Needs at least one resource entry; only the first entry is read here and below.
            if (!TextUtils.isEmpty(sysMsgList.getMessageList().getResource().get(0).getResourceBigImage())) {
                vh.content_small_img.setVisibility(View.VISIBLE);
                // In this style the big-image URL is loaded into the small image view.
                ImageUtil.getInstance().setImage(context, sysMsgList.getMessageList().getResource().get(0).getResourceBigImage(), vh.content_small_img);
            } else {
                vh.content_small_img.setVisibility(View.GONE);
            }
        } else {//显示图片在上面的，从上向下的内容
            vh.msg_title_tv.setTextColor(context.getResources().getColor(R.color.default_text_heavy));
            vh.msg_item_ll_detail.setVisibility(View.GONE);
            vh.msg_rl_more.setVisibility(View.VISIBLE);
            vh.content_small_img.setVisibility(View.GONE);
            // An empty big-image URL hides the large image rather than leaving a recycled picture
            // in it.
            if (!TextUtils.isEmpty((sysMsgList.getMessageList().getResource().get(0).getResourceBigImage()))) {
                vh.content_big_img.setVisibility(View.VISIBLE);
                ImageUtil.getInstance().setImage(context, sysMsgList.getMessageList().getResource().get(0).getResourceBigImage(), vh.content_big_img);
            } else {
                vh.content_big_img.setVisibility(View.GONE);
            }
        }
        // Keeps the text before the first dot, e.g. "12:30:05.0" becomes "12:30:05"; a value with
        // no dot is shown unchanged.
        vh.msg_time_tv.setText(sysMsgList.getMessageList().getMsgCreateTime().split("\\.")[0]);
        // An empty title hides the title view instead of showing a blank line.
        if (!TextUtils.isEmpty(sysMsgList.getMessageList().getResource().get(0).getResourceTitle())) {
            vh.msg_title_tv.setVisibility(View.VISIBLE);
            vh.msg_title_tv.setText(sysMsgList.getMessageList().getResource().get(0).getResourceTitle());
        } else {
            vh.msg_title_tv.setVisibility(View.GONE);
        }
        vh.msg_content_tv.setText(sysMsgList.getMessageList().getResource().get(0).getResourceContent());
        // Both containers get click handlers in every branch, but in the system-message style both
        // are GONE and cannot be tapped.
        setOnItemClick(vh.msg_rl_more, sysMsgList, position);
        setOnItemClick(vh.msg_item_ll_detail, sysMsgList, position);
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat `findViewById`.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView msg_time_tv;

        public TextView msg_title_tv;

        public LinearLayout msg_item_ll_detail;

        public ImageView content_big_img;

        public ImageView content_small_img;

        public TextView msg_content_tv;

        public RelativeLayout msg_rl_more;

        public TextView check_more_tv;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            msg_time_tv = (TextView) rootView.findViewById(R.id.msg_time_tv);
            msg_title_tv = (TextView) rootView.findViewById(R.id.msg_title_tv);
            msg_item_ll_detail = (LinearLayout) rootView.findViewById(R.id.msg_item_ll_detail);
            content_big_img = (ImageView) rootView.findViewById(R.id.content_big_img);
            content_small_img = (ImageView) rootView.findViewById(R.id.content_small_img);
            msg_content_tv = (TextView) rootView.findViewById(R.id.msg_content_tv);
            msg_rl_more = (RelativeLayout) rootView.findViewById(R.id.msg_rl_more);
            check_more_tv = (TextView) rootView.findViewById(R.id.check_more_tv);
        }
    }

    /**
     * 长按监听接口
     */
    public interface OnLongClickListener<T> {
        /**
         * Receives the pressed view, the bound item and the adapter position captured when the row
         * was bound.
         */
        void onLongClick(View view, T t, int position);
    }

    /**
     * 设置长按监听
     *
     * @param onLongClickListener
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Removes the item and then notifies; because each bind captures `position` in its listeners,
     * rebinding the rows from `position` onward refreshes those captured values.
     */
    public void remove(int position) {
        dataSet.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataSet.size());//dataSet代表你的数据源。
    }
}
