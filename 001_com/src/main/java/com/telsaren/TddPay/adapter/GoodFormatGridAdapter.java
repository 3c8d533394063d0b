/*
 * Shows a product spec's values as a grid of text cells. It highlights the cell at the chosen
 * index and greys out any value found in the stockless list. The click index starts at -1, so no
 * cell is highlighted. The caller sets the index with setClickPosition and the stockless values
 * with setStocklessList, then redraws the grid, since neither setter refreshes it.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;

import java.util.List;

public class GoodFormatGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> hasValueList;
    /**
     * -1 matches no position, so the grid starts with nothing selected.
     */
    private int clickIndex = -1;
    /**
     * Values here are matched by string equality against hasValueList entries.
     */
    private List<String> stocklessList;

    public GoodFormatGridAdapter(Context ccontext, List<String> hasValueList) {
        this.mContext = ccontext;
        this.hasValueList = hasValueList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public List<String> getStocklessList() {
        return stocklessList;
    }

    public void setStocklessList(List<String> stocklessList) {
        this.stocklessList = stocklessList;
    }

    public void setClickPosition(int clickPosition) {
        this.clickIndex = clickPosition;
    }

    public int getClickIndex() {
        return clickIndex;
    }

    @Override
    public int getCount() {
        // hasValueList comes from the constructor without a null check, so it must be non-null.
        return hasValueList.size();
    }

    @Override
    public Object getItem(int position) {
        return hasValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid_text_item, null);
            viewHolder.mTextView = (TextView) convertView
                    .findViewById(R.id.textview);
            // This colour, set at inflation, is always replaced by the selection branch below on
            // every bind.
            viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.newmyacount_name));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置字体
        if (clickIndex == position) {
            viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.tab_bottom));
            viewHolder.mTextView.setBackgroundResource(R.drawable.goods_format_red_bg);
        } else {
            viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.ff888888));
            viewHolder.mTextView.setBackgroundResource(R.drawable.goods_format_white_bg);
        }
        if (null != hasValueList && hasValueList.size() > position) {
            viewHolder.mTextView.setText(hasValueList.get(position));
            // The stockless styling comes after the selection styling, so an out-of-stock value
            // shows grey even at the clicked index. If a value appears twice in hasValueList, both
            // cells grey out together.
            if (stocklessList != null && stocklessList
                    .contains(hasValueList.get(position))) {
                viewHolder.mTextView.setBackgroundResource(R.drawable.goods_format_white_bg02);
                viewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.ffbfbfbf));
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mTextView;
    }

}
