/*
 * Binds a list of PayMentWay records to checkbox rows inside NewPayActivity1, picking each row's
 * label and logo from its payState and consumName. Each row's checked state comes from a
 * position-keyed map that the caller passes in through setDataMap. That map is kept by reference,
 * not copied, so changes the caller makes to it show up at the next redraw. A checkbox click does
 * not touch the map here: it only hands the row index back to the activity through getMapValue.
 * setData must be called before any rows can show.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pay.NewPayActivity1;
import com.telsaren.TddPay.bean.PayMentWay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMentWayAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<PayMentWay> list;
    /**
     * Shared by all getView calls and reset at the start of each one, so it only ever holds the
     * holder of the row being bound.
     */
    ViewHolder holder = null;
    /**
     * Keys are row positions. A row is checked when its position has any non-null value, whatever
     * that value is.
     */
    private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    private LayoutInflater inflater;

    private NewPayActivity1 activity;

    /**
     * Index order matters because getView picks logos by index: 0 for payState 1017, 1 for the
     * fixed union label, 2 for payState 1012 and 3 for payState 1011.
     */
    int[] img = {R.drawable.shortcut_pay, R.drawable.union_pay, R.drawable.imprinter_pay, R.drawable.balance_pay};

    public PayMentWayAdapter1(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The context must be a NewPayActivity1, or construction throws a ClassCastException;
        // checkbox clicks call back into this activity.
        activity = (NewPayActivity1) mContext;

    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(final int position) {
        return list.get(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {

        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.paymentway1, null);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_consumName = (TextView) convertView.findViewById(R.id.tv_consumName);
            holder.tv_consumDes = (TextView) convertView.findViewById(R.id.tv_consumDes);
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These are separate ifs, not else-if, so the last match wins. A row that matches none of
        // them shows its own consumName and no logo.
        holder.tv_consumName.setText(list.get(position).getConsumName());
        // Clears any logo a recycled row may still carry, before the matches below set a new one.
        holder.iv_logo.setBackgroundResource(0);
        if ("1012".equals(list.get(position).getPayState())) {
            holder.tv_consumName.setText("刷卡支付");
            holder.iv_logo.setBackgroundResource(img[2]);

        }
        if ("1017".equals(list.get(position).getPayState())) {
            holder.tv_consumName.setText("快捷支付");
            holder.iv_logo.setBackgroundResource(img[0]);
        }

        // This test matches on the name rather than on a payState code, and it calls equals on
        // getConsumName, so that value must not be null here.
        if (list.get(position).getConsumName().equals("银联支付")) {
            holder.tv_consumName.setText("银联支付");
            holder.iv_logo.setBackgroundResource(img[1]);
        }

        if ("1011".equals(list.get(position).getPayState())) {
            holder.tv_consumName.setText("余额支付");
            holder.iv_logo.setBackgroundResource(img[3]);

        }


        holder.tv_consumDes.setText(list.get(position).getConsumDes());

        // Both branches end unchecked exactly when the position has no entry, so a recycled row
        // never keeps the checkbox state of its previous position.
        if (map.get(position) == null) {
            holder.cb_check.setChecked(false);
        } else {

            holder.cb_check.setChecked(map.get(position) != null ? true : false);

        }

        // The listener is replaced on every bind, so it reports the position this row shows now,
        // not the one it was first inflated for.
        final int index = position;
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.getMapValue(index);

            }
        });


        return convertView;
    }

    public void setData(List<PayMentWay> list) {
        this.list = list;

    }

    public void setDataMap(Map<Integer, Integer> map) {

        // The argument must be a HashMap, or this cast throws a ClassCastException.
        this.map = (HashMap<Integer, Integer>) map;

    }

    private final class ViewHolder {
        ImageView iv_logo;
        TextView tv_consumName;
        TextView tv_consumDes;
        CheckBox cb_check;
    }


}
