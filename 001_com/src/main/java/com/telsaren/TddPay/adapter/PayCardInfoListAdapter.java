/*
 * Lists bank cards in a ListView, each row showing a bank logo, a bank name, a selection marker
 * and a divider. The list comes in through the constructor and is kept by reference. getView reads
 * each bean's checked flag, so a selection is changed on the beans and the adapter is then
 * redrawn. Rows are recycled through a ViewHolder stored in the view's tag.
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
import com.telsaren.TddPay.bean.PayCardInfoBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;

import java.io.Serializable;
import java.util.List;

/**
 * 支持的银行卡列表
 */
public class PayCardInfoListAdapter extends BaseAdapter {

    private LayoutInflater Inflater;

    private Context context;

    List<PayCardInfoBean> payCardInfoBeanList;

    /**
     * Takes the list as given; a null list yields zero rows from getCount.
     */
    public PayCardInfoListAdapter(Context context, List<PayCardInfoBean> payCardInfoBeanList) {
        this.context = context;
        this.payCardInfoBeanList = payCardInfoBeanList;
        Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return payCardInfoBeanList == null ? 0 : payCardInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return payCardInfoBeanList == null ? 0 : (Serializable) payCardInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater applies no layout params from the row
            // root.
            convertView = Inflater.inflate(R.layout.list_item_bank, null);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.tab = (ImageView) convertView.findViewById(R.id.iv_corn_bank);
            viewHolder.line = convertView.findViewById(R.id.v_bank_list);
            // The tag carries the holder so recycled rows skip the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The logo is loaded through ImageUtil with a low-memory option set from OptionsCompat.
        if (payCardInfoBeanList != null && payCardInfoBeanList.size() > 0) {
            // 使用ImageUtil.setImage() 方式设置图片
            ImageUtil.getInstance().setImage(context, payCardInfoBeanList.get(position).getBankLogo(), viewHolder.logo,
                    OptionsCompat.option_cost_fewer_memory(context));
            viewHolder.name.setText(payCardInfoBeanList.get(position).getBankName());
        }
        // The last row hides its divider with INVISIBLE, which keeps its space so every row has
        // the same height; with 4 cards, position 3 hides it and positions 0 to 2 show it.
        if (position == payCardInfoBeanList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // The selected state is set in both branches because a recycled row would otherwise keep
        // the marker of the row it last showed.
        if(payCardInfoBeanList.get(position).isChecked()){
            viewHolder.tab.setSelected(true);
        }else if(!payCardInfoBeanList.get(position).isChecked()){
            viewHolder.tab.setSelected(false);
        }
        return convertView;
    }

    /**
     * Holds the row's logo, name, selection marker and divider views.
     */
    class ViewHolder {
        ImageView logo;
        TextView name;
        ImageView tab;
        View line;
    }
}
