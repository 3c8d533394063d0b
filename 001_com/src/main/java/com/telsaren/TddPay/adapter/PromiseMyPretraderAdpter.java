/*
 * Binds a list of OrderDetails into list rows, each drawn only from the first entry of that
 * order's OrdList: goods image, Base64-decoded goods name, formatted prestore money, due date and
 * a corner badge picked from state codes. The caller supplies rows with setData, a
 * position-to-selected map with setSelectMap, and checkbox visibility with setChooseFlag. getView
 * reads all three each time a row is drawn. None of the setters calls notifyDataSetChanged, so a
 * change shows only when the list next redraws. Rows are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromiseMyPretraderAdpter extends BaseAdapter {


    //用于控制是否显示复选框
    private boolean flag;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder viewHolder;
    /**
     * Held by reference as passed to setData, not copied; while it is null the list reports zero
     * rows.
     */
    private List<OrderDetails> details;
    /**
     * Keyed by row position: true draws the select background, false draws select_default, and a
     * missing key leaves the background as it was.
     */
    private Map<Integer, Boolean> selectMap;
    /**
     * Handed out as the same instance by getSaveDate.
     */
    private Map<Integer, String> savaDataMap = new HashMap<>();

    public PromiseMyPretraderAdpter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Only stores the reference, so the caller must refresh the list to see the new rows.
     */
    public void setData(List<OrderDetails> details) {
        this.details = details;
    }

    public void setSelectMap(Map<Integer, Boolean> selectMap) {
        this.selectMap = selectMap;
    }

    //设置复选框是否显示
    public void setChooseFlag(boolean f) {
        flag = f;
    }

    @Override
    public int getCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has been given a list, since details is read without a null check.
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is a field, so each getView call overwrites it and it only ever refers to
            // the row being bound now.
            viewHolder = new ViewHolder();
            //加载view
            convertView = mInflater.inflate(R.layout.promise_mypretrader_list_item, null);
            //控件实例化
            viewHolder.mCheckBox = (ImageView) convertView.findViewById(R.id.choose_check);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name_tv);
            viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.promise_good_img);
            viewHolder.amout = (TextView) convertView.findViewById(R.id.amount_tv);
            viewHolder.prompt_img = (ImageView) convertView.findViewById(R.id.prompt_img);
            viewHolder.dueDaTe = (TextView) convertView.findViewById(R.id.due_to_tv);
            //将组件们绑定到convertView这个view
            convertView.setTag(viewHolder);
        } else {
            //复用view的时候获取里面的组件
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageView cb = viewHolder.mCheckBox;
        ImageView pro_img = viewHolder.prompt_img;
        // Rows whose OrdList is null get no content, badge or text update here. For the rest, only
        // element 0 of OrdList is read.
        if (details.get(position).getOrdList() != null) {
            // The image field can hold several comma-separated URLs and only the first is loaded;
            // for example "a.jpg,b.jpg" loads "a.jpg".
            String[] url = details.get(position).getOrdList().get(0).getOdGoodsImg().split(",");
            if (url != null) {

                ImageUtil.getInstance().setImage(mContext, url[0], viewHolder.goods_img);
            }
            try {
                // The stored name is Base64 text. If decoding throws, the stack trace is printed
                // and the name view keeps whatever a recycled row showed before.
                viewHolder.goodsName.setText(StringConverter.decodeBase64(details.get(position).getOrdList().get(0).getGoodsName()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The pattern "0.00" and the value 100 are passed straight to formatMoney, the same
            // call the other adapters use for amounts.
            viewHolder.amout.setText(JudgmentLegal.formatMoney("0.00", details.get(position).getOrdList().get(0)
                    .getPrestoreMoney(), 100));

            viewHolder.dueDaTe.setText("到期日期：" + details.get(position).getOrdList().get(0).getPastTime());
            // 判断 按钮显示 预定中的状态 已经退款 的状态  违约或遗失的状态
            if ("1001".equals(details.get(position).getOrdList().get(0).getPreState())) {
                if ("1002".equals(details.get(position).getOrdList().get(0).getIsHonest())
                        || "1003".equals(details.get(position).getOrdList().get(0).getIsHonest())) {
                    pro_img.setVisibility(View.VISIBLE);
                    pro_img.setImageResource(R.drawable.promise_money);
                } else if ("1001".equals(details.get(position).getOrdList().get(0).getIsHonest())
                        || "1004".equals(details.get(position).getOrdList().get(0).getIsHonest())) {

                    // DistanceDays is parsed as an int, so a non-numeric value throws
                    // NumberFormatException out of getView. For example "2" shows near_due, "0" or
                    // "-1" shows pretrader_could_withdraw, and "5" hides the badge.
                    if (Integer.parseInt(details.get(position).getOrdList().get(0).getDistanceDays()) > 0 &&
                            Integer.parseInt(details.get(position).getOrdList().get(0).getDistanceDays()) <= 3) {
                        pro_img.setVisibility(View.VISIBLE);
                        pro_img.setImageResource(R.drawable.near_due);
                    } else if (Integer.parseInt(details.get(position).getOrdList().get(0).getDistanceDays()) <= 0) {
                        pro_img.setVisibility(View.VISIBLE);
                        pro_img.setImageResource(R.drawable.pretrader_could_withdraw);
                    } else {
                        pro_img.setVisibility(View.GONE);
                    }

                }
            } else if ("1002".equals(details.get(position).getOrdList().get(0).getPreState())) {
                // PreState 1002 shows the withdrawn badge, 1003 shows contact_end, and any other
                // state hides the badge.
                pro_img.setVisibility(View.VISIBLE);
                pro_img.setImageResource(R.drawable.pretrader_has_been_withdraw);
            } else if ("1003".equals(details.get(position).getOrdList().get(0).getPreState())) {
                pro_img.setVisibility(View.VISIBLE);
                pro_img.setImageResource(R.drawable.contact_end);
            } else {
                pro_img.setVisibility(View.GONE);
            }
        }
        // While flag is true the checkbox shows and its background follows selectMap. This needs
        // setSelectMap to have been called, because the map is read without a null check.
        if (flag) {
            cb.setVisibility(View.VISIBLE);
            if (selectMap.get(position) != null) {
                if (!selectMap.get(position)) {
                    cb.setBackgroundResource(R.drawable.select_default);
                } else {
                    cb.setBackgroundResource(R.drawable.select);
                }
            }
        } else {
            cb.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the live map, so callers' edits change the adapter's own copy.
     */
    public Map<Integer, String> getSaveDate() {
        return savaDataMap;
    }

    /********************************
     * 优化ListView的类ViewHolder
     *************************************/
    private static class ViewHolder {
        /**
         * Caches the six child views found once when a row is inflated, so recycled rows skip
         * findViewById.
         */
        ImageView mCheckBox;
        TextView goodsName, amout, dueDaTe;
        ImageView goods_img, prompt_img;//商品图片样式，右上样式
    }
}
