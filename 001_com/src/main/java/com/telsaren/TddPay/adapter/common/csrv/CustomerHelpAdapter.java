package com.telsaren.TddPay.adapter.common.csrv;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCustomerProblem;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;
import com.telsaren.TddPay.mobile.bean.xml.response.CustomerHelpBean;
import com.telsaren.TddPay.router.IntentBuilder;

/**
 * Description : 客户服务帮助
 */

public class CustomerHelpAdapter extends BaseRecyclerAdapter<CustomerHelpBean.TypeBean,CustomerHelpAdapter.ViewHolder>{

    /**
     * One request object is reused for every question tap. Its four fields are overwritten before
     * each navigate call, so the listener receives the same instance every time.
     */
    private ReqCustomerProblem reqCustomerProblem;

    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    public CustomerHelpAdapter(Context context) {
        super(context);
    }

    public void addHeaderView(View hearder) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hearder.setLayoutParams(params);
        this.VIEW_HEADER = hearder;
        notifyItemInserted(0);
    }

    /**
     * The view is stretched to full width and wraps its height. Only one footer is held, so a
     * later call replaces the earlier one.
     */
    public void addFooterView(View footerView) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        this.VIEW_FOOTER = footerView;
        // VIEW_FOOTER is already set here, so the count includes it and the last index is the
        // footer's slot. With 3 types the count is 4 and position 3 is reported as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // A null data set counts as zero rows. A header adds one row before the data and a footer
        // one after it.
        int size = dataSet == null ? 0 : dataSet.size();

        if (VIEW_HEADER != null){
            size = size + 1;
        }
        if (VIEW_FOOTER != null){
            size = size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        int type = TYPE_NORMAL;

        if (VIEW_HEADER != null && position == 0){
            return TYPE_HEADER;
        }
        if (VIEW_FOOTER != null){
            // The footer only ever sits at the last position. Other positions map onto dataSet,
            // shifted by one when a header is present.
            if (position == getItemCount() - 1){
                type = TYPE_FOOTER;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            return new ViewHolder(VIEW_HEADER);
        }
        if (viewType == TYPE_FOOTER){
            // Every footer holder wraps the same stored view instance. The ViewHolder constructor
            // skips its child lookups for that view.
            return new ViewHolder(VIEW_FOOTER);
        }
        return new ViewHolder(inflateRoot(parent, R.layout.item_customer_help_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // The header and footer have no data to bind.
        if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER)
        {
            return;
        }

        ViewHolder h = (ViewHolder) holder;
        // Data rows sit between the header and the footer, so the position less the header is a
        // valid dataSet index here.
        final CustomerHelpBean.TypeBean model = dataSet.get(VIEW_HEADER != null ? position - 1 : position);
        h.tv_customer_help_description.setText(model.typeName);
        ImageUtil.getInstance().setImage(context,model.iconUrl,h.iv_customer_help_logo);

        // Holders are recycled, so the nested question list is refilled from this row's model on
        // every bind.
        h.adapter.set(model.questionListList);

        // A fresh listener is attached on each bind so that it captures this row's model, not one
        // from an earlier bind.
        h.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                CsrvQuestionListBean bean = (CsrvQuestionListBean) data;

                if (reqCustomerProblem == null){
                    reqCustomerProblem = new ReqCustomerProblem();
                }
                reqCustomerProblem.typeId = model.typeId;
                reqCustomerProblem.typename = model.typeName;
                reqCustomerProblem.qaId = bean.qaId;
                reqCustomerProblem.question = bean.question;

                // setListener must be called before any question is tapped, because this call has
                // no null check. The listener runs before the detail page is started.
                listener.navigate(reqCustomerProblem);

                // Opens WebActivity by class name under the flavor's scheme. The page title
                // and the question's url travel as extras.
                Intent intent = IntentBuilder.setIntent(null,
                        FlavorSettings.getScheme(),
                        "com.telsaren.TddPay.activity.WebActivity",
                        null);
                intent.putExtra("problem_type","问题详情");
                intent.putExtra("url", bean.url);
                context.startActivity(intent);

            }
        });
        // Tapping the type name reports the whole type bean through the base item click.
        setOnItemClick(h.tv_customer_help_description,model,position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_customer_help_logo;
        private TextView tv_customer_help_description;
        private RecyclerView rv_customer_help_problem;
        private CustomerProblemAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);

            // The header and footer holders keep all fields null and create no nested adapter.
            if (itemView != VIEW_FOOTER && itemView != VIEW_HEADER){
                iv_customer_help_logo = (ImageView) itemView.findViewById(R.id.iv_customer_help_logo);
                tv_customer_help_description = (TextView) itemView.findViewById(R.id.tv_customer_help_description);
                rv_customer_help_problem = (RecyclerView) itemView.findViewById(R.id.rv_customer_help_problem);

                rv_customer_help_problem.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                adapter = new CustomerProblemAdapter(context);
                rv_customer_help_problem.setAdapter(adapter);
            }

        }
    }

    private OnNavigateListener listener;

    public interface OnNavigateListener{
        void navigate(ReqCustomerProblem model);
    }

    public OnNavigateListener getListener() {
        return listener;
    }

    public void setListener(OnNavigateListener listener) {
        this.listener = listener;
    }
}
