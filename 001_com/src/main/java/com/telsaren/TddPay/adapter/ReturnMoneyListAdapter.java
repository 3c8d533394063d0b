/*
 * Shows a seller's return orders from ReturnGoodsOrder records, with each record's type choosing
 * its captions, amount and status texts. Type 2 rows use bussBackPay and one set of status codes.
 * Rows of any other type use the other captions and bussinPay, and only type 1 has its own status
 * codes. The list type passed to setData only picks the prefix of the order-number line. Tapping a
 * row opens SellManageStatusDetailActivity with the row's order put into the Intent under the
 * ReturnGoodsOrder key.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyListActivity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.SellManageStatusDetailActivity;
import com.telsaren.TddPay.bean.ReturnGoodsOrder;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class ReturnMoneyListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ReturnGoodsOrder> list;
    ReturnMoneyListActivity returnMoneyListActivity;
    /**
     * Set only through setData. The values 1 and 2 pick the order-number prefix; any other value,
     * including the default 0, leaves that text unset.
     */
    private int LISTTYPE;

    Context mContext;

    public ReturnMoneyListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The context must be a ReturnMoneyListActivity, or construction throws a
        // ClassCastException.
        returnMoneyListActivity = (ReturnMoneyListActivity) context;
        mContext = context;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has already run and the position is in range; otherwise list.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.return_money_list_item, null);
            holder.ReturnMoney = (TextView) convertView.findViewById(R.id.return_money);
            holder.ReturnMoneyAmount = (TextView) convertView.findViewById(R.id.return_mount);
            holder.ReturnMoneyNumber = (TextView) convertView.findViewById(R.id.return_money_number);
            holder.goodsDescrption = (TextView) convertView.findViewById(R.id.goods_description);
            holder.ReturnMoneyStatus = (TextView) convertView.findViewById(R.id.return_money_status);
            holder.GoodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.shopModel = (TextView) convertView.findViewById(R.id.shop_name_tv);
            holder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.layout_rv);
            holder.returnGoodsTile = (TextView) convertView.findViewById(R.id.return_money_text);
            holder.returnGoodsTotal = (TextView) convertView.findViewById(R.id.return_goods_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReturnGoodsOrder reimburse = list.get(position);
        // getGoodsImg must not be null, since split is called on it directly. For "a.jpg,b.jpg"
        // two URLs come back and only the first is loaded.
        String[] url = reimburse.getGoodsImg().split(",");
        if (url != null && (!"".equals(url)) && url.length > 0) {

            ImageUtil.getInstance().setImage(mContext, url[0], holder.GoodsImage, OptionsCompat.option(mContext));
        }
        // Type 2 rows get one pair of fixed captions and the bussBackPay amount; every other type
        // gets the other pair and bussinPay.
        if(reimburse.getType() == 2){
            holder.returnGoodsTile.setText("退还金额: ");
            holder.returnGoodsTotal.setText("退货数量: ");
            // An empty amount leaves the TextView as it is rather than clearing it, and the same
            // holds for the shop name, goods name, count and status below.
            if (!TextUtils.isEmpty(reimburse.getBussBackPay())) {
                holder.ReturnMoney.setText("￥" + JudgmentLegal.formatMoney("0.00", reimburse.getBussBackPay(), 100d));
            }
        }else{
            holder.returnGoodsTile.setText("退还金额:");
            holder.returnGoodsTotal.setText("共计:");
            if (!TextUtils.isEmpty(reimburse.getBussinPay())) {
                holder.ReturnMoney.setText("￥" + JudgmentLegal.formatMoney("0.00", reimburse.getBussinPay(), 100d));
            }
        }

        if (!TextUtils.isEmpty(reimburse.getShopName())) {
            holder.shopModel.setText(reimburse.getShopName());
        }
        if (!TextUtils.isEmpty(String.valueOf(reimburse.getReturnId()))) {
            // Cases 1 and 2 put different fixed prefixes before the returnId. For any other list
            // type, the number text is not set on this bind.
            switch (LISTTYPE) {
                case 1:
                    holder.ReturnMoneyNumber.setText("退款单号:" + String.valueOf(reimburse.getReturnId()));
                    break;
                case 2:
                    holder.ReturnMoneyNumber.setText("退货单号:" + String.valueOf(reimburse.getReturnId()));
                    break;
            }

        }
        if (!TextUtils.isEmpty(reimburse.getGoodsName())) {
            holder.goodsDescrption.setText(reimburse.getGoodsName());
        }
        if (!TextUtils.isEmpty(reimburse.getCount())) {
            // Only type 1 adds a unit suffix after the count; every other type shows the bare
            // count.
            if(reimburse.getType() == 1){
                holder.ReturnMoneyAmount.setText(reimburse.getCount() + "件商品");
            }else{
                holder.ReturnMoneyAmount.setText(reimburse.getCount());
            }

        }
        if (!TextUtils.isEmpty(String.valueOf(reimburse.getReturnFlag()))) {
            // Converting to a string lets the codes be compared as text, for example 1002 becomes
            // "1002".
            String flag = String.valueOf(reimburse.getReturnFlag());
            // For type 2, codes 1003 and 1005 map to the same text, and so do 1002 and 1006. An
            // unlisted code leaves the status unchanged.
            if(reimburse.getType() == 2){
                if ("1001".equals(String.valueOf(reimburse.getReturnFlag()))) {
                    holder.ReturnMoneyStatus.setText("申请中");
                } else if ("1002".equals(flag)) {

                    holder.ReturnMoneyStatus.setText("处理中");
                } else if ("1003".equals(flag)) {

                    holder.ReturnMoneyStatus.setText("维权失败");

                } else if ("1004".equals(flag)) {

                    holder.ReturnMoneyStatus.setText("维权成功");

                } else if ("1005".equals(flag)) {

                    holder.ReturnMoneyStatus.setText("维权失败");

                } else if ("1006".equals(flag)) {

                    holder.ReturnMoneyStatus.setText("处理中");

                }
            }else if(reimburse.getType() == 1){
                if ("1001".equals(String.valueOf(reimburse.getReturnFlag()))) {
                    holder.ReturnMoneyStatus.setText("申请中");
                } else if ("1002".equals(flag)) {
                    holder.ReturnMoneyStatus.setText("退款成功");
                } else if ("1003".equals(flag)) {
                    holder.ReturnMoneyStatus.setText("退款失败");
                } else if ("1010".equals(flag)) {
                    holder.ReturnMoneyStatus.setText("退款成功");
                }
            }
        }

        // The listener is set on every bind and captures the final reimburse, so a recycled row
        // opens the order it shows now.
        holder.relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SellManageStatusDetailActivity.class);
                intent.putExtra("ReturnGoodsOrder", reimburse);
                mContext.startActivity(intent);

            }
        });


        return convertView;
    }

    private class ViewHolder {
        TextView ReturnMoneyAmount, ReturnMoneyNumber, goodsDescrption, ReturnMoneyStatus, shopModel,ReturnMoney;
        ImageView GoodsImage;
        RelativeLayout relativelayout;
        private TextView returnGoodsTile,returnGoodsTotal;
    }

    /**
     * Must be called before the list can show rows. The list is kept by reference, and listType
     * applies to every row.
     */
    public void setData(List<ReturnGoodsOrder> list, int listType) {
        this.list = list;
        this.LISTTYPE = listType;

    }
}
