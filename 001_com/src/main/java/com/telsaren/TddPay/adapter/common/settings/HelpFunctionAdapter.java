/*
 * Renders help categories as rows, each showing a category name over its own vertical list of
 * questions. Binding a row loads that category's question list into the row's nested
 * UsingHelpAdapter. Tapping a question opens the web activity with that question's url. Each view
 * holder creates its nested list, divider and adapter once, and every later bind only swaps the
 * data and the click listener.
 */
package com.telsaren.TddPay.adapter.common.settings;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.view.RecycleViewDivider;
import com.telsaren.TddPay.mobile.bean.xml.response.ContentsColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;
import com.telsaren.TddPay.router.IntentBuilder;

public class HelpFunctionAdapter extends BaseRecyclerAdapter<ContentsColumn, HelpFunctionAdapter.ViewHolder> {


    public HelpFunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_help_function));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentsColumn helpFunctionTypeBean = dataSet.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_help_function_type.setText(helpFunctionTypeBean.typeName);
        // The nested adapter belongs to the recycled holder, so each bind replaces its contents
        // with the current category's questions rather than adding to them.
        viewHolder.adapter.set(helpFunctionTypeBean.questionList.columnList);
        // The listener is set again on every bind. The data it receives is cast to
        // CsrvQuestionListBean because UsingHelpAdapter registers each question row with its own
        // bean.
        viewHolder.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                CsrvQuestionListBean using = (CsrvQuestionListBean) data;
                // The target activity is given by class name together with the flavor's scheme.
                // The question's url then travels to it as the "url" extra.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
                intent.putExtra("url",using.url);
                context.startActivity(intent);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_help_function_type;
        private RecyclerView rv_help_function_type_list;
        private UsingHelpAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_help_function_type = (TextView) itemView.findViewById(R.id.tv_help_function_type);
            rv_help_function_type_list = (RecyclerView) itemView.findViewById(R.id.rv_help_function_type_list);
            // Questions stack vertically, not in reverse order, and are separated by a 2-wide
            // divider in the b8b8b8 colour.
            rv_help_function_type_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            rv_help_function_type_list.addItemDecoration(new RecycleViewDivider(context,LinearLayoutManager.HORIZONTAL,2,ApplicationContext.getColor(R.color.b8b8b8)));
            // There is one nested adapter per holder, built once here and refilled in
            // onBindViewHolder.
            adapter = new UsingHelpAdapter(context);
            rv_help_function_type_list.setAdapter(adapter);
        }
    }
}
