/*
 * Lists common questions, binding each CsrvQuestionListBean's question text to one row.
 * CustomerHelpAdapter gives each of its categories one instance, fills it with that category's
 * questions and listens for clicks. A click goes through the base class's item click on the text
 * view, carrying the question bean and its position.
 */
package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;

/**
 * Description : 常见问题
 */

public class CustomerProblemAdapter extends BaseRecyclerAdapter<CsrvQuestionListBean, CustomerProblemAdapter.ViewHolder> {


    public CustomerProblemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_customer_help));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // position indexes dataSet directly, as this adapter has no header or footer.
        final CsrvQuestionListBean model = dataSet.get(position);

        h.tv_customer_help_description.setText(model.question);

        setOnItemClick(h.tv_customer_help_description,model,position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_customer_help_description;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_customer_help_description = (TextView) itemView.findViewById(R.id.tv_customer_help_description);
        }
    }
}
