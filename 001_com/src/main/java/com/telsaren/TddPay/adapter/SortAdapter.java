/*
 * Turns a list of contacts into a grouped list with checkboxes. initItem sorts the contacts with
 * PinyinComparator and puts a String header before the first contact of each new first-spell
 * value, so every row is either a String tag or a ContactsBean. getItemViewType tells the two
 * apart by runtime type, and getView inflates and binds the matching layout; tag rows cannot be
 * clicked. Check state lives in a SparseBooleanArray keyed by row position: each checkbox's
 * listener writes to it, and every bind reads it back. setData carries that state across a rebuild
 * by account.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.util.characterparse.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人列表adapter
 */
public class SortAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType. ListView uses them to index its recycled-view pools,
     * so they must stay below getViewTypeCount().
     */
    public static final int DATA_TYPE_UNKNOWN = 0;
    public static final int DATA_TYPE_TAG = 1;
    public static final int DATA_TYPE_PERSON = 2;

    private Context mContext;
    private LayoutInflater inflater;
    private List<Object> list = new ArrayList<Object>();
    /**
     * Checked flag per row position, not per contact. Positions count tag rows too, so rebuilding
     * list shifts the keys unless they are remapped as setData does.
     */
    private SparseBooleanArray checked = new SparseBooleanArray();
    private OnItemCheckChangedListener listener;

    public SortAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    public SortAdapter(Context mContext, List<ContactsBean> list) {
        this(mContext);
        initItem(list);
    }

    /**
     * Clears and refills list, and sorts the caller's list in place first. Example: if sorting
     * yields Ann(A), Amy(A), Bob(B), the rows become "A", Ann, Amy, "B", Bob, which is five rows
     * for three contacts. A null or empty input leaves list empty.
     */
    private void initItem(List<ContactsBean> list) {
        this.list.clear();

        int count = list == null ? 0 : list.size();
        if (count > 0) {

            // 先根据首字母分组
            Collections.sort(list, new PinyinComparator());

            List<String> tagList = new ArrayList<String>();
            for (int i = 0; i < count; i++) {
                ContactsBean bean = list.get(i);

                // 增加首字母头
                if (!tagList.contains(bean.getFirstSpell())) {
                    this.list.add(bean.getFirstSpell());
                    tagList.add(bean.getFirstSpell());
                }

                // 增加联系人对象
                this.list.add(bean);
            }
        }
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false makes ListView ask isEnabled for each row, which keeps header rows from
     * being clicked or selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        return type != DATA_TYPE_TAG;
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        if (data instanceof String) {
            return DATA_TYPE_TAG;
        } else if (data instanceof ContactsBean) {
            return DATA_TYPE_PERSON;
        }

        return DATA_TYPE_UNKNOWN;
    }

    /**
     * Three because getItemViewType can return 0, 1 or 2, although only tags and persons get a
     * layout here.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        int type = getItemViewType(i);
        // ListView recycles views per view type, so a recycled convertView matches this row's type
        // and its holder already has the right fields.
        if (null == convertView) {
            holder = new ViewHolder();

            switch (type) {
                case DATA_TYPE_TAG:
                    convertView = inflater.inflate(R.layout.confidant_list_tag, null);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_tag);
                    break;
                case DATA_TYPE_PERSON:
                    convertView = inflater.inflate(R.layout.list_confidant_selectcontact_item1, null);
                    holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                    holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_img);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tvShop = (TextView) convertView.findViewById(R.id.tv_shop);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object data = getItem(i);

        switch (type) {
            case DATA_TYPE_TAG:
                bindTagView(data, holder);
                break;
            case DATA_TYPE_PERSON:
                bindPersonView(i, data, holder);
                break;
        }

        return convertView;
    }

    private void bindTagView(Object data, ViewHolder holder) {
        holder.tvName.setText((String) data);
    }

    private void bindPersonView(final int position, Object data, ViewHolder holder) {
        final ContactsBean bean = (ContactsBean) data;
        ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.ivAvatar);
        holder.tvName.setText(bean.getName());
        holder.tvShop.setText(bean.getShopName());
        holder.tvTitle.setText(bean.getIntro());

        // The listener is replaced before setChecked below. On a recycled row, the state change
        // then runs this row's closure and is stored under this position, not under the row the
        // view showed before.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked.append(position, isChecked);
                if (null != listener) {
                    listener.onItemCheckChangedListener(isChecked, bean);
                }
            }
        });
        // Restores the stored state; a position that was never written reads as false.
        holder.cb.setChecked(checked.get(position));
    }

    /**
     * Linear scan for the first row equal to tag. Only header rows are Strings, so this finds a
     * letter's header, or returns -1 when that letter has no contacts.
     */
    public int getPositionForTag(String tag) {
        int index = -1;

        final int count = this.list.size();
        for (int i = 0; i < count; i++) {
            if (tag.equals(this.list.get(i))) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Only clears the flag of the first row whose account matches. The contact stays in list and
     * no view is refreshed here, so an on-screen checkbox changes on its next bind.
     */
    public void removeItem(ContactsBean bean) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object data = list.get(i);
            if (data instanceof ContactsBean) {
                if (((ContactsBean) data).getAccount().equals(bean.getAccount())) {
                    checked.append(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the rows without calling notifyDataSetChanged. Checked contacts keep their state
     * by account.
     */
    public void setData(List<ContactsBean> list) {
        // Accounts are collected before initItem because keyAt values are positions in the old
        // list, and after the rebuild the same contact may sit at another index.
        List<Object> checkedAccounts = new ArrayList<Object>();
        for (int i = 0; i < checked.size(); i++) {
            Object data = this.list.get(checked.keyAt(i));
            if (checked.valueAt(i) && data instanceof ContactsBean) {
                checkedAccounts.add(((ContactsBean) data).getAccount());
            }
        }
        initItem(list);
        checked.clear();
        // Example: Bob is checked at old position 4. If the new data puts Aaron first under "A",
        // the rows become "A", Aaron, Ann, Amy, "B", Bob, and Bob is flagged again at position 5.
        for (int i = 0; i < this.list.size(); i++) {
            Object data = this.list.get(i);
            if (data instanceof ContactsBean
                    && checkedAccounts.contains(((ContactsBean) data).getAccount())) {
                checked.put(i, true);
            }
        }
    }

    private final class ViewHolder {

        CheckBox cb;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvShop;
        TextView tvTitle;
    }

    /**
     * Receives the new state and that row's contact for each checkbox change, including changes
     * that setChecked causes during binding.
     */
    public interface OnItemCheckChangedListener {
        void onItemCheckChangedListener(boolean isChecked, ContactsBean bean);
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener listener) {
        this.listener = listener;
    }
}
