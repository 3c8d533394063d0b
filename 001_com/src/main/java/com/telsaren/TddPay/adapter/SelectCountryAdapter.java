/*
 * Shows countries with name and dialling code in a RecyclerView, with a keyword header above the
 * first row of each group. A row's section is the character code of its keyword's first character.
 * The header shows when the row is the first index whose upper-cased first character matches that
 * section, so entries sharing a first character must be contiguous for each group to get one
 * header.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.mobile.bean.json.response.FindCountry;

public class SelectCountryAdapter extends BaseRecyclerAdapter<FindCountry, SelectCountryAdapter.ViewHolder> {

    public SelectCountryAdapter(Context context) {
        super(context);
    }

    /**
     * 根据当前位置获取分类的首字母的Char ascii值
     * @param position
     * @return
     */
    public int getSectionForPosition(int position) {
        // Precondition: every keyword is non-empty, because charAt(0) on an empty string throws.
        String title = dataSet.get(position).keyword;
        return title.charAt(0);
    }

    /**
     * 根据分类的首字母的值来获取Position
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // Scans from the start and returns the first match or -1. It runs on every bind, so each
        // bind costs one pass over the list.
        for (int i = 0; i < dataSet.size(); i++) {
            String sortStr = dataSet.get(i).keyword;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_find_country));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final FindCountry model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_find_country_name.setText(model.countryName);
        // The code gets a plus sign in front; for example "44" becomes "+44".
        vh.tv_find_country_code.setText(String.format("+%s", model.countryCode));

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // With keywords "A", "A", "B" at positions 0 to 2, position 1 finds A first at 0 and
            // hides its header, while position 2 finds B at 2 and shows it.
            vh.tv_find_country_keyword.setVisibility(View.VISIBLE);
            vh.tv_find_country_keyword.setText(model.keyword);
        } else {
            vh.tv_find_country_keyword.setVisibility(View.GONE);
        }

        // Click handling is wired through the base class with this row's model and position.
        setOnItemClick(vh.rootView, model, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_find_country_keyword;
        public TextView tv_find_country_name;
        public TextView tv_find_country_code;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tv_find_country_keyword = (TextView) rootView.findViewById(R.id.tv_find_country_keyword);
            this.tv_find_country_name = (TextView) rootView.findViewById(R.id.tv_find_country_name);
            this.tv_find_country_code = (TextView) rootView.findViewById(R.id.tv_find_country_code);
        }
    }
}
