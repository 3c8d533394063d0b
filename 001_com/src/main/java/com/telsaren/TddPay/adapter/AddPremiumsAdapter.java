/*
 * Shows goods as checkbox rows for choosing gifts. Checked state is kept in a SparseBooleanArray
 * keyed by row position, not by item, so it survives view recycling but stays bound to positions
 * if the list changes. Each toggle can report the total number of checked rows to a registered
 * CheckedChangeListener. getSelected and selectAll walk positions 0 to getCount()-1 in that array.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**添加赠品
 */
public class AddPremiumsAdapter extends BaseAdapter {

    private CheckedChangeListener changeListener;
    private LayoutInflater inflater;
    private List<GoodsDetails> list;
    private Context mContext;
    /**
     * Maps position to checked; a missing position counts as unchecked.
     */
    private SparseBooleanArray booleanArray = new SparseBooleanArray();
    /**
     * Read once in the constructor and used as the content width of every row.
     */
    private int screenWidth;

    public AddPremiumsAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        screenWidth = ActivityUtil.getScreenWidth(mContext);
    }

    public AddPremiumsAdapter(Context context, List<GoodsDetails> list) {
        this(context);
        this.list = list;
    }

    public void setCheckedChangeListener(CheckedChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GoodsDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_addpremiums_item, null);
            holder.holderView = convertView.findViewById(R.id.layout_holder);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.contentView = convertView.findViewById(R.id.layout_content);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCurPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.tvSaleCount = (TextView) convertView.findViewById(R.id.tv_salecount);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting the content width to the full screen width makes the content fill the row
        // horizontally.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            holder.holderView.setVisibility(View.VISIBLE);
            param.width = screenWidth;
        // The listener is replaced before setChecked runs, so a recycled checkbox never writes
        // this row's state into the position it showed before.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // append replaces the value when the key already exists, so toggling a row twice
                // leaves one entry.
                booleanArray.append(position, isChecked);
                if (changeListener != null) {
                    // The count comes from a full scan through getSelected, so each toggle costs
                    // time linear in the list size.
                    List<GoodsDetails> selected = getSelected();
                    int selectCount = selected.size();
                    changeListener.onOnCheckedChanged(selectCount);
                }
            }
        });

        // Restoring the state per bind keeps a recycled checkbox from showing another row's check.
        boolean checked = booleanArray.get(position, false);
        holder.cb.setChecked(checked);

        holder.contentView.setLayoutParams(param);
        GoodsDetails bean = getItem(position);
        // Every row shows the same drawable; item data is not used for the image.
        holder.ivImg.setImageResource(R.drawable.icon_c);
        holder.tvTitle.setText(bean.getGoodsTitle());
        holder.tvSaleCount.setText("销量 " + bean.getGoodsCount());
        holder.tvStock.setText("库存 " + bean.getStroeCount());
        return convertView;
    }

    /**
     * 获取选择
     */
    public List<GoodsDetails> getSelected() {
        List<GoodsDetails> list = new ArrayList<GoodsDetails>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (booleanArray.get(i, false)) {
                list.add(getItem(i));
            }
        }
        return list;
    }

    /**全选/取消全选
     * @param check true:全选，false:取消全选
     */
    public void selectAll(boolean check) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            booleanArray.append(i, check);
        }
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        View holderView;
        CheckBox cb;
        View contentView;
        ImageView ivImg;
        TextView tvNum;
        TextView tvTitle;
        TextView tvCurPrice;
        TextView tvSaleCount;
        TextView tvStock;
        TextView tvTime;
    }

	/**
	 * Receives how many rows are checked after each checkbox toggle.
	 */
	public interface CheckedChangeListener {
        /**
         * @param count:选中几项;
         */
        void onOnCheckedChanged(int count);
    }

}
