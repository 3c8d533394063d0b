/*
 * Binds a list of GoodsDetails to checkbox rows and keeps each row's checked state in a
 * SparseBooleanArray keyed by list position, not in the views, so recycled rows show the right
 * state. Toggling a checkbox writes the flag for its position and reports the new checked total to
 * the registered CheckedChangeListener. Tapping a row's content area flips the same checkbox.
 * getSelected and selectAll read and write that same position map. setData clears the map because
 * old positions no longer match the new items.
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

/**
 * 赠品选择列表适配器
 */
public class SelectPremiumsAdapter extends BaseAdapter {
    private List<GoodsDetails> list;
    private Context mContext;
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * Checked flags are keyed by adapter position. A position that was never written reads as
     * false.
     */
    private SparseBooleanArray booleanArray = new SparseBooleanArray();
    private CheckedChangeListener changeListener;

    public void setCheckedChangeListener(CheckedChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public SelectPremiumsAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        screenWidth = ActivityUtil.getScreenWidth(mContext);
    }

    public SelectPremiumsAdapter(Context context, List<GoodsDetails> list) {
        this(context);
        this.list = list;
    }

    @Override public int getCount() {
        // A null list counts as empty, so getSelected and selectAll do nothing before data is set.
        return list == null ? 0 : list.size();
    }

    @Override public GoodsDetails getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_selectpremiums_item, null);
            holder.holderView = convertView.findViewById(R.id.layout_holder);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.contentView = convertView.findViewById(R.id.layout_content);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCurPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsDetails bean = getItem(position);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
        holder.holderView.setVisibility(View.VISIBLE);
        param.width = screenWidth;
        holder.contentView.setLayoutParams(param);
        holder.holderView.setVisibility(View.VISIBLE);
        // The listener is replaced before setChecked below, so restoring this row's state cannot
        // write into the slot of the position this recycled view showed before.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                booleanArray.append(position, isChecked);
                if (changeListener != null) {
                    // The count comes from a full scan of the flags rather than a running total,
                    // so it always matches the stored state.
                    List<GoodsDetails> selected = getSelected();
                    int selectCount = selected.size();
                    changeListener.onOnCheckedChanged(selectCount);
                }
            }
        });

        // Restores the stored flag for this position. Positions never toggled default to
        // unchecked.
        boolean checked = booleanArray.get(position, false);
        holder.cb.setChecked(checked);
        final CheckBox cb = holder.cb;
        // A tap on the content area only inverts the checkbox, which runs the listener above, so
        // both paths update the flags the same way.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
            }
        });

        // The gift icon shows only when getIsGifts returns exactly the string "1001". Null or any
        // other value hides it.
        if ("1001".equals(bean.getIsGifts())) {
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.ivImg.setImageResource(R.drawable.icon_c);
        holder.tvTitle.setText(bean.getGoodsTitle());
        holder.tvStock.setText("库存 " + bean.getStroeCount());

        return convertView;
    }

    /**
     * Walks positions 0 to getCount()-1 in order and keeps items whose flag is true. For example,
     * with five items and flags set only at 1 and 3, it returns items 1 and 3. Flags stored past
     * the end of the list are ignored.
     */
    public List<GoodsDetails> getSelected() {
        List<GoodsDetails> list = new ArrayList<>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (booleanArray.get(i, false)) {
                list.add(getItem(i));
            }
        }
        return list;
    }

    /**
     * Sets the flag for every current position, then refreshes the list so the visible checkboxes
     * rebind to the new flags.
     */
    public void selectAll(boolean check) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            booleanArray.append(i, check);
        }
        notifyDataSetChanged();
    }

    /**
     * Flags are cleared because they are keyed by position and would otherwise mark items of the
     * new list. This method does not refresh the view, so callers need notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<GoodsDetails> list) {
        this.list = list;
        booleanArray.clear();
    }

    public List<GoodsDetails> getData() {
        return list;
    }

    private final class ViewHolder {
        View holderView;
        CheckBox cb;
        View contentView;
        ImageView ivIcon, ivImg;
        TextView tvNum, tvTitle, tvCurPrice, tvTime, tvStock;
    }

    /**
     * Receives the number of checked items, counted by getSelected, after each checkbox change
     * this adapter observes.
     */
    public interface CheckedChangeListener {
        void onOnCheckedChanged(int checkedCount);
    }
}
