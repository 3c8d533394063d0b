/*
 * Shows the customer-service work orders as a list, one row per FindWorkOrderAllBean in dataSet.
 * Each row pairs a Base64-decoded question with the decoded service reply, a status label chosen
 * from the order state and an unread badge. Taps go through the base class's item click and long
 * presses go to the OnLongClickListener set here. removeItem keeps the list and the positions
 * captured by each row in step after a deletion.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWorkOrderAllBean;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;

/**
 * Description : 历史记录
 */

public class CustomerHistoryAdapter extends BaseRecyclerAdapter<FindWorkOrderAllBean,CustomerHistoryAdapter.ViewHolder> {

    /**
     * Optional; when it is null a long press is still consumed but reported to no one.
     */
    private OnLongClickListener onLongClickListener;

    public CustomerHistoryAdapter(Context context) {
        super(context);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_customer_history));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes dataSet directly, as this adapter adds no header or footer rows.
        final FindWorkOrderAllBean model = dataSet.get(position);
        final ViewHolder h = (ViewHolder) holder;

        h.tv_customer_history_time.setText(model.createTime);
        try {
            String userName;
            // The nickname is the preferred speaker label; the current account is the fallback
            // when the nickname is null or empty.
            if (!TextUtils.isEmpty(UserManager.getUser().getNickName())){
                userName = UserManager.getUser().getNickName();
            } else {
                userName = UserManager.getUser().getCurrentAccount();
            }
            // If decoding throws, the catch below only logs it, and the answer line is not updated
            // in that pass.
            h.tv_customer_history_problem.setText(userName + ":" +StringConverter.decodeBase64(model.workOrderContent));

            if (!TextUtils.isEmpty(model.customServiceContent)){
                h.tv_customer_history_answer.setText(ApplicationContext.getString(R.string.common_csrv_customer) + ":" + StringConverter.decodeBase64(model.customServiceContent));
            } else {
                // Cleared rather than left alone because holders are recycled, and a row with no
                // reply must not show the reply of an earlier row.
                h.tv_customer_history_answer.setText("");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 工单状态   1001：待受理  1002：处理中  1003：待评价  1004：完成
         */
        switch (model.workOrderStaste) {

            // Both codes share the processing label and the orange-yellow background. A code
            // outside these four sets nothing, so the row keeps the text and background it had. A
            // null state throws NullPointerException, because a Java switch on a null String
            // throws.
            case "1001":
            case "1002":
                h.tv_customer_history_status.setText(ApplicationContext.getString(R.string.common_csrv_processing));
                h.tv_customer_history_status.setBackgroundResource(R.drawable.shape_btn_default_orange_yellow);
                break;
            case "1003":
                h.tv_customer_history_status.setText(ApplicationContext.getString(R.string.common_csrv_be_review));
                h.tv_customer_history_status.setBackgroundResource(R.drawable.shape_btn_default_blue);
                break;
            case "1004":
                h.tv_customer_history_status.setText(ApplicationContext.getString(R.string.finish));
                h.tv_customer_history_status.setBackgroundResource(R.drawable.shape_btn_default_disabled);
                break;
        }

        setOnItemClick(h.itemView,model,position);

        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for it, even when no listener is set.
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null){
                    onLongClickListener.onLongClick(h.itemView,model,position);
                }
                return true;
            }
        });

        // TextUtils.equals accepts null, so a missing readState simply hides the badge; both
        // branches set visibility because the view may be recycled.
        if (TextUtils.equals("1002",model.readState)){
            h.v_customer_history_badge.setVisibility(View.VISIBLE);
        } else {
            h.v_customer_history_badge.setVisibility(View.GONE);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_customer_history_view;
        TextView tv_customer_history_time;
        TextView tv_customer_history_status;
        TextView tv_customer_history_problem;
        TextView tv_customer_history_answer;
        View v_customer_history_badge;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_customer_history_view = (RelativeLayout) itemView.findViewById(R.id.rl_customer_history_view);
            tv_customer_history_time = (TextView) itemView.findViewById(R.id.tv_customer_history_time);
            tv_customer_history_status = (TextView) itemView.findViewById(R.id.tv_customer_history_status);
            tv_customer_history_problem = (TextView) itemView.findViewById(R.id.tv_customer_history_problem);
            tv_customer_history_answer = (TextView) itemView.findViewById(R.id.tv_customer_history_answer);
            v_customer_history_badge = itemView.findViewById(R.id.v_customer_history_badge);

        }
    }

    /**
     * The field above holds this type raw, so the data argument arrives as the row's
     * FindWorkOrderAllBean with no type check.
     */
    public interface OnLongClickListener<T>{
        void onLongClick(View root, T data, int position);
    }

    /**
     * The rows after the removed one shift up by one. Bind captures position in its click and
     * long-click handlers, so those rows are re-bound through notifyItemRangeChanged. For example,
     * removing position 1 of 5 leaves 4 items and refreshes positions 1 to 3. Removing the last
     * row skips that call, since position then equals the new size.
     */
    public void removeItem(int position){
        dataSet.remove(position);
        notifyItemRemoved(position);
        if (position != dataSet.size()){
            notifyItemRangeChanged(position,dataSet.size() - position);
        }
    }

}
