/*
 * Lists the goods of one order shown inside a row of a parent OrderListAdapter, collapsed to two
 * rows until the order is expanded. The caller supplies the goods through setData, the parent's
 * order list through setOrderDetails, this order's place in that list through setIndex, the parent
 * through setmAdapter, and the expanded flag through setChange. While collapsed with more than two
 * goods, the row at position 1 shows a show-all layout. Its click marks orderDetails.get(index) as
 * showing, hands the whole order list back to the parent and refreshes it. For seller number
 * "redbasket", each row shows the order's amount instead of the item's member price.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.NewOrder;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 订单详情的适配器.
 */
public class OrderShopGoodListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The holder is a field shared by all rows and reassigned on every getView call. The show-all
     * click listener hides the clicked view itself rather than reading this field.
     */
    private ViewHolder viewHolder = null;
    private LayoutInflater mInflater;
    private List<NewOrder> orderDataList;
    /**
     * The parent's order list; together with index it picks the order this adapter belongs to.
     */
    private List<NewOrderDetails> orderDetails;
    /**
     * When false and there are more than two goods, getCount caps the rows at 2.
     */
    private boolean isChange = false;  /*是否显示全部商品*/
    /**
     * Position of this order inside orderDetails; the price branch and the show-all click both
     * read it, so it must be set before binding.
     */
    private int index;
    /**
     * Must be set before the show-all layout is clicked, because the click calls setData and
     * notifyDataSetChanged on it.
     */
    private OrderListAdapter mAdapter;     //父适配器

    public OrderShopGoodListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }

    public List<NewOrderDetails> getOrderDetails() {
        return orderDetails;
    }

    /**
     * The same list is passed back to the parent on the show-all click, after its entry at index
     * is marked as showing.
     */
    public void setOrderDetails(List<NewOrderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public OrderListAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(OrderListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setData(List<NewOrder> orderDataList) {
        this.orderDataList = orderDataList;
    }

    @Override
    public int getCount() {
        // With 5 goods, isChange false gives 2 and true gives 5; with 2 or fewer goods the size is
        // returned either way; a null or empty list gives 0.
        if (orderDataList != null && orderDataList.size() > 0) {
            if (orderDataList.size() > 2 && !isChange) {
                return 2;
            } else {
                return orderDataList.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only checks for a non-empty list and then calls get(position) directly.
        return (orderDataList != null && orderDataList.size() > 0) ? orderDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each bind stores the holder in the shared viewHolder field, taken either from a fresh
        // inflation or from the recycled view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.new_confirm_good_list_item, null);
            viewHolder.mGoodDetailImg = (ImageView) convertView.findViewById(R.id.good_detail_img);
            viewHolder.mGoodsDetailTv = (TextView) convertView.findViewById(R.id.goods_detail_tv);
            viewHolder.mGoodPriceTv = (TextView) convertView.findViewById(R.id.good_price_tv);
            viewHolder.mGoodFormatNameOneTv = (TextView) convertView.findViewById(R.id.good_format_name_one_tv);
            viewHolder.mGoodFormatValueOneTv = (TextView) convertView.findViewById(R.id.good_format_value_one_tv);
            viewHolder.mGoodDetailsCountTv = (TextView) convertView.findViewById(R.id.good_details_count_tv);
            viewHolder.mGoodsShowAllLayout = (RelativeLayout) convertView.findViewById(R.id.show_all_goods_layout);
            viewHolder.mGoodHaitao = (ImageView) convertView.findViewById(R.id.good_haitao);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (orderDataList != null && orderDataList.size() > position) {
            /*图片*/
            String[] url = orderDataList.get(position).getOdGoodsImg().split(",");
            if (!JudgmentLegal.isNull(orderDataList.get(position).getOdGoodsImg()) && url.length > 0) {
                ImageLoader.getInstance().displayImage(url[0], viewHolder.mGoodDetailImg, MyApplication.imageLoadingListener);
            } else {
                // Without an image URL the row falls back to the sanweipay drawable, so recycled
                // rows never keep an earlier good's picture.
                viewHolder.mGoodDetailImg.setImageResource(R.drawable.sanweipay);
            }

            //设置商品名称
            try {
                // If decoding throws UnsupportedEncodingException, the trace is printed and the
                // row keeps its previous name text.
                String name = JudgmentLegal.decodeBase64(orderDataList.get(position).getGoodsName());
                viewHolder.mGoodsDetailTv.setText(name);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //设置商品价格
            if ("redbasket".equals(orderDetails.get(index).getSellerNumber())) {
                viewHolder.mGoodPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", orderDetails.get(index).getAmount(), 100.0));
            } else {
                viewHolder.mGoodPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", orderDataList.get(position).getMemberPrice(), 100.0));
            }


            // The format name is hidden only when it equals "其他"; the value below is checked
            // separately.
            if (!"其他".equals(orderDataList.get(position).getFormatName1())) {
                viewHolder.mGoodFormatNameOneTv.setVisibility(View.VISIBLE);
                viewHolder.mGoodFormatNameOneTv.setText(orderDataList.get(position).getFormatName1() + ":");
            } else {
                viewHolder.mGoodFormatNameOneTv.setVisibility(View.GONE);
            }

            if (!"其他".equals(orderDataList.get(position).getHasValue1())) {
                viewHolder.mGoodFormatValueOneTv.setVisibility(View.VISIBLE);
                viewHolder.mGoodFormatValueOneTv.setText(orderDataList.get(position).getHasValue1());
            } else {
                viewHolder.mGoodFormatValueOneTv.setVisibility(View.GONE);
            }

            // The bought count is shown with an "x" prefix, for example "x2".
            viewHolder.mGoodDetailsCountTv.setText("x" + orderDataList.get(position).getBycount());


        }
        //海淘商品标识
        if ("1002".equals(orderDataList.get(position).getSupplierType())) {
            viewHolder.mGoodHaitao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mGoodHaitao.setVisibility(View.INVISIBLE);
        }

        // Only the second row of a collapsed list with more than two goods shows the button; with
        // 3 goods collapsed, rows 0 and 1 are listed and row 1 carries it. The else branch hides
        // it on recycled rows.
        if (orderDataList.size() > 2 && position == 1 && !isChange) {
            viewHolder.mGoodsShowAllLayout.setVisibility(View.VISIBLE);
            viewHolder.mGoodsShowAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click hides the clicked view it receives, not the layout held in the
                    // shared viewHolder field, which may by then belong to another row.
                    v.setVisibility(View.GONE);
                    // The click does not touch isChange, so this adapter's getCount only grows
                    // past 2 once setChange(true) is called on it.
                    orderDetails.get(index).setShowing(true);
                    mAdapter.setData(orderDetails);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.mGoodsShowAllLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    /*ViewHolder*/
    private static class ViewHolder {
        ImageView mGoodDetailImg;
        TextView mGoodsDetailTv;
        TextView mGoodPriceTv;
        TextView mGoodDetailsCountTv;

        TextView mGoodFormatNameOneTv;
        TextView mGoodFormatValueOneTv;
        ImageView mGoodHaitao;

        //显示全部商品按钮
        RelativeLayout mGoodsShowAllLayout;

    }

}
