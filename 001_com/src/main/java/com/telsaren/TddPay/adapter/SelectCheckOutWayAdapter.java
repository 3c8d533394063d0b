/*
 * Lists bank cards to choose from as the cash-out method. Each row shows logo, bank name, a
 * deposit-card label, card number tail and a checked or unchecked image. setData keeps the
 * caller's QueryCashCardDetailInfo list by reference and setIndex records the selected position.
 * Neither call notifies, so the caller must refresh the view, and binding is skipped for positions
 * outside the list.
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
import com.telsaren.TddPay.bean.QueryCashCardDetailInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class SelectCheckOutWayAdapter extends BaseAdapter {
    private LayoutInflater         mInflater;
    private List<QueryCashCardDetailInfo>     mBankListInfo;
    private Context mContext;

    /**
     * -1 marks no selection, so every row starts with the unchecked drawable.
     */
    private int                    index = -1;

    public SelectCheckOutWayAdapter(Context context){
    	this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(List<QueryCashCardDetailInfo> mSettementTypeList) {
        this.mBankListInfo = mSettementTypeList;
    }

    public int getCount() {
        if (mBankListInfo != null && mBankListInfo.size() > 0) {
            return mBankListInfo.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        // Returns null past the end of the list or when no list is set.
        if (mBankListInfo != null && mBankListInfo.size() > position) {
            return mBankListInfo.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // General ListView optimization code.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_check_out_way_item, null);

            viewHolder.mBankLogoImg = (ImageView) convertView.findViewById(R.id.bank_logo_img);
            viewHolder.mBankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
            // In this row layout the type text view comes from tv_select_bank_card_type.
            viewHolder.mBankTypeTv = (TextView) convertView.findViewById(R.id.tv_select_bank_card_type);
            viewHolder.mLastNumTv = (TextView) convertView.findViewById(R.id.last_num_tv);
            viewHolder.mSelectStatusImg = (ImageView) convertView.findViewById(R.id.select_status_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mBankListInfo != null && mBankListInfo.size() > position) {
            // The logo value is passed to the shared ImageUtil instance to load into the row's
            // logo view.
            ImageUtil.getInstance().setImage(mContext, mBankListInfo.get(position).getBankLogo(), viewHolder.mBankLogoImg);
            viewHolder.mBankNameTv.setText(mBankListInfo.get(position).getBankName());
        	// Every row gets the same deposit_card label regardless of the card.
        	viewHolder.mBankTypeTv.setText(mContext.getString(R.string.deposit_card));
            // The card number goes through JudgmentLegal.getLastFourNumber and follows a fixed
            // label.
            viewHolder.mLastNumTv.setText("尾号"
                    + JudgmentLegal.getLastFourNumber(mBankListInfo.get(position).getBankCard()));

            // The checked drawable marks only the row equal to index. All others are reset to
            // unchecked, which clears a mark left on a recycled row.
            if (position == index) {
                viewHolder.mSelectStatusImg.setImageResource(R.drawable.btn_checked_bg);
            } else {
                viewHolder.mSelectStatusImg.setImageResource(R.drawable.btn_unchecked_bg);
            }
        }
        return convertView;
    }

    static class ViewHolder {
    	private ImageView mBankLogoImg;
        private TextView  mBankNameTv;
        private TextView  mBankTypeTv;
        private TextView  mLastNumTv;
        private ImageView mSelectStatusImg;
    }
}
