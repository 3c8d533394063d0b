/*
 * Binds one goods row of an order: first image, Base64-decoded name, price, up to two "name:value"
 * spec lines and the count. Each bind sets every view in both branches, because holders are reused
 * for other rows. A row click is passed to the base adapter's listener with the row's
 * GoodsOrderInfo.
 */
package com.telsaren.TddPay.adapter.shop.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.mobile.bean.xml.response.GoodsOrderInfo;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.RoundCornerImageView;

import java.io.UnsupportedEncodingException;

public class PayOrderDetailGoodsAdapter extends BaseRecyclerAdapter<GoodsOrderInfo, PayOrderDetailGoodsAdapter.ViewHolder> {

    public PayOrderDetailGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_pay_order_detail_goods));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsOrderInfo info = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;

        // goodsImg is a comma-separated list and only the first entry is shown. Example:
        // "a.jpg,b.jpg" gives "a.jpg". An empty goodsImg, or one starting with a comma, gives ""
        // and hides the image.
        String imgUrl = info.goodsImg.split(",")[0];
        if (TextUtils.isEmpty(imgUrl)) {
            vh.iv_item_pay_order_detail_goods.setVisibility(View.GONE);
        } else {
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(),
                    imgUrl,
                    vh.iv_item_pay_order_detail_goods,
                    OptionsCompat.option_cost_fewer_memory(ApplicationContext.getContext()));
            // Visibility is set explicitly because a recycled holder may have had its image hidden
            // by an earlier row.
            vh.iv_item_pay_order_detail_goods.setVisibility(View.VISIBLE);
        }

        // Starts empty, so a failed decode shows a blank name rather than the encoded text.
        String decodeGoodsName = "";
        try {
            decodeGoodsName = StringConverter.decodeBase64(info.goodsName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        vh.tv_item_pay_order_detail_goods_name.setText(decodeGoodsName);

        // A sendGoodsType of "1002" shows a zero price; "1001" and every other value show
        // memberPrice.
        if ("1001".equals(info.sendGoodsType)) {
            vh.tv_item_pay_order_detail_goods_price.setText(MoneyFormatter.formatFenPlainWithCNY(info.memberPrice));
        } else if ("1002".equals(info.sendGoodsType)) {
            vh.tv_item_pay_order_detail_goods_price.setText(MoneyFormatter.formatFenPlainWithCNY("0"));
        } else {
            vh.tv_item_pay_order_detail_goods_price.setText(MoneyFormatter.formatFenPlainWithCNY(info.memberPrice));
        }

        // The spec is shown only when both parts are present. Example: formatName1 "Color" and
        // hasValue1 "Red" give "Color:Red"; if either is empty the line is blank.
        if (!TextUtils.isEmpty(info.formatName1) && !TextUtils.isEmpty(info.hasValue1)) {
            vh.tv_item_pay_order_detail_goods_format1.setText(info.formatName1 + ":" + info.hasValue1);
        } else {
            vh.tv_item_pay_order_detail_goods_format1.setText("");
        }
        if (!TextUtils.isEmpty(info.formatName2) && !TextUtils.isEmpty(info.hasValue2)) {
            vh.tv_item_pay_order_detail_goods_format2.setText(info.formatName2 + ":" + info.hasValue2);
        } else {
            vh.tv_item_pay_order_detail_goods_format2.setText("");
        }

        // A firValID of "25" hides the first spec line whatever its text; any other value,
        // including empty, shows it.
        if (!TextUtils.isEmpty(info.firValID) && "25".equals(info.firValID)) {
            vh.tv_item_pay_order_detail_goods_format1.setVisibility(View.GONE);
        } else {
            vh.tv_item_pay_order_detail_goods_format1.setVisibility(View.VISIBLE);
        }

        // Same rule for the second spec line, using secValID.
        if (!TextUtils.isEmpty(info.secValID) && "25".equals(info.secValID)) {
            vh.tv_item_pay_order_detail_goods_format2.setVisibility(View.GONE);
        } else {
            vh.tv_item_pay_order_detail_goods_format2.setVisibility(View.VISIBLE);
        }

        // Example: bycount "3" shows "x 3".
        vh.tv_item_pay_order_detail_goods_count.setText("x " + info.bycount);
        setOnItemClick(vh.rootView, info, position);
    }

    /**
     * Caches the row's views once per holder, so binding skips repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundCornerImageView iv_item_pay_order_detail_goods;
        public TextView tv_item_pay_order_detail_goods_name;
        public TextView tv_item_pay_order_detail_goods_price;
        public TextView tv_item_pay_order_detail_goods_format1;
        public TextView tv_item_pay_order_detail_goods_format2;
        public TextView tv_item_pay_order_detail_goods_count;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_item_pay_order_detail_goods = (RoundCornerImageView) itemView.findViewById(R.id.iv_item_pay_order_detail_goods);
            tv_item_pay_order_detail_goods_name = (TextView) itemView.findViewById(R.id.tv_item_pay_order_detail_goods_name);
            tv_item_pay_order_detail_goods_price = (TextView) itemView.findViewById(R.id.tv_item_pay_order_detail_goods_price);
            tv_item_pay_order_detail_goods_format1 = (TextView) itemView.findViewById(R.id.tv_item_pay_order_detail_goods_format1);
            tv_item_pay_order_detail_goods_format2 = (TextView) itemView.findViewById(R.id.tv_item_pay_order_detail_goods_format2);
            tv_item_pay_order_detail_goods_count = (TextView) itemView.findViewById(R.id.tv_item_pay_order_detail_goods_count);
        }
    }

}
