/*
 * Shows supported bank names with a mark on the selected row. setData keeps the caller's list by
 * reference and setIndex stores the selected position. Neither call notifies, so the caller must
 * refresh the view.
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
import com.telsaren.TddPay.bean.QuerySupportBankListInfo;

import java.util.List;

public class SelectBankListAdapter extends BaseAdapter {
    private LayoutInflater               mInflater;
    private List<QuerySupportBankListInfo> mListInfo;

    /**
     * The initial -1 matches no row, so no mark shows until setIndex is called.
     */
    private int                          index = -1;

    public void setIndex(int index) {
        this.index = index;
    }

    public SelectBankListAdapter(Context context){
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<QuerySupportBankListInfo> mListInfo) {
        this.mListInfo = mListInfo;
    }

    public int getCount() {
        if (mListInfo != null && mListInfo.size() > 0) {
            return mListInfo.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // Returns null for positions past the end or when no list is set.
        if (mListInfo != null && mListInfo.size() > position) {
            return mListInfo.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViweHolder viewHolder;

        // General ListView optimization code.
        if (convertView == null) {
            viewHolder = new ViweHolder();
            convertView = mInflater.inflate(R.layout.select_bank_list_item, null);
            viewHolder.mSelectImg = (ImageView) convertView.findViewById(R.id.select_img);
            viewHolder.mSupportBankNameTv = (TextView) convertView.findViewById(R.id.select_bank_name_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViweHolder) convertView.getTag();
        }
        // The name is set only for positions inside the list, but the mark below is set for every
        // row.
        if (mListInfo != null && mListInfo.size() > position) {
            viewHolder.mSupportBankNameTv.setText(mListInfo.get(position).getBankName());
        }
        // The mark uses GONE, so unselected rows reserve no space for it; with index 2, only the
        // third row shows it.
        if (index == position) {
            viewHolder.mSelectImg.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.mSelectImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's mark image and name text view as the row's tag.
     */
    class ViweHolder {
        private ImageView mSelectImg;
        private TextView mSupportBankNameTv;
    }
}
