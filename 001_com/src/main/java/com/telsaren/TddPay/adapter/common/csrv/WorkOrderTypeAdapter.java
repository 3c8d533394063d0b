/*
 * Shows work order types as rows of a label and a toggle, with at most one row switched on. The
 * selected index lives in mSelectedPos. setSelectedPos stores it and redraws every row, and each
 * bind compares its own position with it to set that row's toggle.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.WorkOrderTypeBean;
import com.telsaren.TddPay.view.IOSStyleToggle;

public class WorkOrderTypeAdapter extends BaseRecyclerAdapter<WorkOrderTypeBean, WorkOrderTypeAdapter.ViewHolder> {

    /**
     * Index of the switched-on row. -1 matches no position, so no toggle is on until
     * setSelectedPos is called.
     */
    private int mSelectedPos = -1;


    public WorkOrderTypeAdapter(Context context) {
        super(context);
    }

    public void setSelectedPos(int selectedPos) {
        this.mSelectedPos = selectedPos;
        // A full rebind is needed because the previously selected row, wherever it is, must be
        // switched off too.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_work_order_type));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WorkOrderTypeBean model = dataSet.get(position);
        final ViewHolder vh = (ViewHolder) holder;
        vh.tv_work_order_type_content.setText(model.workOrderTypeName);

        setOnItemClick(vh.ist_work_order_type_select, model, position);

        // Both branches set the toggle explicitly because recycled holders keep the state of the
        // row they last showed. With mSelectedPos at 2, only row 2 is on.
        if (position == mSelectedPos) {
            vh.ist_work_order_type_select.setOn(true);
        } else {
            vh.ist_work_order_type_select.setOn(false);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_work_order_type_content;
        IOSStyleToggle ist_work_order_type_select;
        LinearLayout ll_work_order_type_view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ist_work_order_type_select = (IOSStyleToggle) itemView.findViewById(R.id.ist_work_order_type_select);
            this.tv_work_order_type_content = (TextView) itemView.findViewById(R.id.tv_work_order_type_content);
            this.ll_work_order_type_view = (LinearLayout) itemView.findViewById(R.id.ll_work_order_type_view);
        }
    }
}
