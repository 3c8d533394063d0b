/*
 * Builds one row for a quota bank card. initHolderView inflates the row layout and caches its text
 * and logo views. UpdateHolderView then loads the bank logo and writes the label from genCardInfo.
 * Because UpdateHolderView uses the views cached in initHolderView, initHolderView must run first.
 */
package com.telsaren.TddPay.adapter.holder.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.QuotaBankCard;
import com.telsaren.TddPay.image.ImageUtil;

/**
 * @Title: MyLimitCardListItemHolder
 * @Description: 条目类
 */
public class MyLimitCardListItemHolder extends BaseHolder<QuotaBankCard> {

    private TextView tv_item_my_limit_cardlist_info;
    private ImageView iv_item_my_limit_cardlist_logo;
    private View mRootView;

    @Override
    protected View initHolderView() {
        mRootView = View.inflate(ApplicationContext.getContext(), R.layout.item_my_limit_cardlist, null);
        tv_item_my_limit_cardlist_info = (TextView) mRootView.findViewById(R.id.tv_item_my_limit_cardlist_info);
        iv_item_my_limit_cardlist_logo = (ImageView) mRootView.findViewById(R.id.iv_item_my_limit_cardlist_logo);
        return mRootView;
    }

    @Override
    protected void UpdateHolderView(QuotaBankCard data) {
        ImageUtil.getInstance().setImage(ApplicationContext.getContext(), data.getBankLogo(),
                iv_item_my_limit_cardlist_logo);

        tv_item_my_limit_cardlist_info.setText(genCardInfo(data));
    }

    /**
     * Builds "bank name, space, card type, last four digits in parentheses". For example, a bank
     * name "X", type "1002" and card "6222000012345678" give "X 信用卡(5678)". An empty card number
     * yields "()" and an unknown type leaves the type word empty.
     */
    private String genCardInfo(QuotaBankCard data) {
        String cardNo = data.getCardNo();
        String tail = "";
        if (!TextUtils.isEmpty(cardNo)) {
            tail = cardNo.substring(cardNo.length() - 4);
        }
        String bankCardType = data.getBankCardType();
        String strCardType = "";
        // Only these two codes get a type word: "1001" maps to a savings card and "1002" to a
        // credit card. Any other code gives an empty string.
        if ("1001".equals(bankCardType)) {
            strCardType = "储蓄卡";
        } else if ("1002".equals(bankCardType)) {
            strCardType = "信用卡";
        }
        return new StringBuilder(data.getBankName())
                .append(' ')
                .append(strCardType)
                .append('(')
                .append(tail)
                .append(')')
                .toString();
    }

}
