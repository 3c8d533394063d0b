/*
 * Binds each OrdersPartitionModel into a receipt product row showing its first image, name,
 * formatted price, up to two spec name/value pairs and a quantity. onCreateViewHolder inflates
 * item_able_write_receipt_product into a holder that looks up its views once. onBindViewHolder
 * blanks every text, then fills only the fields that are non-empty for that item. The list comes
 * in through the constructor and is read back through the inherited dataSet field.
 */
package com.telsaren.TddPay.activity.shop.checkout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.List;

public class AbleWriteReceiptProductAdapter extends BaseRecyclerAdapter<OrdersPartitionModel,RecyclerView.ViewHolder> {
    public AbleWriteReceiptProductAdapter(Context context, List<OrdersPartitionModel> dataSet) {
        super(context, dataSet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AbleWriteReceiptProductHolder(this.inflateRoot(parent,R.layout.item_able_write_receipt_product));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbleWriteReceiptProductHolder vh = (AbleWriteReceiptProductHolder) holder;
        OrdersPartitionModel ordersPartitionModel = dataSet.get(position);
        if (ordersPartitionModel != null) {
            String goodsImg = ordersPartitionModel.getGoodsImg();//图片url
            String goodsName = ordersPartitionModel.getGoodsName();//商品名称
            String memberPrice = ordersPartitionModel.getMemberPrice();//商品价格
            String productSizeValue1 = ordersPartitionModel.getHasValue1();//商品规格1
            String productSizeValue2 = ordersPartitionModel.getHasValue2();//商品规格2
            String productSizeName1 = ordersPartitionModel.getFormatName1();//商品规格名称1
            String productSizeName2 = ordersPartitionModel.getFormatName2();//商品规格名称2
            String productCount = ordersPartitionModel.getByCount();//商品数量
            // Holders are recycled, so every text is blanked before the optional fields below fill
            // in. A field that is empty for this item then stays blank instead of showing a
            // previous row's value.
            vh.tv_able_write_receipt_product_name.setText("");
            vh.tv_able_write_receipt_product_price.setText("");
            vh.tv_able_write_receipt_product_format_one.setText("");
            vh.tv_able_write_receipt_product_format_two.setText("");
            vh.tv_able_write_receipt_product_format_three.setText("");
            vh.tv_able_write_receipt_product_format_four.setText("");
            vh.tv_able_write_receipt_price_num.setText("");
            if (!TextUtils.isEmpty(goodsImg)) {
                // goodsImg may hold several comma-separated URLs, and only the first is loaded;
                // for example "a.jpg,b.jpg" loads a.jpg. An empty value clears the drawable so a
                // recycled row does not keep an old picture.
                String[] imgs = goodsImg.split(",");
                ImageUtil.getInstance().setImage(context, imgs[0], vh.iv_able_write_receipt_product);
            } else {
                vh.iv_able_write_receipt_product.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(goodsName)) {
                vh.tv_able_write_receipt_product_name.setText(goodsName);
            }
            if (!TextUtils.isEmpty(memberPrice)) {
                // The raw price string is shown only after passing through
                // MoneyFormatter.formatFenWithCNY.
                vh.tv_able_write_receipt_product_price.setText(MoneyFormatter.formatFenWithCNY(memberPrice));
            }
            // Spec names and values equal to the literal 其他 are shown blank. Other names are
            // trimmed and get a trailing colon, while values are only trimmed; for example name "
            // Color " with value "Red" shows "Color:" and "Red".
            if (!TextUtils.isEmpty(productSizeName1)) {
                if ("其他".equals(productSizeName1)) {
                    vh.tv_able_write_receipt_product_format_one.setText("");
                } else {
                    vh.tv_able_write_receipt_product_format_one.setText(productSizeName1.trim() + ":");
                }

            }
            // Value 1 goes to format_four and value 2 to format_three, while names 1 and 2 go to
            // format_one and format_two.
            if (!TextUtils.isEmpty(productSizeValue1)) {
                if ("其他".equals(productSizeValue1)) {
                    vh.tv_able_write_receipt_product_format_four.setText("");
                } else {
                    vh.tv_able_write_receipt_product_format_four.setText(productSizeValue1.trim());
                }
            }
            if (!TextUtils.isEmpty(productSizeName2)) {
                if ("其他".equals(productSizeName2)) {
                    vh.tv_able_write_receipt_product_format_two.setText("");
                } else {
                    vh.tv_able_write_receipt_product_format_two.setText(productSizeName2.trim() + ":");
                }
            }
            if (!TextUtils.isEmpty(productSizeValue2)) {
                if ("其他".equals(productSizeValue2)) {
                    vh.tv_able_write_receipt_product_format_three.setText("");
                } else {
                    vh.tv_able_write_receipt_product_format_three.setText(productSizeValue2.trim());
                }
            }
            if (!TextUtils.isEmpty(productCount)) {
                // The quantity is prefixed with x, so a count of "3" shows as "x3".
                vh.tv_able_write_receipt_price_num.setText("x" + productCount);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return dataSet!=null?dataSet.size():0;
    }
    /**
     * Caches each row's views once per inflated row, so binding does not repeat findViewById.
     */
    class AbleWriteReceiptProductHolder extends RecyclerView.ViewHolder{
        //商品图片
        private RelativeLayout rl_able_write_receipt_product_img;
        private ImageView iv_able_write_receipt_product;

        //商品名称区域
        private LinearLayout ll_able_write_receipt_product_name;
        private TextView tv_able_write_receipt_product_name;//商品名称
        private TextView tv_able_write_receipt_product_format_one;//商品规格名称1  例如品牌：
        private TextView tv_able_write_receipt_product_format_two;//商品规格名称2 例如型号
        private TextView tv_able_write_receipt_product_format_three;//商品规格2
        private TextView tv_able_write_receipt_product_format_four;//商品规格1
        private TextView tv_able_write_receipt_price_num;//商品数量
        private TextView tv_able_write_receipt_product_price;//商品单价
        public AbleWriteReceiptProductHolder(View itemView) {
            super(itemView);

            iv_able_write_receipt_product= (ImageView) itemView.findViewById(R.id.iv_able_write_receipt_product);
            tv_able_write_receipt_product_name= (TextView) itemView.findViewById(R.id.tv_able_write_receipt_product_name);
            tv_able_write_receipt_product_format_one= (TextView) itemView.findViewById(R.id.tv_able_write_receipt_product_format_one);
            tv_able_write_receipt_product_format_two= (TextView) itemView.findViewById(R.id.tv_able_write_receipt_product_format_two);
            tv_able_write_receipt_product_format_three= (TextView) itemView.findViewById(R.id.tv_able_write_receipt_product_format_three);
            tv_able_write_receipt_product_format_four= (TextView) itemView.findViewById(R.id.tv_able_write_receipt_product_format_four);
            tv_able_write_receipt_price_num= (TextView) itemView.findViewById(R.id.tv_able_write_receipt_price_num);
            tv_able_write_receipt_product_price = (TextView) itemView.findViewById(R.id.tv_able_write_receipt_product_price);
        }
    }
}
