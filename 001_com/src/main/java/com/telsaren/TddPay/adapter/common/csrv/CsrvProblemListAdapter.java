/*
 * Lists customer-service questions from `CsrvProblemListBean` records, one text row each,
 * reporting taps on each row's layout with the record and position via
 * `BaseRecyclerAdapter.setOnItemClick`.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvProblemListBean;

public class CsrvProblemListAdapter extends BaseRecyclerAdapter<CsrvProblemListBean, CsrvProblemListAdapter.ViewHolder> {

    public CsrvProblemListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_csrv_problem_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CsrvProblemListBean model = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_csrv_problem_list_description.setText(model.question);
        // The click goes on the `RelativeLayout` inside the row rather than `itemView`, so only
        // that area responds.
        setOnItemClick(vh.rl_csrv_problem_list_view, model, position);
    }

    /**
     * Static and public, with public fields, unlike the inner holders of the other adapters.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_csrv_problem_list_description;
        public RelativeLayout rl_csrv_problem_list_view;

        public ViewHolder(View rootView) {
            super(rootView);
            tv_csrv_problem_list_description = (TextView) rootView
                    .findViewById(R.id.tv_csrv_problem_list_description);
            // `itemView` is the `rootView` passed to `super`, so this lookup searches the same
            // view as the one above.
            rl_csrv_problem_list_view = (RelativeLayout) itemView.findViewById(R.id.rl_csrv_problem_list_view);

        }

    }
}
