/*
 * Binds `RechargeRecordBean` records to rows of the shared `item_transaction_list` layout, one row
 * per record. `BaseRecyclerAdapter` supplies `dataSet`, `inflateRoot` and `setOnItemClick`.
 * `onCreateViewHolder` inflates a row, and `ViewHolder` caches its four text views once.
 * `onBindViewHolder` then fills amount, time and status, and picks a type label from the record's
 * `consumType` code. Row taps are passed on with the record and its position.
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

/**
 * 充值交易记录
 */
public class RechargeRecordAdapter extends BaseRecyclerAdapter<RechargeRecordBean, RechargeRecordAdapter.ViewHolder> {

    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_transaction_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeRecordBean model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The amount text comes entirely from `MoneyFormatter.formatFenPlainWithCNY`, so any
        // change to amount display belongs in that helper.
        vh.tv_deal_list_price.setText(MoneyFormatter.formatFenPlainWithCNY(model.tradeAmount));
        vh.tv_deal_list_time.setText(model.createTime);
        vh.tv_deal_list_status.setText(model.ordIdStateStr);
        // `consumType` is parsed to an int, so a null or non-numeric value throws
        // `NumberFormatException` here, before the type label is set. Each listed code maps to one
        // fixed label.
        switch (Integer.parseInt(model.consumType)){
            case 1148:
                vh.tv_deal_list_type.setText("充值宝转入银联支付");
                break;
            case 1146:
                vh.tv_deal_list_type.setText("充值宝转入余额支付");
                break;
            case 1147:
                vh.tv_deal_list_type.setText("充值宝转入快捷支付");
                break;
            case 1149:
                vh.tv_deal_list_type.setText("充值宝转入刷卡支付");
                break;
            case 1150:
                vh.tv_deal_list_type.setText("充值宝转出到余额");
                break;
            case 1151:
                // Code 1151 shows a generic label when `bankName` is null or empty. Otherwise it
                // shows the bank name, e.g. `bankName` "ABC" gives "转出-ABC".
                if (TextUtils.isEmpty(model.bankName)) {
                    vh.tv_deal_list_type.setText("充值宝转出到银行卡");
                } else {
                    vh.tv_deal_list_type.setText(String.format("转出-%s",model.bankName));
                }
                break;
            default:
                // Unknown codes clear the label, so a recycled row never keeps the previous
                // record's type text.
                vh.tv_deal_list_type.setText("");
                break;
        }

        setOnItemClick(vh.itemView, model, position);
    }



    private void setNameUI(ViewHolder viewHolder, int consumType){

    }

    /**
     * Field names say deal_list but bind the `tv_transaction_list_*` ids, the same views
     * `TransactionListAdapter` uses.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_deal_list_type;
        private TextView tv_deal_list_price;
        private TextView tv_deal_list_time;
        private TextView tv_deal_list_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_deal_list_type = (TextView) itemView.findViewById(R.id.tv_transaction_list_type);
            tv_deal_list_price = (TextView) itemView.findViewById(R.id.tv_transaction_list_price);
            tv_deal_list_time = (TextView) itemView.findViewById(R.id.tv_transaction_list_time);
            tv_deal_list_status = (TextView) itemView.findViewById(R.id.tv_transaction_list_status);
        }
    }
}
