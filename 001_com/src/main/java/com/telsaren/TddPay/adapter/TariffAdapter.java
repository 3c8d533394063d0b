/*
 * Fills a `ListView` with one row per tariff detail, showing its description and hiding the
 * divider image on the last row. `setData(List)` only stores the list reference; it does not call
 * `notifyDataSetChanged`. `getView` reuses rows through a tag-held holder and passes each row to
 * the private `setData` overload to fill it.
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
import com.telsaren.TddPay.bean.TariffInfoDetail;

import java.util.List;

public class TariffAdapter extends BaseAdapter{
    private List<TariffInfoDetail> tariffInfoDetailList;
    private Context mContext;
    private LayoutInflater mInflater;

    public TariffAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next redraw.
     */
    public void setData(List<TariffInfoDetail> tariffInfoDetailList){
        this.tariffInfoDetailList = tariffInfoDetailList;
    }

    @Override
    public int getCount() {
        return tariffInfoDetailList == null ? 0 : tariffInfoDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return tariffInfoDetailList == null ? null : tariffInfoDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder= new ViewHolder();
            // Inflated without a parent, so layout params from the row's root element are not
            // applied.
            convertView = mInflater.inflate(R.layout.tariff_list_item,null);
            viewHolder.mTvGuaDescribe = (TextView)convertView.findViewById(R.id.tv_gua_describe);
            viewHolder.mIvLine = (ImageView)convertView.findViewById(R.id.iv_line);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        setData(viewHolder, position);
        return convertView;
    }

    /**
     * Private overload that fills a recycled row; it does nothing when the list is null or empty.
     */
    private void setData(ViewHolder viewHolder, int position) {
        if(tariffInfoDetailList != null && tariffInfoDetailList.size() > 0){
            TariffInfoDetail tariffInfoDetail = tariffInfoDetailList.get(position);
            if(tariffInfoDetail != null){
                String guaDescribe = tariffInfoDetail.getGuaDescribe();
                if(!TextUtils.isEmpty(guaDescribe)){
                    viewHolder.mTvGuaDescribe.setText(guaDescribe);
                }else{
                    viewHolder.mTvGuaDescribe.setText("");
                }
            }
            // With three items, only position 2 hides the divider and positions 0 and 1 show it.
            if(tariffInfoDetailList.size() - 1 == position){
                viewHolder.mIvLine.setVisibility(View.GONE);
            }else{
                viewHolder.mIvLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ViewHolder{
        private TextView mTvGuaDescribe;
        private ImageView mIvLine;
    }
}
