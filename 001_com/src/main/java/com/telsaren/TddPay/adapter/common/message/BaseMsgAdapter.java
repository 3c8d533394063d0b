/*
 * Base for message list adapters whose rows each hold a SysMsgList. It fills time, title and body
 * text, and wires row clicks and long presses. Subclasses inflate their own layouts and call these
 * helpers from their bind step. remove keeps the positions those click handlers captured in step
 * with the list.
 */
package com.telsaren.TddPay.adapter.common.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.util.string.TimeFormatter;

public abstract class BaseMsgAdapter<VH extends RecyclerView.ViewHolder> extends
        BaseRecyclerAdapter<SysMsgList, VH> {

    private OnLongClickListener onLongClickListener;

    public BaseMsgAdapter(Context context) {
        super(context);
    }

    protected void setMessageTime(TextView tv,SystemMsgModel data){
        tv.setText(TimeFormatter.toMessageTime(data.getMsgCreateTime()));
    }

    protected void setMessageContent(TextView tvTitle, TextView tvContent, SystemMsgResource resource){
        tvTitle.setText(resource.getResourceTitle());
        tvContent.setText(resource.getResourceContent());
    }

    protected void setItemClick(final View target, final SystemMsgModel data, final int position){
        // The short click carries the first resource of the message, so the resource list must not
        // be empty.
        setOnItemClick(target, data.getResource().get(0), position);
        target.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener is read at press time, so one set after binding still applies to
                // rows already shown.
                if(onLongClickListener != null){
                    onLongClickListener.onLongClick(target,data,position);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Animates one removal and rebinds the rows below it, so their callbacks pass their new
     * positions.
     */
    public void remove(int position){
        dataSet.remove(position);
        notifyItemRemoved(position);
        // With five items, removing position 1 leaves four and rebinds positions 1 to 3.
        notifyItemRangeChanged(position, dataSet.size() - position);
    }

    public interface OnLongClickListener<T>{
        void onLongClick(View view, T entity, int position);
    }
}
