/*
 * Lists bank cards (AuditBankDetailInfo), each row showing logo, bank name, the last four card
 * digits, an action icon and an audit badge. setData replaces the adapter's own list, sets edit
 * mode and redraws. In edit mode every row shows the delete icon. Otherwise the row equal to
 * mSelectPostion shows as checked and all others unchecked. The badge comes from the card's audit
 * status first, then its auth status.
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
import com.telsaren.TddPay.bean.AuditBankDetailInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:银行卡选择列表
 */
public class ReceiveBankcardListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;//转化器对象
    /**
     * The adapter owns this list. setData copies entries into it, so later changes to the caller's
     * list do not reach the rows.
     */
    private List<AuditBankDetailInfo> mInfoList = new ArrayList<>();//存储具体的信息
    /**
     * -1 matches no row because positions start at 0, so nothing shows as selected until
     * setSelectPostion is called.
     */
    private int mSelectPostion = -1;//标志位，标志已选中的位置
    private boolean isEditStatue;

    public ReceiveBankcardListAdapter(Context Context) {
        this.mContext = Context;
        mInflater = LayoutInflater.from(mContext);//实例化转换器对象
    }

    /**
     * 设置数据源
     *
     * @param infoList
     * @param isEditStatue
     */
    public void setData(List<AuditBankDetailInfo> infoList, boolean isEditStatue) {
        // infoList must be non-null. addAll(null) throws after the old entries were already
        // cleared.
        mInfoList.clear();
        mInfoList.addAll(infoList);
        this.isEditStatue = isEditStatue;
        // Redraws at once, so a new list and edit mode show together.
        notifyDataSetChanged();
    }

    /**
     * 设置选中的条目（默认选中的条目为自己绑定的银行卡）
     *
     * @param postion
     */
    public void setSelectPostion(int postion) {
        // Does not redraw; the new selection shows only after the caller refreshes the list.
        this.mSelectPostion = postion;
    }


    /**
     * 返回条目数
     */
    @Override
    public int getCount() {
        return mInfoList != null && mInfoList.size() > 0 ? mInfoList.size() : 0;
    }


    /**
     * 通过数据集的位置来获取数据
     */
    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return mInfoList != null && mInfoList.size() > position ? mInfoList.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * 返回每个条目的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //加载布局
            convertView = mInflater.inflate(R.layout.receive_bank_list_item, null);
            //实例化子控件
            viewHolder.mMyBankIcon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            viewHolder.mMyBankNameTv = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.mMyBankCardNumTv = (TextView) convertView.findViewById(R.id.tv_bank_card_num);
            viewHolder.mSelectCardImg = (ImageView) convertView.findViewById(R.id.iv_select_bankcard);
            viewHolder.mIsAuditStatue = (ImageView) convertView.findViewById(R.id.iv_audit_statue);
            //给viewholder设置tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //给条目中的控件赋值
        if (mInfoList != null && mInfoList.size() > position) {
            ImageUtil.getInstance().setImage(mContext, mInfoList.get(position).getBankLogo(), viewHolder.mMyBankIcon);
            viewHolder.mMyBankNameTv.setText(mInfoList.get(position).getBankName());
            // Only the last four digits of the card number are shown, via getLastFourNumber.
            viewHolder.mMyBankCardNumTv.setText(JudgmentLegal.getLastFourNumber((mInfoList.get(position).getBankCard())));
            // Edit mode wins over selection, so the selected row also shows the delete icon while
            // editing.
            if (isEditStatue) {//编辑（删除）状态
                viewHolder.mSelectCardImg.setImageResource(R.drawable.delete_receive_bankcard);
            } else if (position == mSelectPostion) {//选择状态
                //如果位置等于标志位则设置标志位为已选择的图片
                viewHolder.mSelectCardImg.setImageResource(R.drawable.select_receive_bankcard_click);
            } else {
                //标志位   没有选择  图片状态
                viewHolder.mSelectCardImg.setImageResource(R.drawable.select_receive_bankcard_disclick);
            }
            //卡  审核状态
            if ("1002".equals(mInfoList.get(position).getAuditStatus())) {
                viewHolder.mIsAuditStatue.setVisibility(View.VISIBLE);
                viewHolder.mIsAuditStatue.setImageResource(R.drawable.audit_exchange_img);
            } else if ("1004".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                viewHolder.mIsAuditStatue.setVisibility(View.VISIBLE);
                viewHolder.mIsAuditStatue.setImageResource(R.drawable.audit_nopass_img);
            } else if ("1002".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                viewHolder.mIsAuditStatue.setVisibility(View.VISIBLE);
                viewHolder.mIsAuditStatue.setImageResource(R.drawable.audit_commit_img);
            } else if ("1001".equals(mInfoList.get(position).getBankCardAuthStatus())) {
                viewHolder.mIsAuditStatue.setVisibility(View.VISIBLE);
                viewHolder.mIsAuditStatue.setImageResource(R.drawable.audit_no_complete_img);
            } else {
                viewHolder.mIsAuditStatue.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 内部类，缓存子控件
     */
    class ViewHolder {
        private ImageView mMyBankIcon;
        private TextView mMyBankNameTv;
        private TextView mMyBankCardNumTv;
        private ImageView mSelectCardImg;
        private ImageView mIsAuditStatue;
    }

}
