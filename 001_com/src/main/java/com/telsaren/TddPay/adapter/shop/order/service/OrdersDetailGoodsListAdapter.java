/*
 * Shows each goods line of an order's details in a RecyclerView row, with image, decoded title,
 * price, up to two format lines, quantity and an after-sale button whose label depends on the
 * line's shipping type and return flag. onCreateViewHolder inflates one layout, ViewHolder caches
 * its views, and onBindViewHolder fills them on every bind. The visible fields are read from the
 * list given to the constructor, while the click handlers use the item fetched from dataSet. A tap
 * on the row opens the product screen, and a tap on the button opens an after-sale screen chosen
 * by the return flag.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.mobile.bean.xml.response.FindOrdersInformationByStateDetails;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.RoundCornerImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Adapter for the goods rows of one order's details, with one row per
 * FindOrdersInformationByStateDetails.
 */
public class OrdersDetailGoodsListAdapter extends
        BaseRecyclerAdapter<FindOrdersInformationByStateDetails, OrdersDetailGoodsListAdapter.ViewHolder> {

    /**
     * Reference to the constructor's list, kept here as well as being handed to the base class.
     * Every display field in onBindViewHolder is read through it.
     */
    private List<FindOrdersInformationByStateDetails> list;

    public OrdersDetailGoodsListAdapter(Context context, List<FindOrdersInformationByStateDetails> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses item_orders_detail.
        return new ViewHolder(inflateRoot(viewGroup, R.layout.item_orders_detail));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Declared final so both anonymous click listeners below can capture it. Those listeners
        // are created again on each bind, so they always act on the item at the current position.
        final FindOrdersInformationByStateDetails bean = dataSet.get(i);
        final ViewHolder holder = (ViewHolder) viewHolder;

        // A null entry skips the whole body, so a recycled row keeps the views and listeners from
        // its last binding.
        if (list.get(i) != null) {
            // 加载商品图片
            ImageView goodsImg = holder.iv_good_detail_img_item;
            if (!TextUtils.isEmpty(list.get(i).goodsImg)) {
                // goodsImg may hold several comma-separated URLs, and only the first is loaded.
                // For "a.jpg,b.jpg" the row loads "a.jpg".
                String[] url = list.get(i).goodsImg.split(",");
                // Needed because a value made only of commas, such as ",", splits to an empty
                // array. In that case no image is set at all.
                if (url.length > 0) {
                    ImageUtil.getInstance().setImage(context, url[0], goodsImg, OptionsCompat.option_cost_fewer_memory(context));
                }
            } else {
                // An empty image field clears the drawable, so a recycled row does not show the
                // previous goods picture.
                goodsImg.setImageDrawable(null);
            }
            // 加载商品标题
            if (!TextUtils.isEmpty(list.get(i).goodsName)) {
                try {
                    // The title arrives Base64-encoded. If decoding throws, or the name is empty,
                    // the title text is left as it was.
                    holder.tv_good_detail_item.setText(StringConverter.decodeBase64(list.get(i).goodsName));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Cleared first, so any sendGoodsType other than 1001 and 1002 ends up with an empty
            // price.
            holder.tv_good_price_item.setText("");
            // 价格显示为0
            if (TextUtils.equals("1002", list.get(i).sendGoodsType)) {
                // Type 1002 always shows a formatted zero, whatever price the item carries.
                holder.tv_good_price_item.setText(MoneyFormatter.formatFenWithCNY("0"));
            }
            // 加载商品价格
            if (TextUtils.equals("1001", list.get(i).sendGoodsType)) {
                // Type 1001 passes memberPrice to MoneyFormatter.formatFenWithCNY.
                holder.tv_good_price_item.setText(MoneyFormatter.formatFenWithCNY(list.get(i).memberPrice));// 设置商品价格
            }
            // Both format lines are reset before the checks below, so a skipped format shows
            // nothing instead of older text.
            holder.tv_good_detail_format1.setText("");
            holder.tv_good_detail_format2.setText("");
            // 加载商品规格(若规格不为空，并且非“其他”)
            if (!TextUtils.isEmpty(list.get(i).formatName1) && !TextUtils.isEmpty(list.get(i).hasValue1)
                    && !TextUtils.equals("其他", list.get(i).formatName1) && !TextUtils.equals("其他", list.get(i).hasValue1)) {
                // Shown only when both name and value are present and neither is "其他". For
                // example, name "颜色" and value "红" give "颜色:红".
                holder.tv_good_detail_format1.setText(list.get(i).formatName1 + ":" + list.get(i).hasValue1);
            }

            if (!TextUtils.isEmpty(list.get(i).formatName2) && !TextUtils.isEmpty(list.get(i).hasValue2)
                    && !TextUtils.equals("其他", list.get(i).formatName2) && !TextUtils.equals("其他", list.get(i).hasValue2)) {
                holder.tv_good_detail_format2.setText(list.get(i).formatName2 + ":" + list.get(i).hasValue2);
            }

            // Visibility is reset on every bind because a recycled row may have had a format line
            // hidden before.
            holder.tv_good_detail_format1.setVisibility(View.VISIBLE);
            holder.tv_good_detail_format2.setVisibility(View.VISIBLE);
            // 规格值ID为25时，隐藏对应的规格
            if (!TextUtils.isEmpty(list.get(i).firValID) && TextUtils.equals("25", list.get(i).firValID)) {
                holder.tv_good_detail_format1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(list.get(i).secValID) && TextUtils.equals("25", list.get(i).secValID)) {
                holder.tv_good_detail_format2.setVisibility(View.GONE);
            }

            // 商品数量
            if (!TextUtils.isEmpty(list.get(i).bycount)) {
                // For bycount "3" this shows "x3". An empty count is not cleared here.
                holder.tv_good_detail_count_item.setText("x" + list.get(i).bycount);
            }

            // 海淘标签
            if ("1002".equals(list.get(i).supplierType)) {
                holder.iv_good_haitao_item.setVisibility(View.GONE);
            } else {
                holder.iv_good_haitao_item.setVisibility(View.GONE);
            }

            // Visible by default. Shipping types outside the two groups below keep the button
            // visible without setting its label.
            holder.bt_good_detail_operation_type.setVisibility(View.VISIBLE);
            // 按商品的运送方式决定是否显示售后标签
            if (TextUtils.equals("1002", list.get(i).postalPayType) || TextUtils.equals("1005", list.get(i).postalPayType)
                    || TextUtils.equals("1008", list.get(i).postalPayType)) {
                // Shipping types 1002, 1005 and 1008 hide the button. Its click listener is still
                // attached further down.
                holder.bt_good_detail_operation_type.setVisibility(View.GONE);

            } else if (TextUtils.equals("1003", list.get(i).postalPayType) || TextUtils.equals("1004", list.get(i).postalPayType) || TextUtils.equals("1006", list.get(i).postalPayType)) {
                // 获取退货标签
                switch (String.valueOf(list.get(i).askReturnPayFlag)) {
                    case "1001":
                        // 返回值为1001时，显示申请售后
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.apply_shop_order_service));
                        break;
                    case "1006":
                    case "1007":
                    case "1008":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.pay_online_unionpay_refunding));
                        break;// 退款中
                    case "1009":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.refund_comp));
                        break;// 退款完成
                    case "1010":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.logistics_failure));
                        break;// 物流配送失败
                    case "1011":
                    case "1012":
                    case "1013":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.shop_order_service_exchangeing_goods));
                        break;// 换货中
                    case "1014":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.shop_order_service_exchange_goods_success));
                        break;// 换货成功
                    case "1015":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.shop_order_service_exchange_goods_fail));
                        break;// 换货失败
                    case "1016":
                        // 1016 and 1017 show the same expired label. The click switch below still
                        // sends them to different screens.
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.shop_order_service_expire));
                        break;// 过期
                    case "1017":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.shop_order_service_expire));
                        break;// 过期
                    case "1018":
                        holder.bt_good_detail_operation_type.setText(ApplicationContext.getString(R.string.shop_order_service_detail));
                        break;// 售后详情
                    default:

                        break;
                }
            }
            // 跳转到商品详情页
            holder.rootItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product screen is reached through getFileDirectoryName, while the
                    // after-sale screens use getScheme.
                    Intent intent = null;
                    intent = IntentBuilder.setIntent(intent, FlavorSettings.getInstance().getFileDirectoryName(),
                            "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                    // Only goodsId travels to the product screen.
                    intent.putExtra("goodsId", bean.goodsId);
                    context.startActivity(intent);
                }
            });
            holder.bt_good_detail_operation_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Collects the fields that are passed on to the after-sale screens that take a
                    // bean: service type, record, and so on.
                    OrderServiceBean orderServiceBean = new OrderServiceBean();
                    orderServiceBean.detailId = bean.detailId;
                    orderServiceBean.ordersId = bean.ordersID;
                    orderServiceBean.goodsId = bean.goodsId;
                    orderServiceBean.goodsImg = bean.goodsImg;
                    orderServiceBean.goodsName = bean.goodsName;
                    orderServiceBean.byCount = bean.bycount;
                    // Uses the same filter as the displayed format lines. A format that is hidden
                    // as empty or "其他" is left unset in the bean.
                    if (!TextUtils.isEmpty(bean.formatName1) && !TextUtils.isEmpty(bean.hasValue1)
                            && !TextUtils.equals("其他", bean.formatName1) && !TextUtils.equals("其他", bean.hasValue1)) {
                        orderServiceBean.formatName1 = bean.formatName1;
                        orderServiceBean.hasValue1 = bean.hasValue1;
                    }
                    if (!TextUtils.isEmpty(bean.formatName2) && !TextUtils.isEmpty(bean.hasValue2)
                            && !TextUtils.equals("其他", bean.formatName2) && !TextUtils.equals("其他", bean.hasValue2)) {
                        orderServiceBean.formatName2 = bean.formatName2;
                        orderServiceBean.hasValue2 = bean.hasValue2;
                    }
                    orderServiceBean.specialPrice = bean.specialPrice;
                    orderServiceBean.businessPay = bean.businessPay;
                    // The bean's serveType carries the item's shipping type.
                    orderServiceBean.serveType = bean.postalPayType;// 运送方式
                    // This switch is on the same flag as the label switch above, but the groups
                    // differ. 1009 and 1010 open the refund detail screen, 1014 and 1015 open the
                    // exchange detail screen, and 1016 and 1017 share one label but open different
                    // screens. A flag of 1006 or 1011 opens a screen even when postalPayType hid
                    // the button. A null flag opens nothing.
                    switch (String.valueOf(bean.askReturnPayFlag)) {
                        case "1001":// 申请售后
                            intent = new Intent();
                            // Flag 1001 opens the type-selection screen with the filled bean and
                            // no extra fields.
                            intent = IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceTypeActivity", orderServiceBean);
                            context.startActivity(intent);
                            break;
                        case "1006":
                        case "1007":
                        case "1008":
                        case "1009":
                        case "1010":// 退款
                            intent = new Intent();
                            intent.putExtra("ordersDetailId", bean.detailId);
                            // The refund group sends the detail id and a fixed postalPayType of
                            // "1002" to OrderServiceDetailsActivity, rather than the item's own
                            // shipping type.
                            intent.putExtra("postalPayType", "1002");
                            // The same intent object is passed in and then started, so the extras
                            // added above go with it.
                            IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                            context.startActivity(intent);
                            break;
                        case "1011":
                        case "1012":
                        case "1013":
                        case "1014":
                        case "1015":// 换货
                            Intent intentExchangeGoods = new Intent();
                            intentExchangeGoods.putExtra("ordersDetailId", bean.detailId);
                            // The exchange group opens the same details screen, marked with "1003"
                            // instead of "1002".
                            intentExchangeGoods.putExtra("postalPayType", "1003");
                            IntentBuilder.setIntent(intentExchangeGoods, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                            context.startActivity(intentExchangeGoods);
                            break;
                        case "1016":
                        case "1018":
                            intent = new Intent();
                            // Flags 1016 and 1018 open the record screen with the full bean.
                            intent = IntentBuilder.setIntent(intent, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity",
                                    orderServiceBean);
                            context.startActivity(intent);
                            break;
                        case "1017": // 过期
                            // The expired screen is built from a null intent and gets no bean or
                            // extras.
                            intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity", null);
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Caches the row's subviews once per inflated view, so binding avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row view, which receives the tap that opens the product screen.
         */
        private View rootItemView;
        RoundCornerImageView iv_good_detail_img_item;// 商品图片
        TextView tv_good_detail_item;// 商品标题
        TextView tv_good_detail_format1;// 第一个规格
        TextView tv_good_detail_format2;// 第二个规格
        TextView tv_good_price_item;// 商品价格
        Button bt_good_detail_operation_type;// 售后操作按钮
        TextView tv_good_detail_count_item;// 商品数量
        ImageView iv_good_haitao_item;// 海淘标签

        public ViewHolder(View itemView) {
            super(itemView);
            rootItemView = itemView;
            // The cast expects R.id.iv_good_detail_img_item to be a RoundCornerImageView in
            // item_orders_detail.
            iv_good_detail_img_item = (RoundCornerImageView) itemView.findViewById(R.id.iv_good_detail_img_item);
            tv_good_detail_item = (TextView) itemView.findViewById(R.id.tv_good_detail_item);
            tv_good_detail_format1 = (TextView) itemView.findViewById(R.id.tv_good_detail_format1);
            tv_good_detail_format2 = (TextView) itemView.findViewById(R.id.tv_good_detail_format2);
            tv_good_price_item = (TextView) itemView.findViewById(R.id.tv_good_price_item);
            bt_good_detail_operation_type = (Button) itemView.findViewById(R.id.bt_good_detail_operation_type);
            tv_good_detail_count_item = (TextView) itemView.findViewById(R.id.tv_good_detail_count_item);
            iv_good_haitao_item = (ImageView) itemView.findViewById(R.id.iv_good_haitao_item);
        }
    }
}
