/*
 * Lays a flat list of NewGoods out as a grid inside a ListView. Each list row is one LinearLayout
 * holding mColumn weighted cells, so getCount counts rows, and a cell's flat index is mColumn *
 * row + column. getView rebuilds the cells of a row on every bind, fills them from the goods at
 * those indexes and hides the unused cells of the last row. Whether a cell shows the discount
 * layout or the plain price depends on ZoneActivity's static shop name and the isPreTraderTag
 * flag. Each tap reports its flat goods index to the registered OnGridItemClickListener.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.zone.ZoneActivity;
import com.telsaren.TddPay.bean.NewGoods;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

@Deprecated
public class StoreAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<NewGoods> list;
    private int mColumn;
    private int width;
    private OnGridItemClickListener onItemClickListener;
    private ZoneActivity zoneActivity;
    private boolean isPreTraderTag=false;

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position);
    }

    public StoreAdapter(Context mContext, int column) {
        this.mContext = mContext;
        this.mColumn = column;
        this.inflater = LayoutInflater.from(this.mContext);
        // Margin read once from ZoneActivity's static field when the adapter is built; later
        // changes to that field are not picked up.
        this.width = ZoneActivity.ZoneMargin;
        zoneActivity=new ZoneActivity();
    }

    @Override
    public int getCount() {
        // Number of rows, rounded up: 7 goods in 3 columns give ceil(7/3) = 3 rows, and a null
        // list gives 0.
        return list == null ? 0 : (int) Math.ceil((double) list.size() / (double) mColumn);
    }

    /**
     * Takes a flat goods index, not a row position; getView converts the row and column before
     * calling it.
     */
    @Override
    public NewGoods getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void isPreTraderTag(boolean isPreTraderTag) {
        this.isPreTraderTag = isPreTraderTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.itemLayout = (LinearLayout)convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // 清空子条目
        holder.itemLayout.removeAllViews();
        holder.itemLayout.setWeightSum(mColumn);
        // Number of real goods in this row. The cells from count to mColumn-1 are still added but
        // made invisible, so the filled cells keep their column width.
        int count = getLineCount(position);
        for (int i = 0; i < mColumn; i++) {

            // 子条目
            RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.new_store_grid_item, null);

            ImageView ivImg =  (ImageView)view.findViewById(R.id.iv_img);
            TextView tvName =  (TextView)view.findViewById(R.id.tv_name);
            TextView tv_original =  (TextView)view.findViewById(R.id.tv_original);
            TextView view1=(TextView)view.findViewById(R.id.tv_desc);
            View diandian_view  = view.findViewById(R.id.diandian_view);
            RelativeLayout top_layout= (RelativeLayout)view.findViewById(R.id.top_layout);
            RelativeLayout discount_spcial_layout= (RelativeLayout)view.findViewById(R.id.discount_spcial_layout);
            TextView tv_red_goods_price=(TextView)view.findViewById(R.id.tv_red_goods_price);
            TextView tv_discount=(TextView)view.findViewById(R.id.tv_discount);
            // Shows the discount layout when the shop name matches this literal or isPreTraderTag
            // is set. Otherwise it zeroes the top layout's right margin and shows the plain price
            // and the dotted view.
            if ("红条购物".equals(ZoneActivity.zoneShopName)||isPreTraderTag){
                discount_spcial_layout.setVisibility(View.VISIBLE);
                tv_original.setVisibility(View.GONE);
                diandian_view.setVisibility(View.GONE);
            }else{
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = 0;
                top_layout.setLayoutParams(lp);
                discount_spcial_layout.setVisibility(View.GONE);
                tv_original.setVisibility(View.VISIBLE);
                diandian_view.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Each cell gets width - 5 on both sides and an equal weight of 1.
            params.rightMargin = width - 5;
            params.leftMargin = width - 5;
            if (i < count) {
                // Example: in a 3-column grid, row 2, column 1 reads goods index 3*2+1 = 7.
                final int index = mColumn * position + i;
                NewGoods goodsDetails = getItem(index);
                try{
                    tvName.setText(JudgmentLegal.decodeBase64(goodsDetails.getGoodsTitle()));
                }catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                tv_red_goods_price.setText("￥"+JudgmentLegal.formatMoneyStyle("0.00",goodsDetails.getSpecialPrice(),100.0));
                tv_red_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);

                if (goodsDetails.getDiscountDes()!=null && !"".equals(goodsDetails.getDiscountDes())){
                    tv_discount.setText("红条折扣："+goodsDetails.getDiscountDes());
                }
                if (!JudgmentLegal.isNull(goodsDetails.getGoodsImg())) {
                    String img=goodsDetails.getGoodsImg();
                    // For a comma-separated image field the second entry is shown. A value such as
                    // "a.jpg," splits into a single element because split drops trailing empty
                    // strings, so no image is requested for it.
                    if (img.contains(",")) {
                        if (img.split(",").length>1) {
                            ImageLoader.getInstance().displayImage((img.split(",")[1]),ivImg, MyApplication.imageLoadingListener);
                        }
                    }else{
                        ImageLoader.getInstance().displayImage(img,ivImg, MyApplication.imageLoadingListener);
                    }
                }
                // The listener holds the flat index, so the callback receives a goods index rather
                // than the ListView row.
                view.setOnClickListener(new OnClickListener(index));
                String tmpMoney ="￥"+ JudgmentLegal.formatMoneyForState(goodsDetails.getSpecialPrice());
                // The 35px size span runs from the currency sign up to the first '.', which
                // enlarges the integer part of the price.
                int start1 = tmpMoney.indexOf("￥");
                int end1 = tmpMoney.indexOf(".");
                Spannable money1 = new SpannableString(tmpMoney);
                money1.setSpan(new AbsoluteSizeSpan(35),start1,end1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_original.setText(money1);
            } else {
                // INVISIBLE rather than GONE keeps this cell's weight share, so the filled cells
                // in a short last row stay aligned with the rows above.
                view.setVisibility(View.INVISIBLE);
            }

            holder.itemLayout.addView(view, params);
        }

        return convertView;
    }

    /**
     * Holds the caller's list by reference; no refresh is triggered here.
     */
    public void setData(List<NewGoods> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取每一行显示的条目数
     *
     * @param position
     *            行数
     */
    private int getLineCount(int position) {
        // Cells in this row: mColumn for a full row, the remainder for the last partial row.
        // Example: with 7 goods, 3 columns and row 2, (2+1)*3 = 9 > 7, so the row has 7 - 6 = 1
        // cell.
        return (position + 1) * mColumn > getDataCount() ? getDataCount() - (position * mColumn) : mColumn;
    }

    /**
     * 模拟跳转行为
     *
     * @param v
     *            要点击的view
     * @param position
     *            listview的所在的行数
     * @param onGridItemClickListener
     */
    public void startTo(View v, int position, OnGridItemClickListener onGridItemClickListener) {
        // Calls the given listener directly with the view and position; no real click is involved.
        onGridItemClickListener.onItemClick(v, position);

    }

    /**
     * 获取总共的数据条目
     */
    private int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 网格项点击事件
     */
    class OnClickListener implements View.OnClickListener {

        int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until setOnItemClickListener has been called.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

    private final class ViewHolder {

        LinearLayout itemLayout;
    }
}
