/*
 * Lists the available payment methods, picking a logo and description for each item by its
 * payState code. The balance method ("1011") also depends on state set by
 * isBalanceEnoughChangeColor. When that is on, the balance is compared with the trade amount and
 * the row is greyed if it falls short. A red-packet text makes that row taller and shows the text.
 * Each bind first restores the default text colour, the hidden red-packet label and the height
 * recorded when the holder was created, because recycled holders may carry changes from a balance
 * row. Set the balance flag and amount before rows are bound.
 */
package com.telsaren.TddPay.adapter.pay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.SupportPayTypeInfo;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;

public class PayMethodListAdapter extends BaseRecyclerAdapter<SupportPayTypeInfo, PayMethodListAdapter.ViewHolder> {
    /**
     * Read during binding. When true, the balance row compares its balance with tradeAmount.
     */
    private boolean isChangeColor;
    private String tradeAmount;

    public PayMethodListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_pay_method));
    }

    //设置是否按余额是否足够改变显示，以及实际支付金额
    public void isBalanceEnoughChangeColor(boolean isBalance, String tradeAmount) {
        // Only stores the values. Rows already on screen keep their look until they are bound
        // again.
        this.isChangeColor = isBalance;
        this.tradeAmount = tradeAmount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupportPayTypeInfo supportPayTypeInfo = dataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Undoes changes a recycled holder may carry from an earlier balance row: the grey text,
        // the visible red-packet label and the raised height.
        viewHolder.tv_item_pay_method_des.setTextColor(viewHolder.defaultDesColors);
        viewHolder.tv_item_pay_method_red_packet.setVisibility(View.GONE);
        ViewGroup.LayoutParams defaultLp = viewHolder.rl_item_pay_method.getLayoutParams();
        // The height is reset only when it differs from the recorded default, which avoids a
        // needless layout request.
        if (defaultLp != null && defaultLp.height != viewHolder.defaultHeight) {
            defaultLp.height = viewHolder.defaultHeight;
            viewHolder.rl_item_pay_method.setLayoutParams(defaultLp);
        }
        // Code "1011" is the balance method. It is the only branch that changes colour or height.
        if (TextUtils.equals("1011", supportPayTypeInfo.payState)) {
            if (isChangeColor) {//如果是余额可以使用
                // For example, a balance of "1500" against an amount of "1200" passes and shows
                // the normal logo with the amount in red. A balance of "900" takes the else
                // branch.
                if (isBalanceEnough(supportPayTypeInfo.carryMoney, tradeAmount)) {//余额大于实际支付
                    viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.img_pay_method_balance);
                    viewHolder.tv_item_pay_method_des.setText(StringFormatter.formatColorSpan(ApplicationContext.getString(R.string.pay_online_balance_amount), (String) MoneyFormatter.formatFenPlainWithCNY(supportPayTypeInfo.carryMoney), "#d82828"));
                } else {//余额不足
                    viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.img_pay_method_balance_unusable);
                    // This is the same template formatted as plain text. The grey colour set next
                    // is what the reset at the start of the next bind undoes.
                    viewHolder.tv_item_pay_method_des.setText(String.format(ApplicationContext.getString(R.string.pay_online_balance_amount), MoneyFormatter.formatFenPlainWithCNY(supportPayTypeInfo.carryMoney)));
                    viewHolder.tv_item_pay_method_des.setTextColor(ApplicationContext.getColor(R.color.c_b3b3b3));
                }
            } else {
                viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.img_pay_method_balance);
                // With the comparison off, the balance always shows as usable, with the amount in
                // red.
                viewHolder.tv_item_pay_method_des.setText(StringFormatter.formatColorSpan(ApplicationContext.getString(R.string.pay_online_balance_amount), (String) MoneyFormatter.formatFenPlainWithCNY(supportPayTypeInfo.carryMoney), "#d82828"));
            }

            // A non-empty red-packet text raises the row to 65dp at full width. The cast assumes
            // rl_item_pay_method is the item's root view, whose params come from the RecyclerView.
            if (!TextUtils.isEmpty(supportPayTypeInfo.redPackText)) {//余额支付里红包显示拉高，并显示文字
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.rl_item_pay_method.getLayoutParams();
                lp.height = StringConverter.dip2px(ApplicationContext.getContext(), 65);//当使用红包后
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                viewHolder.rl_item_pay_method.setLayoutParams(lp);
                viewHolder.tv_item_pay_method_red_packet.setText(supportPayTypeInfo.redPackText);
                viewHolder.tv_item_pay_method_red_packet.setVisibility(View.VISIBLE);
            }

        } else if (TextUtils.equals("1017", supportPayTypeInfo.payState)) {
            // The codes "1017", "1012", "1016", "1018" and "1019" differ only in their logo. Each
            // shows the server-supplied consumName as its description.
            viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.text_pay_method_quick);
            viewHolder.tv_item_pay_method_des.setText(supportPayTypeInfo.consumName);
        } else if (TextUtils.equals("1012", supportPayTypeInfo.payState)) {
            viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.img_pay_method_swing_card);
            viewHolder.tv_item_pay_method_des.setText(supportPayTypeInfo.consumName);

        } else if (TextUtils.equals("1016", supportPayTypeInfo.payState)) {
            viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.text_pay_method_union);
            viewHolder.tv_item_pay_method_des.setText(supportPayTypeInfo.consumName);


        } else if (TextUtils.equals("1018", supportPayTypeInfo.payState)) {
            viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.img_pay_method_wechat);
            viewHolder.tv_item_pay_method_des.setText(supportPayTypeInfo.consumName);

        } else if (TextUtils.equals("1019", supportPayTypeInfo.payState)) {
            viewHolder.iv_item_pay_method_logo.setImageResource(R.drawable.img_pay_method_alipay);
            viewHolder.tv_item_pay_method_des.setText(supportPayTypeInfo.consumName);
        }
        // Registers the row with its SupportPayTypeInfo, so the item click listener receives the
        // chosen method.
        setOnItemClick(viewHolder.rootView, supportPayTypeInfo, position);
    }

    //余额是否不少于实际支付金额
    public boolean isBalanceEnough(String uselessMoney, String bagTotalAmount) {
        if (!TextUtils.isEmpty(uselessMoney) && Long.parseLong(uselessMoney) >= Long.parseLong(bagTotalAmount)) {
            return true;
        } else {
            return false;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_pay_method_des, tv_item_pay_method_red_packet;
        public RelativeLayout rl_item_pay_method;
        public View rootView;
        public ImageView iv_item_pay_method_logo;
        private ColorStateList defaultDesColors;
        private int defaultHeight;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            rl_item_pay_method = (RelativeLayout) rootView.findViewById(R.id.rl_item_pay_method);
            tv_item_pay_method_des = (TextView) rootView.findViewById(R.id.tv_item_pay_method_des);
            tv_item_pay_method_red_packet = (TextView) rootView.findViewById(R.id.tv_item_pay_method_red_packet);
            iv_item_pay_method_logo = (ImageView) rootView.findViewById(R.id.iv_item_pay_method_logo);
            // Captures the layout's text colours so that later binds can undo the grey set for an
            // insufficient balance.
            defaultDesColors = tv_item_pay_method_des.getTextColors();
            ViewGroup.LayoutParams lp = rl_item_pay_method.getLayoutParams();
            // Records the layout height for the per-bind reset, falling back to WRAP_CONTENT when
            // the view has no params yet.
            defaultHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
