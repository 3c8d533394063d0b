/*
 * Fills one goods row of an order detail list: image, name, price, two format rows and the bought
 * count. initHolderView finds the views once, and UpdateHolderView writes all six on every bind so
 * a recycled row keeps no stale content. Send type 1002 shows a price of 0; 1001 and every other
 * type show memberPrice through the same formatter. A format row shows "name:value" only when both
 * parts are present, and is hidden when its value id is 25.
 */
package com.telsaren.TddPay.adapter.holder.shopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.holder.BaseHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.RoundCornerImageView;

/**
 * 订单详情子项.
 * @Description: 商品图, 商品名, 商品价格, 商品颜色, 尺码, 数量
 */
public class NewUIOrderDetailChildItemHolder extends BaseHolder<NewOrderDetailsNumber> {
    /**
     * Views cached once by initHolderView and overwritten on every bind.
     */
    private RoundCornerImageView iv_good_detail_img_item;
    private TextView tv_good_detail_item;
    private TextView tv_good_price_item;
    private TextView tv_good_detail_format1;
    private TextView tv_good_detail_format2;
    private TextView tv_good_detail_count_item;

    @Override
    protected View initHolderView() {
        View mRootView = View.inflate(ApplicationContext.getContext(), R.layout.item_new_ui_orderdetail_exlv_child, null);
        iv_good_detail_img_item = (RoundCornerImageView) mRootView.findViewById(R.id.iv_good_detail_img_item);
        tv_good_detail_item = (TextView) mRootView.findViewById(R.id.tv_good_detail_item);
        tv_good_price_item = (TextView) mRootView.findViewById(R.id.tv_good_price_item);
        tv_good_detail_format1 = (TextView) mRootView.findViewById(R.id.tv_good_detail_format1);
        tv_good_detail_format2 = (TextView) mRootView.findViewById(R.id.tv_good_detail_format2);

        tv_good_detail_count_item = (TextView) mRootView.findViewById(R.id.tv_good_detail_count_item);

        return mRootView;
    }

    @Override
    protected void UpdateHolderView(NewOrderDetailsNumber data) {
        // Only the first of the comma-separated URLs is used. An empty goodsImg, or one starting
        // with a comma, gives an empty first element and hides the image; so does a missing one.
        String imgUrl = data.getGoodsImg() == null ? "" : data.getGoodsImg().split(",")[0];
        if (TextUtils.isEmpty(imgUrl)) {
            iv_good_detail_img_item.setVisibility(View.GONE);
        } else {
            // Loaded with the lower-memory image options; the view is shown again because an
            // earlier binding of this recycled row may have hidden it.
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(), imgUrl, iv_good_detail_img_item, OptionsCompat.option_cost_fewer_memory(ApplicationContext.getContext()));
            iv_good_detail_img_item.setVisibility(View.VISIBLE);
        }

        // The order details' parser has already decoded the name from Base64.
        String goodsName = data.getGoodsName();
        tv_good_detail_item.setText(goodsName);
        // 发货类型 [1001实物 1002电子提货卷 1003线下消费码]
        if ("1001".equals(data.getSendGoodsType())) {
            /* 实物 */
            tv_good_price_item.setText(MoneyFormatter.formatFenPlainWithCNY(data.getMemberPrice()));
        } else if ("1002".equals(data.getSendGoodsType())) {
            /* 1002电子提货卷 */
            tv_good_price_item.setText(MoneyFormatter.formatFenPlainWithCNY("0"));
        } else {
            /* 其他类型 */
            tv_good_price_item.setText(MoneyFormatter.formatFenPlainWithCNY(data.getMemberPrice()));
        }

        // A format row is filled only when both name and value are present; otherwise it is
        // cleared.
        if (!TextUtils.isEmpty(data.getFormatName1()) && !TextUtils.isEmpty(data.getHasValue1())) {
            tv_good_detail_format1.setText(data.getFormatName1() + ":" + data.getHasValue1());
        } else {
            tv_good_detail_format1.setText("");
        }
        if (!TextUtils.isEmpty(data.getFormatName2()) && !TextUtils.isEmpty(data.getHasValue2())) {
            tv_good_detail_format2.setText(data.getFormatName2() + ":" + data.getHasValue2());
        } else {
            tv_good_detail_format2.setText("");
        }
        // Both rows are made visible first because a recycled view may still be GONE from an
        // earlier item; the FirValID and SecValID checks below then hide a row whose id is 25,
        // even when it has text.
        tv_good_detail_format1.setVisibility(View.VISIBLE);
        tv_good_detail_format2.setVisibility(View.VISIBLE);
        /* 若返回的属性标识为无属性 */
        if (!TextUtils.isEmpty(data.getFirValID())) {
            /*25代表无属性*/
            if ("25".equals(data.getFirValID())) {
                tv_good_detail_format1.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(data.getSecValID())) {
            /*25代表无属性*/
            if ("25".equals(data.getSecValID())) {
                tv_good_detail_format2.setVisibility(View.GONE);
            }
        }
        // Prefixes the count with "x ", so a count of 3 shows as "x 3".
        tv_good_detail_count_item.setText("x " + data.getBycount());

    }
}
