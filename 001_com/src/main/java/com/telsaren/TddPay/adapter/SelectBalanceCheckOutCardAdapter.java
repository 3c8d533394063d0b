/*
 * Lists cash-out bank cards as rows with bank logo, bank name, a deposit-card label, card number
 * tail and a check mark on one selected row. The caller sets the list with setData and the
 * selected position with setIndex. Neither call notifies, so the caller must trigger the redraw.
 * The list is held by reference, and rows bind only for positions inside it.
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
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.CashCardInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class SelectBalanceCheckOutCardAdapter extends BaseAdapter {
    private LayoutInflater         mInflater;
    private List<CashCardInfo>     mBankListInfo;
    private Context                mContext;
    /**
     * Selected row position. The initial -1 matches no position, so every row starts unchecked.
     */
    private int                    index = -1;

    public SelectBalanceCheckOutCardAdapter(Context context){
    	this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(List<CashCardInfo> mSettementTypeList) {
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
            // Inflated without a parent; its child views are cached once in a ViewHolder stored as
            // the row's tag.
            convertView = mInflater.inflate(R.layout.item_select_check_out_card, null);

            viewHolder.mBankLogoImg = (ImageView) convertView.findViewById(R.id.bank_logo_img);
            viewHolder.mBankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
            viewHolder.mBankTypeTv = (TextView) convertView.findViewById(R.id.bank_type_tv);
            viewHolder.mLastNumTv = (TextView) convertView.findViewById(R.id.last_num_tv);
            viewHolder.mSelectStatusImg = (ImageView) convertView.findViewById(R.id.select_status_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mBankListInfo != null && mBankListInfo.size() > position) {
            // The card's logo field is handed to the shared ImageUtil instance to load into the
            // row's logo view.
            ImageUtil.getInstance().setImage(mContext, mBankListInfo.get(position).bankLogo, viewHolder.mBankLogoImg);
            viewHolder.mBankNameTv.setText(mBankListInfo.get(position).bankName);
        	// The type label is always the deposit_card string, whatever the card.
        	viewHolder.mBankTypeTv.setText(mContext.getString(R.string.deposit_card));
            viewHolder.mLastNumTv.setText("尾号"
                    + JudgmentLegal.getLastFourNumber(mBankListInfo.get(position).bankCard));

            // Only the row whose position equals index gets the checked drawable. Every other row
            // is reset to unchecked, so a recycled row loses an old check.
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
