/*
 * Binds CashCardInfo records into rows of R.layout.my_card_list_item, showing each bank name and a
 * card-number label, with the divider set per row. Taps reach the base class through
 * setOnItemClick together with the record and its position.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.CashCardInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class RedFinaceBankCardListAdapter extends BaseRecyclerAdapter<CashCardInfo, RedFinaceBankCardListAdapter.ViewHolder> {

    public RedFinaceBankCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateRoot(parent, R.layout.my_card_list_item);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        final CashCardInfo cashCardInfo = dataSet.get(position);

        if (dataSet.size() > position) {
            vh.tv_bank_card_detail_name.setText(cashCardInfo.bankName);

            // String.format only joins the literal prefix 尾号 with what
            // JudgmentLegal.getLastFourNumber returns for bankCard. For example, a return value of
            // 1234 gives 尾号1234.
            vh.tv_bank_card_list_bank_card_num.setText(String.format("%s%s", "尾号", JudgmentLegal.getLastFourNumber(cashCardInfo.bankCard)));

            // Only the final row is told to hide its divider. Every other row shows it.
            if (position == dataSet.size() - 1) {
                vh.v_line.setVisibility(View.GONE);
            } else {
                vh.v_line.setVisibility(View.VISIBLE);
            }
        }

        // Click wiring sits outside the size check, so it runs for every bound row and passes the
        // same record and position that were read above.
        setOnItemClick(vh.itemView, cashCardInfo, position);
    }

    /**
     * Looks up the row's three views once, when the row is created, so binding only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_bank_card_detail_name;
        private TextView tv_bank_card_list_bank_card_num;
        private View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bank_card_detail_name = (TextView) itemView.findViewById(R.id.tv_bank_card_detail_name);
            tv_bank_card_list_bank_card_num = (TextView) itemView.findViewById(R.id.tv_bank_card_list_bank_card_num);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
