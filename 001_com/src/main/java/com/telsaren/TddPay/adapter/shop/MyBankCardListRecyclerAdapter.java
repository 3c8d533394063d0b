/*
 * Binds a RecyclerView list of the user's bank cards from the RespBankCardListColumn entries in
 * the inherited dataSet. Each row shows the bank logo loaded through ImageUtil and the bank name.
 * It also shows a card-type label chosen from cardType, the last four card digits from
 * JudgmentLegal.getLastFourNumber, and a quick-card icon whose visibility comes from isQuickCard.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBankCardListColumn;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class MyBankCardListRecyclerAdapter extends BaseRecyclerAdapter<RespBankCardListColumn,MyBankCardListRecyclerAdapter.MyNewBankListViewHolder> {


    public MyBankCardListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent,R.layout.item_my_bank_card_list);
        return new MyNewBankListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyNewBankListViewHolder viewHolder = (MyNewBankListViewHolder) holder;
        RespBankCardListColumn bean = dataSet.get(position);
        // The click handler is attached before the null check, so a null entry still gets a click
        // listener, with a null bean.
        setOnItemClick(viewHolder.itemView,bean,position);
        // For a null entry nothing below runs, and the recycled holder keeps the logo, name, type
        // and number of the row it last showed.
        if (bean != null) {
            ImageUtil.getInstance().setImage(context,bean.bankLogo,viewHolder.iv_item_my_bank_card_list_icon);
            viewHolder.tv_my_bank_card_list_name.setText(bean.bankName);
            // cardType "1001" shows the deposit-card label and "1002" the credit-card label. Any
            // other value leaves the type text empty.
            viewHolder.tv_my_bank_card_list_type.setText("");
            if("1001".equals(bean.cardType)) {
                viewHolder.tv_my_bank_card_list_type.setText(context.getString(R.string.deposit_card));
            }
            else if("1002".equals(bean.cardType)) {
                viewHolder.tv_my_bank_card_list_type.setText(context.getString(R.string.credit_card));
            }
            viewHolder.tv_my_bank_card_list_num.setText(JudgmentLegal.getLastFourNumber(bean.bankCard));

            // The icon is reset to visible first so that every value ends in a defined state.
            // "1001" hides the icon, while "1002" and any other value, including null, leave it
            // visible.
            viewHolder.iv_my_bank_card_list_faster_card_icon.setVisibility(View.VISIBLE);
            if("1001".equals(bean.isQuickCard))
                viewHolder.iv_my_bank_card_list_faster_card_icon.setVisibility(View.GONE);
            else if("1002".equals(bean.isQuickCard))
                viewHolder.iv_my_bank_card_list_faster_card_icon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Non-static holder that looks up the five row views once, when onCreateViewHolder builds it.
     */
    class MyNewBankListViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_item_my_bank_card_list_icon,iv_my_bank_card_list_faster_card_icon;
        private TextView tv_my_bank_card_list_name,tv_my_bank_card_list_type,tv_my_bank_card_list_num;

        public MyNewBankListViewHolder(View itemView) {
            super(itemView);

            iv_item_my_bank_card_list_icon = (ImageView) itemView.findViewById(R.id.iv_item_my_bank_card_list_icon);
            tv_my_bank_card_list_name = (TextView) itemView.findViewById(R.id.tv_my_bank_card_list_name);
            tv_my_bank_card_list_type = (TextView) itemView.findViewById(R.id.tv_my_bank_card_list_type);
            iv_my_bank_card_list_faster_card_icon = (ImageView) itemView.findViewById(R.id.iv_my_bank_card_list_faster_card_icon);
            tv_my_bank_card_list_num = (TextView) itemView.findViewById(R.id.tv_my_bank_card_list_num);

        }
    }
}
