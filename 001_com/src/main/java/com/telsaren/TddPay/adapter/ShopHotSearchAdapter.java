/*
 * Lists recent search keywords for a shop, showing each keyword without its trailing bracketed
 * part. The list comes from setHistoryList, and each row reuses a holder with a single TextView.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.RecentSearch;

import java.util.List;

/**
 * 店铺热门搜索关键词
 */
public class ShopHotSearchAdapter extends BaseAdapter {

    private List<RecentSearch> recentSearchs;
    private LayoutInflater layoutInflater;
    private Context context;

    public ShopHotSearchAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Until setHistoryList supplies a list, the adapter reports no rows.
        return recentSearchs == null ? 0 : recentSearchs.size();
    }

    @Override
    public Object getItem(int position) {
        return  recentSearchs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.shoppinghotsearch_item,
                    null);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_shopphotsearch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String keywords = recentSearchs.get(position).getSearch_kerwords();
        // 去掉关键词后的 "(...)" 部分
        int bracketIndex = keywords.lastIndexOf("(");
        // Cuts only at the last "(". For example, "phone(12)" becomes "phone" and "a(b)(c)"
        // becomes "a(b)". Text with no "(" is shown unchanged.
        String recentSearchName = bracketIndex < 0 ? keywords : keywords.substring(0, bracketIndex);
        viewHolder.tv_title.setText(recentSearchName);
        return convertView;
    }
    /**
     * Replaces the list without refreshing, so callers need notifyDataSetChanged for the rows to
     * change.
     */
    public void setHistoryList(List<RecentSearch> recentSearchs) {
        this.recentSearchs = recentSearchs;
    }

    private class ViewHolder {
        TextView tv_title;
    }

}
