/*
 * Fills a list of recommended goods, one row for each GuessYouLikeGoodsInfo in the list given to
 * the constructor. Each row shows a Base64-decoded name and a price formatted by
 * JudgmentLegal.formatMoney with the 0.00 pattern and a factor of 100. It also shows a red stripe
 * chosen by the isPrestore code and an image loaded through ImageUtil. setLine shows or hides a
 * divider line, based on the row's position and the list size. The list is kept by reference, so
 * changes the caller makes to it appear on the next redraw.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.mallutil.StringHelper;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class RecommendCommoditiesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GuessYouLikeGoodsInfo> goodsInfoList;

    public RecommendCommoditiesAdapter(Context context,List<GuessYouLikeGoodsInfo> goodsInfoList){
        mInflater = LayoutInflater.from(context);
        this.goodsInfoList= goodsInfoList;

    }
    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the view can be attached before any data arrives.
        return  ((goodsInfoList==null) || goodsInfoList.size()<=0)?0:goodsInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        // A null list, or an index at or past the end, gives null instead of throwing.
        return ((goodsInfoList!=null) && goodsInfoList.size()>i)?goodsInfoList.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_recommend_commodities, null);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.redStripImg=(ImageView)convertView.findViewById(R.id.iv_red_stripe2);
            // Kept as a plain View because only its visibility is ever changed.
            viewHolder.llLine=convertView.findViewById(R.id.ll_line);
            convertView.setTag(viewHolder);

        } else {
            viewHolder =(ViewHolder) convertView.getTag();
        }

        // Only UnsupportedEncodingException from the name decoding is caught. If it is thrown, the
        // price, stripe, image and line steps are skipped for this row, and a recycled row keeps
        // their old values.
        try {
            GuessYouLikeGoodsInfo goodsInfo=goodsInfoList.get(position);
            // The title is preferred over the name. Either one goes through ToDBC and is then
            // Base64-decoded. If both are empty, the name view is cleared.
            if(!StringHelper.isEmpty(goodsInfo.getGoodsTitle())){
                String templateName= StringConverter.decodeBase64(JudgmentLegal.ToDBC(goodsInfo.getGoodsTitle()));
                viewHolder.tvName.setText(templateName);
            }
            else if(!TextUtils.isEmpty(goodsInfo.getGoodsName())){
                String templateName= StringConverter.decodeBase64(JudgmentLegal.ToDBC(goodsInfo.getGoodsName()));
                viewHolder.tvName.setText(templateName);
            }
            else{
                viewHolder.tvName.setText("");
            }
           if(!TextUtils.isEmpty(goodsInfo.getSpecialPrice())) {
                    // The currency sign is put before the formatted value. An empty price clears
                    // the text, so a recycled row never shows a stale price.
                    String real = "￥"+JudgmentLegal.formatMoney("0.00", goodsInfo.getSpecialPrice(), 100d);
                    viewHolder.tvPrice.setText(real);
           }else{
                    viewHolder.tvPrice.setText("");
           }
            if(!TextUtils.isEmpty(goodsInfo.getIsPrestore())) {
                // Only these three exact codes show the stripe. Any other value hides it, and so
                // does an empty one in the outer else, which also resets a recycled row.
                if("1003@1001".equals(goodsInfo.getIsPrestore()) ||
                        "1002@1001".equals(goodsInfo.getIsPrestore()) ||
                        "1002".equals(goodsInfo.getIsPrestore())){
                    viewHolder.redStripImg.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.redStripImg.setVisibility(View.GONE);
                }
            }else{
                viewHolder.redStripImg.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(goodsInfo.getGoodsImg())) {
                String img=goodsInfo.getGoodsImg();

                // For a comma-separated value the second entry is used, not the first:
                // "a.jpg,b.jpg" loads b.jpg.
                if(img.contains(",")) {
                    ImageUtil.getInstance().setImage(ApplicationContext.getContext(), img.split(",")[1], viewHolder.ivImg);
                }else{
                    ImageUtil.getInstance().setImage(ApplicationContext.getContext(), img, viewHolder.ivImg);
                }
            }else{
                // Clears the picture so a recycled row does not keep the previous goods' image.
                viewHolder.ivImg.setImageDrawable(null);
            }
            setLine(position,viewHolder.llLine);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return convertView;
    }
    /**
     * The line is first made visible and then hidden where needed. With 2 items or fewer, every
     * line is hidden. With 5 items, resultNum is 1 and only position 4 passes (4+1+1 > 5). With 6
     * items, resultNum is 0 and no position passes the second test.
     */
    private void setLine( int position,View view){
        // Visibility is reset first because the view may be recycled from a row whose line was
        // hidden.
        view.setVisibility(View.VISIBLE);
        int resultNum=goodsInfoList.size()%2;
        if(goodsInfoList.size()<=2){
            view.setVisibility(View.GONE);
        }
        // Since position+1 never exceeds the size, this test only passes when resultNum is 1, and
        // then only for the last position. For example, with 3 items only position 2 is hidden
        // (2+1+1 = 4 > 3), and with 4 items none is.
        if((position+resultNum+1) >goodsInfoList.size()){
            view.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        ImageView redStripImg;
        View llLine;
    }

}
