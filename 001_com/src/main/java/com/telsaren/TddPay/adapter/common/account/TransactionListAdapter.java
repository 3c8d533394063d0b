/*
 * Fills rows of the same transaction-list layout from `RechargeRecordBean` records, as
 * `RechargeRecordAdapter` does, but the type label depends on an externally set `transactionType`.
 * When `transactionType` is "1009", the label comes from a fixed table keyed by the `consumType`
 * string. Otherwise `goodsTitle` is shown, falling back to `consumTypeStr`. Amount, time and
 * status are set the same way in both modes, and row taps go through
 * `BaseRecyclerAdapter.setOnItemClick`. Set `transactionType` before rows bind; rows already on
 * screen keep their old labels until they are rebound.
 */
package com.telsaren.TddPay.adapter.common.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class TransactionListAdapter extends BaseRecyclerAdapter<RechargeRecordBean, TransactionListAdapter.ViewHolder> {

    public TransactionListAdapter(Context context) {
        super(context);
    }

    /**
     * Stays null until `setTransactionType` is called. `TextUtils.equals` with null is false, so
     * unset means the `goodsTitle` branch.
     */
    private String transactionType;

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_transaction_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeRecordBean model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The codes are compared as strings, so non-numeric values fall to the default case
        // instead of throwing as a parse would. A null `consumType`, however, throws
        // `NullPointerException` in a String switch.
        if (TextUtils.equals("1009", transactionType)) {
            switch (model.consumType) {
                case "1148":
                    vh.tv_transaction_list_type.setText("充值宝转入银联支付");
                    break;
                case "1146":
                    vh.tv_transaction_list_type.setText("充值宝转入余额支付");
                    break;
                case "1147":
                    vh.tv_transaction_list_type.setText("充值宝转入快捷支付");
                    break;
                case "1149":
                    vh.tv_transaction_list_type.setText("充值宝转入刷卡支付");
                    break;
                case "1150":
                    vh.tv_transaction_list_type.setText("充值宝转出到余额");
                    break;
                case "1151":
                    // With an empty `bankName` the generic label is shown; otherwise the label
                    // becomes "转出-" followed by the bank name.
                    if (TextUtils.isEmpty(model.bankName)) {
                        vh.tv_transaction_list_type.setText("充值宝转出到银行卡");
                    } else {
                        vh.tv_transaction_list_type.setText(String.format("转出-%s",model.bankName));
                    }
                    break;
                default:
                    // Unmatched codes clear the label so a recycled row does not show stale text.
                    vh.tv_transaction_list_type.setText("");
                    break;
            }
        } else {
            // `goodsTitle` wins when present. E.g. an empty `goodsTitle` with `consumTypeStr` "充值"
            // shows "充值".
            if (TextUtils.isEmpty(model.goodsTitle)) {
                vh.tv_transaction_list_type.setText(model.consumTypeStr);
            } else {
                vh.tv_transaction_list_type.setText(model.goodsTitle);
            }
        }
        // These three fields are set after either branch, so every bound row refreshes them
        // regardless of mode.
        vh.tv_transaction_list_price.setText(MoneyFormatter.formatFenPlainWithCNY(model.tradeAmount));
        vh.tv_transaction_list_time.setText(model.createTime);
        vh.tv_transaction_list_status.setText(model.ordIdStateStr);
        setOnItemClick(vh.itemView, model, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_transaction_list_type;
        private TextView tv_transaction_list_price;
        private TextView tv_transaction_list_time;
        private TextView tv_transaction_list_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_transaction_list_type = (TextView) itemView.findViewById(R.id.tv_transaction_list_type);
            tv_transaction_list_price = (TextView) itemView.findViewById(R.id.tv_transaction_list_price);
            tv_transaction_list_time = (TextView) itemView.findViewById(R.id.tv_transaction_list_time);
            tv_transaction_list_status = (TextView) itemView.findViewById(R.id.tv_transaction_list_status);
        }
    }
}
