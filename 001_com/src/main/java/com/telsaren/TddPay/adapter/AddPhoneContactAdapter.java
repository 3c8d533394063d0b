/*
 * Shows phone contacts as rows with name, number and an action label whose text and color depend
 * on the contact's state. State 2 shows "add" in green, state 1 shows "added" in green, and any
 * other state shows "invite" in the invite button color. setData swaps the list and refreshes the
 * view; getData hands back the same list reference.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.List;

/**手机通讯录列表
 */
public class AddPhoneContactAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ContactsBean> list;
    private Context mContext;

    public AddPhoneContactAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Convenience constructor that sets up the inflater and starts with a given list.
     */
    public AddPhoneContactAdapter(Context context, List<ContactsBean> list) {
        this(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter works before any data is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.confidant_addphonecontact_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvOper = (TextView) convertView.findViewById(R.id.tv_oper);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactsBean bean = (ContactsBean) getItem(position);
        holder.tvName.setText(bean.getName());
        holder.tv_phone.setText(bean.getPhone());
        // For example, a contact with state 0 or 3 falls to the else branch and shows "invite".
        if (bean.getState() == 2) {
            holder.tvOper.setText(R.string.add);
            holder.tvOper.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (bean.getState() == 1) {
            holder.tvOper.setText(R.string.added);
            holder.tvOper.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            holder.tvOper.setText(R.string.invite);
            holder.tvOper.setTextColor(mContext.getResources().getColor(R.color.btn_invite));
        }
        return convertView;
    }

    /**
     * Replaces the list reference and redraws at once.
     */
    public void setData(List<ContactsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes to it show after the next refresh.
     */
    public List<ContactsBean> getData() {
        return list;
    }

    private final class ViewHolder {
        TextView tvName;
        TextView tvOper;
        TextView tv_phone;
    }

}
