/*
 * Shows a list of category beans, one row per bean, with the bean's type name in a single
 * TextView. The list is kept by reference, not copied, and a null list counts as empty.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.shop.CategoryInfoBean;

import java.util.List;

/**
 * A seller's own goods categories, one name per row.
 */
public class CategoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CategoryInfoBean> categoryInfoList;

    public CategoryListAdapter(Context context, List<CategoryInfoBean> categoryInfoList) {
        inflater = LayoutInflater.from(context);
        this.categoryInfoList = categoryInfoList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before any data arrives. The
        // list view only asks getItem and getView for positions below this count.
        return categoryInfoList == null ? 0 : categoryInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_category_name;
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params of item_category_list.
            convertView = inflater.inflate(R.layout.item_category_list, null);
            tv_category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
            // The TextView is stored as the row's tag so that a recycled row can skip
            // findViewById. The else branch relies on every row having been built here first.
            convertView.setTag(tv_category_name);
        } else {
            tv_category_name = (TextView) convertView.getTag();
        }
        tv_category_name.setText(categoryInfoList.get(position).getTypeName());
        return convertView;
    }
}
