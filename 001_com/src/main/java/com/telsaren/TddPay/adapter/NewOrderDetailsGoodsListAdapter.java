/*
 * Binds a list of order line items to the rows of an Android list. Each row shows the goods image,
 * a Base64-decoded name, a price, up to two spec lines, a quantity and an operation button.
 * setDate hands over the list, and getCount, getView and the button's click listener all read that
 * one field, so the list passed in is what both the rows and later clicks see. getView reuses rows
 * through a ViewHolder kept as the view tag, then picks the button's visibility and label from the
 * postal pay type and the ask-return flag. A click builds an OrderServiceBean from the same item
 * and, keyed on those two codes, starts one of several order service screens through IntentBuilder
 * with the FlavorSettings scheme.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.order.OrderServiceTypeActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.RoundCornerImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * As a BaseAdapter, it is asked by the hosting list for getCount and getView for each visible row,
 * and list positions map one-to-one to indexes in orderDetailsNumberslist.
 */
public class NewOrderDetailsGoodsListAdapter extends BaseAdapter{
    /**
     * Used to build the inflater, to load images and to start activities from the click handlers.
     */
    private Context mContext;
    /**
     * Held by reference rather than copied by setDate, so changes to the caller's list show on the
     * next redraw; null means no rows.
     */
    List<NewOrderDetailsNumber> orderDetailsNumberslist;
    private LayoutInflater mInflater;

