/*
 * Lists ProblemType kinds and keeps their chosen state in the public map, keyed by type id.
 * setData replaces the list and resets every id in it to false, which drops any earlier choices.
 * The caller flips entries in map and redraws to show them, and getView reads the map on each bind
 * to pick the red or grey mark.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.customerservice.ProblemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of problem a user can report; map holds, by type id, whether a kind is chosen (its
 * mark is red then, grey otherwise).
 */
public class ProblemTypeAdapter extends BaseAdapter {

    /**
     * Public so callers can set choices directly; items that share a type id share one entry and
     * are chosen together.
     */
    public Map<String, Boolean> map = new HashMap<String, Boolean>();
    private final Context context;
    private List<ProblemType> list = new ArrayList<ProblemType>();

    public ProblemTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProblemType> list) {
        // Null becomes an empty list, so getCount never fails.
        this.list = list == null ? new ArrayList<ProblemType>() : list;
        map.clear();
        for (ProblemType type : this.list) {
            map.put(type.getTypeId(), false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_problem_type, parent, false);
        ProblemType type = list.get(position);
        ((TextView) view.findViewById(R.id.tv_type_id)).setText(type.getTypeId());
        ((TextView) view.findViewById(R.id.tv_type)).setText(type.getTypeId());
        // An id missing from the map, as after the list is changed outside setData, counts as not
        // chosen instead of throwing on unboxing.
        Boolean selected = map.get(type.getTypeId());
        ((ImageView) view.findViewById(R.id.iv_isselect)).setImageResource(
                selected != null && selected ? R.drawable.address_red : R.drawable.address_gray);
        return view;
    }
}
