/*
 * Lists the goods of one order, one row each, from a list handed in through setDate. getView
 * inflates new_confirm_good_list_item once per recycled row and caches its views in a ViewHolder
 * kept as the tag. It then binds the first comma-separated image URL, the Base64-decoded name, the
 * member price, the first format name and value, the bought count and a badge driven by supplier
 * type. setDate only stores the reference, so the caller has to refresh the list view after a new
 * list is set.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 新订单.
 */
public class NewOrderDetailShopGoodsListAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Holds the rows shown; it stays null until setDate is called, and getCount treats null as 0
     * rows.
     */
    List<NewOrderDetailsNumber> orderDetailsNumberslist;

    public NewOrderDetailShopGoodsListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is kept as given, with no copy and no notifyDataSetChanged call here.
     */
    public void setDate(List<NewOrderDetailsNumber> orderDetailsNumberslist) {
        this.orderDetailsNumberslist = orderDetailsNumberslist;
    }

    @Override
    public int getCount() {
        return orderDetailsNumberslist != null ? orderDetailsNumberslist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this only checks for a non-empty list and calls get(position) directly.
        return (orderDetailsNumberslist != null && orderDetailsNumberslist.size() > 0) ? orderDetailsNumberslist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The row views are looked up once at inflation; later binds reuse them through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (mInflater != null) {
                convertView = mInflater.inflate(R.layout.new_confirm_good_list_item, null);
                viewHolder.mGoodDetailImg = (ImageView) convertView.findViewById(R.id.good_detail_img);
                viewHolder.mGoodsDetailTv = (TextView) convertView.findViewById(R.id.goods_detail_tv);

                viewHolder.mGoodPriceTv = (TextView) convertView.findViewById(R.id.good_price_tv);
                viewHolder.mGoodFormatNameOneTv = (TextView) convertView.findViewById(R.id.good_format_name_one_tv);
                viewHolder.mGoodFormatValueOneTv = (TextView) convertView.findViewById(R.id.good_format_value_one_tv);
                viewHolder.mGoodDetailsCountTv = (TextView) convertView.findViewById(R.id.good_details_count_tv);
                viewHolder.mGoodHaitao = (ImageView) convertView.findViewById(R.id.good_haitao);

                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageView goodsImg = viewHolder.mGoodDetailImg;
        //设置图片链接
        if (orderDetailsNumberslist != null &&orderDetailsNumberslist.size() > position) {
            // A null image string gives an empty array; for "a.jpg,b.jpg" only url[0], "a.jpg", is
            // loaded.
            String[] url = orderDetailsNumberslist.get(position).getGoodsImg() == null ? new String[0] : orderDetailsNumberslist.get(position).getGoodsImg().split(",");
            // When JudgmentLegal.isNull reports the raw string as empty, nothing is loaded and the
            // ImageView keeps whatever it showed before.
            if (!JudgmentLegal.isNull(orderDetailsNumberslist.get(position).getGoodsImg()) && url.length > 0) {
                ImageLoader.getInstance().displayImage(url[0], goodsImg, MyApplication.imageLoadingListener);
            }
            //设置商品名称
            try {
                // If decoding throws UnsupportedEncodingException, the stack trace is printed and
                // the name TextView keeps its previous text.
                String name = JudgmentLegal.decodeBase64(orderDetailsNumberslist.get(position).getGoodsName());
                viewHolder.mGoodsDetailTv.setText(name);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //显示商品价格
            viewHolder.mGoodPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", orderDetailsNumberslist.get(position).getMemberPrice(), 100.0));
            //显示商品的规格 1
            if (!"其他".equals(orderDetailsNumberslist.get(position).getFormatName1())) {
                viewHolder.mGoodFormatNameOneTv.setVisibility(View.VISIBLE);
                viewHolder.mGoodFormatNameOneTv.setText(orderDetailsNumberslist.get(position).getFormatName1() + ":");
            } else {
                viewHolder.mGoodFormatNameOneTv.setVisibility(View.GONE);
            }

            // The value label follows the same rule, compared on its own, so a name can be hidden
            // while its value is shown.
            if (!"其他".equals(orderDetailsNumberslist.get(position).getHasValue1())) {
                viewHolder.mGoodFormatValueOneTv.setVisibility(View.VISIBLE);
                viewHolder.mGoodFormatValueOneTv.setText(orderDetailsNumberslist.get(position).getHasValue1());
            } else {
                viewHolder.mGoodFormatValueOneTv.setVisibility(View.GONE);
            }

            // The count gets an "x" prefix, so 3 shows as "x3".
            viewHolder.mGoodDetailsCountTv.setText("x" + orderDetailsNumberslist.get(position).getBycount());


        }

        // Supplier type "1002" shows mGoodHaitao; any other value, null included, makes it
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        if ("1002".equals(orderDetailsNumberslist.get(position).getSupplierType())) {
            viewHolder.mGoodHaitao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mGoodHaitao.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }




    /*ViewHolder*/
    final static class ViewHolder {

        /**
         * Views of one row, filled once at inflation and reused on every bind of that row.
         */
        ImageView mGoodDetailImg;
        ImageView  mGoodHaitao;
        TextView mGoodsDetailTv;
        TextView mGoodPriceTv;
        TextView mGoodFormatNameOneTv;
        TextView mGoodFormatValueOneTv;

        TextView mGoodDetailsCountTv;

    }



}
