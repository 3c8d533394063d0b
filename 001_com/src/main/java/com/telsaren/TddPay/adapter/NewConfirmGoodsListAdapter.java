/*
 * Lists the goods in an order, one row per OrdersPartitionModel. Each row shows an image, the
 * name, a price, the first spec name and value, a quantity and the mOverseasBuy marker image. The
 * list is fixed when the adapter is built and read directly in getView. getView loads the image
 * through the shared Universal Image Loader instance and fills the recycled ViewHolder.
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
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class NewConfirmGoodsListAdapter extends BaseAdapter {

    private List<OrdersPartitionModel> oPartitionModels;
    private LayoutInflater mInflater;
    private Context mContext;

    public NewConfirmGoodsListAdapter(Context context,
                                      List<OrdersPartitionModel> oPartitionModels) {
        this.mContext = context;
        this.oPartitionModels = oPartitionModels;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
        return oPartitionModels != null && oPartitionModels.size() > 0 ? oPartitionModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null or empty list is guarded, so an index past the end still throws from get.
        return oPartitionModels != null && oPartitionModels.size() > 0 ? oPartitionModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.new_confirm_good_list_item2, null);
            viewHolder.mGoodDetailImg = (ImageView) convertView.findViewById(R.id.good_detail_img);
            viewHolder.mGoodsDetailTv = (TextView) convertView.findViewById(R.id.goods_detail_tv);
            viewHolder.mGoodPriceTv = (TextView) convertView.findViewById(R.id.good_price_tv);
            viewHolder.mGoodFormatNameOneTv = (TextView) convertView.findViewById(R.id.good_format_name_one_tv);
            viewHolder.mGoodFormatValueOneTv = (TextView) convertView.findViewById(R.id.good_format_value_one_tv);
            viewHolder.mGoodDetailsCountTv = (TextView) convertView.findViewById(R.id.good_details_count_tv);
            viewHolder.mOverseasBuy = (ImageView) convertView.findViewById(R.id.iv_overseas_buy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();


        }
        // Rows are filled only when the list has items, which always holds whenever getCount has
        // allowed a row to be requested.
        if (oPartitionModels != null && oPartitionModels.size() > 0) {
            // GoodsImg may hold several comma-separated URLs, and only the first is loaded. With
            // no comma, split returns the whole string as element 0, and a null value would throw
            // here.
            ImageLoader.getInstance().displayImage(oPartitionModels.get(position).getGoodsImg().split(",")[0], viewHolder.mGoodDetailImg);

            viewHolder.mGoodsDetailTv.setText(oPartitionModels.get(position).getGoodsName());
            // The member price goes through JudgmentLegal.formatMoney with pattern "0.00" and
            // 100.0. The result follows a fixed price label and a currency sign.
            viewHolder.mGoodPriceTv.setText("价格："
                    + "￥"
                    + JudgmentLegal.formatMoney("0.00", oPartitionModels.get(position)
                    .getMemberPrice(), 100.0));

            // Only the first spec pair is shown: its name plus a full-width colon, then its value
            // in a separate view.
            viewHolder.mGoodFormatNameOneTv.setText(oPartitionModels.get(position).getFormatName1() + "：");
            viewHolder.mGoodFormatValueOneTv.setText(oPartitionModels.get(position).getHasValue1());

            // The quantity text is the order_details_count string, then "x", then byCount.
            viewHolder.mGoodDetailsCountTv.setText(mContext.getString(R.string.order_details_count) + "x"
                    + oPartitionModels.get(position).getByCount());

            // A supplier type of "1002" shows the mOverseasBuy image and any other value hides it.
            // Setting visibility in both branches stops a recycled row from keeping a previous
            // row's state. equals needs a non-null supplier type.
            if (oPartitionModels.get(position).getSupplierType().equals("1002")) {
                viewHolder.mOverseasBuy.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mOverseasBuy.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView mGoodDetailImg;

        TextView mGoodsDetailTv;

        TextView mGoodPriceTv;

        TextView mGoodFormatNameOneTv;
        TextView mGoodFormatValueOneTv;
        TextView mGoodDetailsCountTv;
        public ImageView mOverseasBuy;
    }

}
