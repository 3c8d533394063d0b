/*
 * Shows a list of return requests, filling each row with the return ID, date, goods name, first
 * image, amount, quantity, seller number and a status label chosen by the return flag. Its data is
 * set through setData, and a missing list shows as an empty list. The details button sets a tag on
 * the item and asks the host RefundGoodsListActivity to open either the logistics page or the
 * result page, passing that item along.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.personCenter.ApplyRefundResultActivity;
import com.telsaren.TddPay.activity.total.personCenter.LogisticsFillActivity;
import com.telsaren.TddPay.activity.total.personCenter.RefundGoodsListActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TakeBackGoods;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

/**
 * The constructor's context must be a RefundGoodsListActivity; any other type throws
 * ClassCastException.
 */
@Deprecated
public class RefundGoodsListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private List<TakeBackGoods> list;
    /**
     * Host activity that opens the follow-up pages from the details button.
     */
    RefundGoodsListActivity refundGoodsListActivity;

    public RefundGoodsListAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        refundGoodsListActivity = (RefundGoodsListActivity) mContext;
    }

    public int getCount() {
        // A null list, as before the first setData call, shows no rows.
        return (list == null ? 0 : list.size());
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row's holder through its tag, then binds each field only when the model supplies
     * a value. It also attaches a new listener to the details button on every bind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_refundgoodslist_item, null);
            holder.tv_returnGoodsId = (TextView) convertView.findViewById(R.id.tv_returnGoodsId);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvShopName);
            holder.tvOrdersum = (TextView) convertView.findViewById(R.id.tvShopMoney);
            holder.tvShopNumber = (TextView) convertView.findViewById(R.id.tvShopNumber);
            holder.btnReturnSuccess = (Button) convertView.findViewById(R.id.btnReturnSuccess);
            holder.btnSeeDetails = (Button) convertView.findViewById(R.id.btnSeeDetails);
            holder.tv_contact_seller = (TextView) convertView.findViewById(R.id.tv_contact_seller);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the details listener reads this item when it is clicked.
        final TakeBackGoods takeBackGoods = list.get(position);
        // Each text is set only when JudgmentLegal.isNull rejects the value. Otherwise the view
        // keeps what it showed for an earlier item.
        if (!JudgmentLegal.isNull(takeBackGoods.getReturnID()))
            holder.tv_returnGoodsId.setText(takeBackGoods.getReturnID());
        if (!JudgmentLegal.isNull(takeBackGoods.getApplyDate()))
            holder.tv_time.setText(takeBackGoods.getApplyDate());
        if (!JudgmentLegal.isNull(takeBackGoods.getGoodsName()))
            holder.tvName.setText(takeBackGoods.getGoodsName());
        // goodsImg holds a comma-separated list and only the first entry is shown; "a.jpg,b.jpg"
        // shows "a.jpg", and a null field gives an empty array that is skipped.
        String[] url = takeBackGoods.getGoodsImg() == null ? new String[0] : takeBackGoods.getGoodsImg().split(",");
        if (url != null && !"".equals(url) && url.length > 0)
            ImageLoader.getInstance().displayImage(url[0], holder.iv_img, MyApplication.option);
        if (!JudgmentLegal.isNull(takeBackGoods.getBussinPay())) {
            // The amount is formatted with pattern "0.00" and factor 100.0 through formatMoney,
            // then prefixed with the ￥ sign.
            holder.tvOrdersum.setText("￥" + JudgmentLegal.formatMoney("0.00", takeBackGoods.getBussinPay(), 100.0));
        }
        // The count is turned into text before the check and shown as "x" followed by the count.
        if (!JudgmentLegal.isNull(String.valueOf(takeBackGoods.getCount())))
            holder.tvShopNumber.setText("x" + takeBackGoods.getCount());
        if (!JudgmentLegal.isNull(takeBackGoods.getSellerNumber()))
            holder.tv_contact_seller.setText(takeBackGoods.getSellerNumber());
        //申请退货标识：1001:"已申请退货";1002:"审核通过";1003:"审核未通过";1004:"已完成退货";1005:退货失败;1006:等待退货
        if (!JudgmentLegal.isNull(takeBackGoods.getReturnFlag())) {
            // An unrecognised flag leaves the label as it was for the row's earlier item.
            if ("1001".equals(takeBackGoods.getReturnFlag())) {//已申请
                holder.btnReturnSuccess.setText("已申请退货");
            } else if ("1002".equals(takeBackGoods.getReturnFlag())) {//审核通过
                holder.btnReturnSuccess.setText("审核通过");
            } else if ("1003".equals(takeBackGoods.getReturnFlag())) {//审核不通过
                holder.btnReturnSuccess.setText("审核未通过");
            } else if ("1004".equals(takeBackGoods.getReturnFlag())) {//已完成退货
                holder.btnReturnSuccess.setText("已完成退货");
            } else if ("1005".equals(takeBackGoods.getReturnFlag())) {//退货失败
                holder.btnReturnSuccess.setText("退货失败");
            } else if ("1006".equals(takeBackGoods.getReturnFlag())) {//等待退货
                holder.btnReturnSuccess.setText("等待退货");
            }
        }
        // The tag set before each page opens differs from the flag in most cases: 1001 gives
        // "1001", 1002 gives "1003", 1003 gives "1002", 1004 gives "1001", and 1005 and 1006 give
        // "1002". Flags 1001, 1002 and 1006 go to the logistics page and the rest go to the result
        // page.
        holder.btnSeeDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1001".equals(takeBackGoods.getReturnFlag())) {//已申请
                    takeBackGoods.setTag("1001");
                    refundGoodsListActivity.startToNextActivity(LogisticsFillActivity.class, new DataPacket[]{takeBackGoods});//填写物流页面
                } else if ("1002".equals(takeBackGoods.getReturnFlag())) {//审核通过
                    takeBackGoods.setTag("1003");
                    refundGoodsListActivity.startToNextActivity(LogisticsFillActivity.class, new DataPacket[]{takeBackGoods});//填写物流页面
                } else if ("1003".equals(takeBackGoods.getReturnFlag())) {//审核不通过
                    takeBackGoods.setTag("1002");
                    refundGoodsListActivity.startToNextActivity(ApplyRefundResultActivity.class, new DataPacket[]{takeBackGoods});//申请退货结果页面
                } else if ("1004".equals(takeBackGoods.getReturnFlag())) {//已完成退货
                    takeBackGoods.setTag("1001");
                    refundGoodsListActivity.startToNextActivity(ApplyRefundResultActivity.class, new DataPacket[]{takeBackGoods});//申请退货结果页面
                } else if ("1005".equals(takeBackGoods.getReturnFlag())) {//退货失败
                    takeBackGoods.setTag("1002");
                    refundGoodsListActivity.startToNextActivity(ApplyRefundResultActivity.class, new DataPacket[]{takeBackGoods});//申请退货结果页面
                } else if ("1006".equals(takeBackGoods.getReturnFlag())) {//等待退货
                    takeBackGoods.setTag("1002");
                    refundGoodsListActivity.startToNextActivity(LogisticsFillActivity.class, new DataPacket[]{takeBackGoods});//填写物流页面
                }
            }
        });
        // The details label is set on every bind whatever the status.
        holder.btnSeeDetails.setText("查看详情");
        return convertView;
    }

    private class ViewHolder {
        TextView tv_returnGoodsId, tv_time, tvName, tvOrdersum, tvShopNumber,
                tv_contact_seller;

        ImageView iv_img;

        Button btnSeeDetails, btnReturnSuccess;

    }

    /**
     * Only replaces the list reference. The caller has to call notifyDataSetChanged for the rows
     * to update.
     */
    public void setData(List<TakeBackGoods> list) {
        this.list = list;
    }
}