    public NewOrderDetailsGoodsListAdapter(Context context) {
        this.mContext = context;
        // The inflater is created once here and reused for each new row.
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the list and does not call notifyDataSetChanged, so the caller must do that for
     * an attached list to redraw.
     */
    public void setDate(List<NewOrderDetailsNumber> orderDetailsNumberslist){
        this.orderDetailsNumberslist = orderDetailsNumberslist;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, which lets the adapter be attached before setDate is
        // called.
        return orderDetailsNumberslist == null?0:orderDetailsNumberslist.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list, so callers should ask only for
        // positions below getCount.
        return orderDetailsNumberslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable IDs; the ID is the position itself, so it shifts when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list offers no recycled view, so the findViewById
        // lookups happen once per inflated row.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            if (null != mInflater) {
                // Inflated with no parent, so layout params that a parent would supply are not
                // applied to the root of the item layout.
                convertView = mInflater.inflate(R.layout.item_new_order_goods_details, null);
                viewHolder.iv_good_detail_img_item = (RoundCornerImageView)convertView.findViewById(R.id.iv_good_detail_img_item);//商品图片
                viewHolder.tv_good_detail_item = (TextView)convertView.findViewById(R.id.tv_good_detail_item);//商品名称
                viewHolder.tv_good_detail_format1 = (TextView)convertView.findViewById(R.id.tv_good_detail_format1);//商品规格1
                viewHolder.tv_good_detail_format2 = (TextView)convertView.findViewById(R.id.tv_good_detail_format2);//商品规格2
                viewHolder.tv_good_price_item = (TextView)convertView.findViewById(R.id.tv_good_price_item);//商品价格
                viewHolder.bt_good_detail_operation_type = (Button)convertView.findViewById(R.id.bt_good_detail_operation_type);//操作类型按钮
                viewHolder.tv_good_detail_count_item = (TextView)convertView.findViewById(R.id.tv_good_detail_count_item);//商品个数
                viewHolder.iv_good_haitao_item = (ImageView)convertView.findViewById(R.id.iv_good_haitao_item);//海淘标识
                // Stored as the tag so the else branch below can get the holder back from a
                // recycled view.
                convertView.setTag(viewHolder);
            }
        } else {
            // A recycled row still shows the values from its last binding, which is why the format
            // lines' text and visibility and the button's visibility are set on both branches
            // below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageView goodsImg = viewHolder.iv_good_detail_img_item;

        if (orderDetailsNumberslist != null && orderDetailsNumberslist.size() > position) {
            // The image field may hold several comma-separated URLs and only the first is loaded;
            // for example "a.jpg,b.jpg" splits into two entries and a.jpg is loaded.
            String[] url = JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getGoodsImg()) ? new String[0] : orderDetailsNumberslist.get(position).getGoodsImg().split(",");
            // The length check covers a value made only of commas: ",".split(",") drops trailing
            // empty strings and returns an empty array, so url[0] would throw.
            if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getGoodsImg()) && (url.length > 0)) {
                ImageUtil.getInstance().setImage(mContext,url[0],goodsImg, OptionsCompat.option_cost_fewer_memory(mContext));
            }

            // The name arrives Base64-encoded; if decoding throws UnsupportedEncodingException,
            // the stack trace is printed and the name view keeps its previous text.
            try {
                viewHolder.tv_good_detail_item.setText(JudgmentLegal.decodeBase64(orderDetailsNumberslist.get(position).getGoodsName()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //商品价格详情
            if("1001".equals((orderDetailsNumberslist.get(position).getSendGoodsType()))){
                // Send-goods type 1002 shows a fixed zero price. Type 1001 and any other value
                // both format the member price with pattern "0.00" and factor 100.00 through
                // JudgmentLegal.formatMoney, so those two branches give the same text.
                viewHolder.tv_good_price_item.setText("￥" +JudgmentLegal.formatMoney("0.00",orderDetailsNumberslist.get(position).getMemberPrice(),100.00));
            }else if("1002".equals((orderDetailsNumberslist.get(position).getSendGoodsType()))){
                viewHolder.tv_good_price_item.setText("￥0.00");
            }else{
                viewHolder.tv_good_price_item.setText("￥" +JudgmentLegal.formatMoney("0.00",orderDetailsNumberslist.get(position).getMemberPrice(),100.00));
            }

            // A format line is set only when its name and value are both non-empty and neither
            // equals "其他". Otherwise its text is cleared. The click handler checks the
            // same rule, so the bean carries only the specs that could have been shown.
            if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getFormatName1()) && !JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getHasValue1())
                    && !TextUtils.equals("其他", (orderDetailsNumberslist.get(position).getFormatName1())) && !TextUtils.equals("其他", (orderDetailsNumberslist.get(position).getHasValue1()))) {

                // Example: name "Size" and value "L" give the text "Size:L".
                viewHolder.tv_good_detail_format1.setText(orderDetailsNumberslist.get(position).getFormatName1() +":"+orderDetailsNumberslist.get(position).getHasValue1());
            } else {
                viewHolder.tv_good_detail_format1.setText("");
            }
            if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getFormatName2()) && !JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getHasValue2())
                    && !TextUtils.equals("其他", orderDetailsNumberslist.get(position).getFormatName2()) && !TextUtils.equals("其他", orderDetailsNumberslist.get(position).getHasValue2())) {
                viewHolder.tv_good_detail_format2.setText(orderDetailsNumberslist.get(position).getFormatName2() +":"+orderDetailsNumberslist.get(position).getHasValue2());
            } else {
                viewHolder.tv_good_detail_format2.setText("");
            }
            //fir_val_id 购买商品第一个规格值
            if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getFirValID()) && "25".equals(orderDetailsNumberslist.get(position).getFirValID())){
                viewHolder.tv_good_detail_format1.setVisibility(View.GONE);
            } else {
                viewHolder.tv_good_detail_format1.setVisibility(View.VISIBLE);
            }
            //sec_val_id 购买商品第二个规格值
            if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getSecValID()) && "25".equals(orderDetailsNumberslist.get(position).getSecValID())){
                // Same rule for the second line, keyed on the second spec value ID.
                viewHolder.tv_good_detail_format2.setVisibility(View.GONE);
            } else {
                viewHolder.tv_good_detail_format2.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_good_detail_count_item.setText("x" +orderDetailsNumberslist.get(position).getBycount());
            // Reset to visible on each bind so that a recycled row hidden for an earlier item does
            // not stay hidden; the branches below may hide it again.
            viewHolder.bt_good_detail_operation_type.setVisibility(View.VISIBLE);
            // For pay types 1002, 1005 and 1008, the button is hidden when the flag is 1001–1005.
            // Any other flag leaves the button visible.
            if(TextUtils.equals("1002", orderDetailsNumberslist.get(position).getPostalPayType()) ||TextUtils.equals("1005", orderDetailsNumberslist.get(position).getPostalPayType()) ||TextUtils.equals("1008", orderDetailsNumberslist.get(position).getPostalPayType())){
                //这些支付类型在以下状态下隐藏操作按钮
                switch (orderDetailsNumberslist.get(position).getAskReturnPayFlag()){
                    // A switch on a String throws NullPointerException when the value is null, so
                    // the ask-return flag must be set for these pay types; the same holds for
                    // every later switch on it.
                    case "1001":
                        viewHolder. bt_good_detail_operation_type.setVisibility(View.GONE);
                        break;
                    case "1002":
                        viewHolder. bt_good_detail_operation_type.setVisibility(View.GONE);
                        break;
                    case "1003":
                        viewHolder. bt_good_detail_operation_type.setVisibility(View.GONE);
                        break;
                    case "1004":
                        viewHolder. bt_good_detail_operation_type.setVisibility(View.GONE);
                        break;
                    case "1005":
                        viewHolder. bt_good_detail_operation_type.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }else if(TextUtils.equals("1003", orderDetailsNumberslist.get(position).getPostalPayType())){
                // Pay type 1003 only relabels the button. Flags 1006, 1007 and 1008 share one
                // label, and 1016 and 1017 share another; flags not listed leave the label as it
                // is.
                switch (orderDetailsNumberslist.get(position).getAskReturnPayFlag()){
                    //"1001","申请售后"
                    case "1001":
                        viewHolder.bt_good_detail_operation_type.setText("申请售后");
                        break;
                    case "1006":
                    case "1007":
                    case "1008":
                        viewHolder.bt_good_detail_operation_type.setText("退款中");
                        break;
                    //"1009","退款成功"
                    case "1009":
                        viewHolder.bt_good_detail_operation_type.setText("退款成功");
                        break;
                    //"1010","退货失败"
                    case "1010":
                        viewHolder.bt_good_detail_operation_type.setText("退货失败");
                        break;
                    //"1016","售后过期",
                    case "1016":
                        viewHolder.bt_good_detail_operation_type.setText("售后过期");
                        break;
                    case "1017":
                        viewHolder.bt_good_detail_operation_type.setText("售后过期");
                        break;
                    case "1018":
                        viewHolder.bt_good_detail_operation_type.setText("售后详情");
                        break;
                    default:
                        break;
                }

            }else if(TextUtils.equals("1004", orderDetailsNumberslist.get(position).getPostalPayType()) || TextUtils.equals("1006", orderDetailsNumberslist.get(position).getPostalPayType())){
                // Pay types 1004 and 1006 use the same labels as 1003, plus labels for flags 1011
                // to 1015, where 1011, 1012 and 1013 share one label.
                switch (orderDetailsNumberslist.get(position).getAskReturnPayFlag()){
                    //"1001","申请售后"
                    case "1001":
                        viewHolder.bt_good_detail_operation_type.setText("申请售后");
                        break;
                    case "1006":
                    case "1007":
                    case "1008":
                        viewHolder.bt_good_detail_operation_type.setText("退款中");
                        break;
                    //"1009","退款成功"
                    case "1009":
                        viewHolder.bt_good_detail_operation_type.setText("退款成功");
                        break;
                    //"1010","退货失败"
                    case "1010":
                        viewHolder.bt_good_detail_operation_type.setText("退货失败");
                        break;
                    case "1011":
                    case "1012":
                    case "1013":
                        viewHolder.bt_good_detail_operation_type.setText("换货中");
                        break;
                    case "1014":
                        viewHolder.bt_good_detail_operation_type.setText("换货成功");
                        break;
                    case "1015":
                        viewHolder.bt_good_detail_operation_type.setText("换货失败");
                        break;
                    //"1016","售后过期",
                    case "1016":
                        viewHolder.bt_good_detail_operation_type.setText("售后过期");
                        break;
                    case "1017":
                        viewHolder.bt_good_detail_operation_type.setText("售后过期");
                        break;
                    case "1018":
                        viewHolder.bt_good_detail_operation_type.setText("售后详情");
                        break;
                    default:
                        break;
                }
            }

                // A new listener is set on each bind, replacing the one left from a recycled row's
                // previous item, so a click acts on the item now at this position. Because it
                // reads the list at click time, a list replaced through setDate changes what a
                // click uses.
                viewHolder. bt_good_detail_operation_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean carries the item's IDs, image, name, count, prices and the
                        // specs that pass the display rule to the screens that take a bean; the
                        // details screens get intent extras instead.
                        OrderServiceBean bean = new OrderServiceBean();
                        bean.detailId = orderDetailsNumberslist.get(position).getDetailId();
                        bean.ordersId = orderDetailsNumberslist.get(position).getOrdersID();
                        bean.goodsId = orderDetailsNumberslist.get(position).getGoodsId();
                        bean.goodsImg = orderDetailsNumberslist.get(position).getGoodsImg();
                        bean.goodsName = orderDetailsNumberslist.get(position).getGoodsName();
                        bean.byCount = orderDetailsNumberslist.get(position).getBycount();
                        if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getFormatName1()) &&
                                !JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getHasValue1())&&
                                !TextUtils.equals("其他", (orderDetailsNumberslist.get(position).getFormatName1())) &&
                                !TextUtils.equals("其他", (orderDetailsNumberslist.get(position).getHasValue1()))){
                            bean.formatName1 = orderDetailsNumberslist.get(position).getFormatName1();
                            bean.hasValue1 = orderDetailsNumberslist.get(position).getHasValue1();
                        }
                        if(!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getFormatName2()) &&
                                !JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getHasValue2()) &&
                                !TextUtils.equals("其他", orderDetailsNumberslist.get(position).getFormatName2()) &&
                                !TextUtils.equals("其他", orderDetailsNumberslist.get(position).getHasValue2())){
                            bean.formatName2 = orderDetailsNumberslist.get(position).getFormatName2();
                            bean.hasValue2 = orderDetailsNumberslist.get(position).getHasValue2();
                        }
                        bean.specialPrice = orderDetailsNumberslist.get(position).getSpecialPrice();
                        bean.specialPrice = orderDetailsNumberslist.get(position).getSpecialPrice();
                        bean.businessPay = orderDetailsNumberslist.get(position).getBusinessPay();
                        // For pay type 1003, the flag is first mapped to a small switchType and
                        // the dispatch happens on that; flags not listed keep -1, and nothing
                        // starts.
                        if(TextUtils.equals("1003",orderDetailsNumberslist.get(position).getPostalPayType())){
                            int switchType = -1;
                            switch (orderDetailsNumberslist.get(position).getAskReturnPayFlag()){
                                //未申请售后
                                case "1001":
                                    switchType = 0;
                                    break;
                                case "1006":
                                    switchType = 1;
                                    break;
                                case "1007":
                                    switchType = 2;
                                    break;
                                case "1008":
                                    switchType = 3;
                                    break;
                                case "1009":
                                    switchType = 4;
                                    break;
                                case "1010":
                                    switchType = 5;
                                    break;
                                //申请售后过期
                                case "1016":
                                    switchType = 6;
                                    break;
                                //服务单详情
                                case "1018":
                                    switchType = 7;
                                    break;
                                //售后过期
                                case "1017":
                                    switchType = 8;
                                    break;
                                default:
                                    break;
                            }

                            // Example: flag "1008" gives switchType 3, which opens the details
                            // screen with postalPayType "1002"; flag "1017" gives 8 and opens the
                            // expired screen.
                            switch (switchType){
                                // Only this apply path sets serveType, copying the pay type into
                                // the bean before it is handed to IntentBuilder.
                                case 0:
                                    Intent serviceTypeIntent = new Intent();
                                    bean.serveType = orderDetailsNumberslist.get(position).getPostalPayType();
                                    serviceTypeIntent = IntentBuilder.setIntent(serviceTypeIntent, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceTypeActivity", bean);
                                    mContext.startActivity(serviceTypeIntent);
                                    break;
                                // Flags 1016 and 1018 (switchType 6 and 7) open the service record
                                // screen with the full bean.
                                case 6:
                                case 7:
                                    Intent serviceTypeIntentO;
                                    serviceTypeIntentO = new Intent();
                                    serviceTypeIntentO = IntentBuilder.setIntent(serviceTypeIntentO, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity", bean);
                                    mContext.startActivity(serviceTypeIntentO);
                                    break;
                                // Flags 1006 to 1010 open the details screen with the detail ID
                                // and a fixed postalPayType of "1002", without the bean. The
                                // intent started is the one the extras were put on, not the value
                                // setIntent returns.
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    Intent intentServiceDetails = new Intent();
                                    intentServiceDetails.putExtra("ordersDetailId", orderDetailsNumberslist.get(position).getDetailId());
                                    intentServiceDetails = intentServiceDetails.putExtra("postalPayType", "1002");
                                    IntentBuilder.setIntent(intentServiceDetails, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                                    mContext.startActivity(intentServiceDetails);
                                    break;
                                // The expired screen is built from a null intent and no bean, so
                                // it gets no item data.
                                case 8:
                                    Intent expired = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity", null);
                                    mContext.startActivity(expired);
                                    break;


                            }
                        }else if(TextUtils.equals("1004", orderDetailsNumberslist.get(position).getPostalPayType()) || TextUtils.equals("1006", orderDetailsNumberslist.get(position).getPostalPayType())){
                            Intent serviceTypeIntent;
                            // Pay types 1004 and 1006 switch on the flag directly, reaching the
                            // same screens as pay type 1003 plus an exchange path; flags not
                            // listed start nothing.
                            switch (orderDetailsNumberslist.get(position).getAskReturnPayFlag()){
                                //未申请售后
                                case "1001":
                                    // The explicit intent made here is passed to IntentBuilder and
                                    // replaced by its return value before being started.
                                    serviceTypeIntent = new Intent(mContext, OrderServiceTypeActivity.class);
                                    bean.serveType = orderDetailsNumberslist.get(position).getPostalPayType();
                                    serviceTypeIntent = IntentBuilder.setIntent(serviceTypeIntent, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceTypeActivity", bean);
                                    mContext.startActivity(serviceTypeIntent);
                                    break;
                                // Refund-state flags 1006 to 1010 go to the details screen with
                                // postalPayType "1002".
                                case "1006":
                                case "1007":
                                case "1008":
                                case "1009":
                                case "1010":
                                    Intent serviceStatusIntent;
                                    serviceStatusIntent = new Intent();
                                    serviceStatusIntent.putExtra("ordersDetailId", orderDetailsNumberslist.get(position).getDetailId());
                                    serviceStatusIntent = serviceStatusIntent.putExtra("postalPayType", "1002");
                                    IntentBuilder.setIntent(serviceStatusIntent, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                                    mContext.startActivity(serviceStatusIntent);
                                    break;
                                // Flags 1011 to 1015 reach the same details screen but with
                                // postalPayType "1003", the only difference from the refund path.
                                case "1011":
                                case "1012":
                                case "1013":
                                case "1014":
                                case "1015":
                                    Intent intentExchangeGoods = new Intent();
                                    intentExchangeGoods.putExtra("ordersDetailId", orderDetailsNumberslist.get(position).getDetailId());
                                    intentExchangeGoods = intentExchangeGoods.putExtra("postalPayType", "1003");
                                    IntentBuilder.setIntent(intentExchangeGoods, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", null);
                                    mContext.startActivity(intentExchangeGoods);
                                    break;
                                // 1016 falls through to 1018, so both open the record screen with
                                // the bean.
                                case "1016":
                                    //申请售后过期
                                case "1018":
                                    //服务单详情
                                    Intent serviceTypeIntentO;
                                    serviceTypeIntentO = new Intent();
                                    serviceTypeIntentO = IntentBuilder.setIntent(serviceTypeIntentO, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceRecordActivity", bean);
                                    mContext.startActivity(serviceTypeIntentO);
                                    break;
                                // Matches switchType 8 of the 1003 path: the expired screen with
                                // no item data.
                                case "1017":
                                    Intent expired = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity", null);
                                    mContext.startActivity(expired);
                                    break;

                            }
                        }else if(TextUtils.equals("1008", orderDetailsNumberslist.get(position).getPostalPayType())){
                            // Pay type 1008 opens the expired screen whatever the flag is; pay
                            // types 1002 and 1005, and any not tested here, start nothing on
                            // click.
                            Intent expired = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.order.OrderServiceExpiredActivity", null);
                            mContext.startActivity(expired);
                        }
                    }
                });
        }
        if("1002".equals(orderDetailsNumberslist.get(position).getSupplierType())){
            viewHolder.iv_good_haitao_item.setVisibility(View.GONE);
        }else{
            viewHolder.iv_good_haitao_item.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's views after a single findViewById pass; the adapter keeps one holder per
     * inflated row through the view tag.
     */
    private class ViewHolder {
        /**
         * 商品图片
         */
        RoundCornerImageView iv_good_detail_img_item;
        /**
         * 商品名称
         */
        TextView tv_good_detail_item;
        /**
         * 商品规格1
         */
        TextView tv_good_detail_format1;
        /**
         * 商品规格2
         */
        TextView tv_good_detail_format2;
        /**
         * 商品价格
         */
        TextView tv_good_price_item;
        /**
         * 操作类型按钮
         */

        Button bt_good_detail_operation_type;
        /**
         * 商品个数
         */
        TextView tv_good_detail_count_item;
        /**
         * 海淘标识
         */
        ImageView iv_good_haitao_item;
    }

}
