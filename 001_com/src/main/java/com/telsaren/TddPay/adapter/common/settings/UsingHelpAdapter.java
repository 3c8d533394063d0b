/*
 * Lists help questions, one text row per CsrvQuestionListBean, showing the bean's question field.
 * Each row is registered for clicks with its bean and position, so a listener set on this adapter
 * gets the clicked question. HelpFunctionAdapter uses it as the nested list inside each category
 * row.
 */
package com.telsaren.TddPay.adapter.common.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;

public class UsingHelpAdapter extends BaseRecyclerAdapter<CsrvQuestionListBean, UsingHelpAdapter.ViewHolder> {


    public UsingHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent, R.layout.item_using_help));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CsrvQuestionListBean usingHelpBean = dataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_using_help_content.setText(usingHelpBean.question);
        // Passing the bean here is what lets HelpFunctionAdapter's listener cast the clicked data
        // back to CsrvQuestionListBean and read its url.
        setOnItemClick(viewHolder.itemView, usingHelpBean, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_using_help_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_using_help_content = (TextView) itemView.findViewById(R.id.tv_using_help_content);
        }
    }
}
