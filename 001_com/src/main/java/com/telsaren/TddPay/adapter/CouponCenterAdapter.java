/*
 * Binds CouponBean items to rows built by CouponCenterItemHolder. A new holder creates the row
 * view, a recycled row gets its holder back from the view tag, and every row is then bound with
 * its position and bean.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telsaren.TddPay.adapter.holder.shopping.CouponCenterItemHolder;
import com.telsaren.TddPay.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterAdapter extends BaseAdapter {
    private List<CouponBean> mDataSet = new ArrayList<CouponBean>();
    private Context mCtx = null;

    public CouponCenterAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public void updateData(List<CouponBean> listBeans) {
        // Copies into the adapter's own list instead of keeping the caller's, so later changes to
        // the caller's list do not reach the rows.
        this.mDataSet.clear();
        this.mDataSet.addAll(listBeans);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mDataSet.size();
    }

    @Override
    public CouponBean getItem(int position) {
        return this.mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponCenterItemHolder holder = null;
        if (convertView == null) {
            holder = new CouponCenterItemHolder();
            convertView = holder.getHolderView();
        } else {
            holder = (CouponCenterItemHolder) convertView.getTag();
        }
        holder.bindHolderView(position, this.mDataSet.get(position));
        return convertView;
    }
}
