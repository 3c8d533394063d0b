/*
 * Binds each GoodsDetails product to one list row: decoded name and title, buyer count, store
 * region, stock, member price, a strip of guarantee icons and a thumbnail. Each bind overwrites or
 * clears the fields of the reused holder, because a recycled row still carries the previous
 * product's content. The list is held by reference from the constructor or setData, and getCount
 * treats null as empty.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TraderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<GoodsDetails> list;

    public TraderAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public TraderAdapter(Context mContext, List<GoodsDetails> list) {
        this.mContext = mContext;
        this.list = list;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public GoodsDetails getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.trader_list_item, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.tvStock = (TextView) convertView.findViewById(R.id.tv_inventory);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.lin_ico = (LinearLayout) convertView.findViewById(R.id.ln_trader_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name and title are stored Base64-encoded and decoded for display. An encoding failure is
        // only logged, and the setText it interrupts is skipped, along with any after it.
        GoodsDetails goodsDetails = list.get(position);
        try {
        	holder.tvName.setText(JudgmentLegal.decodeBase64(goodsDetails.getGoodsName()));
            holder.tvTitle.setText(JudgmentLegal.decodeBase64(goodsDetails.getGoodsTitle()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //付款人数
        if (!JudgmentLegal.isNull(goodsDetails.getGoodsCount())) {
            String payCount = JudgmentLegal.bigAmountState(goodsDetails.getGoodsCount());
            holder.tvPay.setText(JudgmentLegal.textColor("", payCount, "人付款"));
        } else {
            holder.tvPay.setText("");
        }
        //地址
        holder.tv_area.setText(goodsDetails.getStoreProvince() + goodsDetails.getStoreCity());
        //库存
        if (!JudgmentLegal.isNull(goodsDetails.getStroeCount())) {
            String stroeCount = JudgmentLegal.bigAmountState(goodsDetails.getStroeCount());
            holder.tvStock.setText(JudgmentLegal.textColor("库存:", stroeCount, "件"));
        } else {
            holder.tvStock.setText("");
        }
        //卖价
        holder.tvPrice.setText("￥" + JudgmentLegal.formatMoneyForState(goodsDetails.getMemberPrice()));
        // Clears the icon strip first; otherwise icons from the product previously shown in this
        // row would pile up.
        holder.lin_ico.removeAllViews();
        //动态加载图标
        for (int i = 0; i < goodsDetails.getGuaranList().size(); i++) {
        	if(goodsDetails.getGuaranList().get(i).getGuaranteeImge()!=null){
        		ImageView img = new ImageView(mContext);
            	// 35x35 pixels, used both as the layout size and as the maximum size. A guarantee
            	// with no image URL adds no icon.
            	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(35, 35);
            	img.setLayoutParams(layoutParams);
            	img.setMaxHeight(35);
            	img.setMaxWidth(35);
            	ImageLoader.getInstance().displayImage(goodsDetails.getGuaranList().get(i).getGuaranteeImge(),img);
            	holder.lin_ico.addView(img);
        	}
        }
        //图片
        if (!JudgmentLegal.isNull(goodsDetails.getGoodsImg())) {
            ImageLoader.getInstance().displayImage(Utility.getSmallImg(goodsDetails.getGoodsImg()), holder.ivImg, MyApplication.option);
        } else {
            // Passing a null URI with the same options still resets the reused ImageView through
            // the loader, so the previous product's picture does not stay.
            ImageLoader.getInstance().displayImage(null, holder.ivImg, MyApplication.option);
        }


        return convertView;
    }

    /**
     * Swaps the list reference only; nothing here triggers a redraw.
     */
    public void setData(List<GoodsDetails> list) {
        this.list = list;
    }

    private final class ViewHolder {

        ImageView ivImg;
        TextView tvName;
        TextView tvTitle;
        TextView tvPay;
        TextView tvStock;
        TextView tvPrice;
        TextView tv_area;
        LinearLayout lin_ico;
    }
}
