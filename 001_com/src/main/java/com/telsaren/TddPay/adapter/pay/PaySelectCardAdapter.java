/*
 * Lists quick-pay bank cards. Each row loads the bank logo from its url and shows the bank name, a
 * card-type word from GetCardTypeStr, and the card's last four digits in grey parentheses. Row
 * clicks are registered with the QuickPayCardInfo, so the item click listener receives the chosen
 * card. View lookups happen once per holder and binding only fills them.
 */
package com.telsaren.TddPay.adapter.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;
import com.telsaren.TddPay.util.GetCardTypeStr;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;

public class PaySelectCardAdapter extends BaseRecyclerAdapter<QuickPayCardInfo, PaySelectCardAdapter.ViewHolder> {
    public PaySelectCardAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_pay_select_card));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickPayCardInfo quickPayCardInfo = dataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageUtil.getInstance().setImage(context, quickPayCardInfo.bankLogo, viewHolder.iv_item_pay_select_card_logo);
        // The string resource is a template whose placeholder takes the last four digits returned
        // by StringConverter.getLastFourNumber.
        String cardLast = ApplicationContext.getString(R.string.pay_online_bankcard_last_number);
        cardLast = String.format(cardLast, StringConverter.getLastFourNumber(quickPayCardInfo.cardNo));
        String type = GetCardTypeStr.getCardTypeStr(quickPayCardInfo.cardType);
        // The "%s" appended after the name and type is the slot that formatColorSpan fills with
        // the parenthesised tail in #B3B3B3, matching how the balance row fills its template. For
        // example, name "X", type "T" and tail "L" read "X  T(L)", with only "(L)" greyed and two
        // spaces before the type.
        viewHolder.tv_item_pay_select_card_info.setText(StringFormatter.formatColorSpan(quickPayCardInfo.bankName + "  " + type + "%s", "(" + cardLast + ")", "#B3B3B3"));
        setOnItemClick(viewHolder.rootView, quickPayCardInfo, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_pay_select_card_info;
        public ImageView iv_item_pay_select_card_logo;
        public View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            // rootView is kept so onBindViewHolder can attach the click to the whole row.
            this.rootView = rootView;
            tv_item_pay_select_card_info = (TextView) rootView.findViewById(R.id.tv_item_pay_select_card_info);
            iv_item_pay_select_card_logo = (ImageView) rootView.findViewById(R.id.iv_item_pay_select_card_logo);
        }
    }
}
