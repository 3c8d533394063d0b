/*
 * Shows a list of feedback work orders, one row each with decoded content, creation time, a
 * shortened type name and a state label, and opens ArtificialServiceActivity when a row is tapped.
 * The owning ProblemListActivity passes the data in through setfeedbacks. getView reads that list
 * by position on every bind, and again inside each row's click handler. The click builds a fresh
 * FeedBack holding only the order id, creation time, state and an evaluate flag, and hands it to
 * the activity's startToNextActivity.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.setting.ArtificialServiceActivity;
import com.telsaren.TddPay.activity.total.setting.ProblemListActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.UIUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * @Title: ProblemListAdpater.java
 * @Package com.telsaren.TddPay.adapter.customerservice;
 * @Description: 评价/已完成反馈数据展示 Adapter
 */
public class ProblemListAdpater extends BaseAdapter {
    /**
     * 上下文环境
     */
    private Context contex;
    /**
     * 用于创建布局
     */
    private LayoutInflater inflater;
    /**
     * 动态存储问题数组的集合
     */
    List<FeedBack> feedBacks;
    ProblemListActivity problemListActivity;
    private String tag;
    private FeedBack feedBack;

    public ProblemListAdpater(Context mcontext) {
        this.contex = mcontext;
        // The context is cast to ProblemListActivity, so the adapter can only be built from that
        // activity; any other context throws ClassCastException here.
        problemListActivity = (ProblemListActivity) contex;
        inflater = LayoutInflater.from(contex);
    }

    @Override
    public int getCount() {
        // Reports zero rows until setfeedbacks supplies a list, so the list view can be attached
        // before any data arrives.
        return feedBacks == null ? 0 : feedBacks.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_problem, null);
            viewHolder.tv_problem_type = (TextView) convertView.findViewById(R.id.tv_problem_type);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_problem_state = (TextView) convertView.findViewById(R.id.tv_problem_state);
            viewHolder.tv_problem_content = (TextView) convertView.findViewById(R.id.tv_problem_content);
            viewHolder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String strcontent = "";
        // A recycled row still holds the text of the item it showed before. Blanking all four
        // fields first means a field left empty for this item shows nothing instead of stale text.
        viewHolder.tv_problem_content.setText("");
        viewHolder.tv_time.setText("");
        viewHolder.tv_problem_type.setText("");
        viewHolder.tv_problem_state.setText("");
        try {
            if (!TextUtils.isEmpty(feedBacks.get(i).getWorkOrderContent())) {
                // The stored content uses '*', '-' and '.' in place of Base64's '+', '/' and '='.
                // They are swapped back before decoding, so "ab*c-d." becomes "ab+c/d=".
                strcontent = JudgmentLegal.decodeBase64(feedBacks.get(i).getWorkOrderContent().replace("*", "+").replace("-", "/").replace(".", "="));
                viewHolder.tv_problem_content.setText(strcontent);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(feedBacks.get(i).getCreateTime())) {
            viewHolder.tv_time.setText(feedBacks.get(i).getCreateTime());
        }
        if (!TextUtils.isEmpty(feedBacks.get(i).getWorkOrderTypeName())) {
            // Names over 15 characters are cut to their first 10 plus "...". A 20-character name
            // shows 10 characters and the ellipsis; a name of 15 or fewer shows whole.
            if (feedBacks.get(i).getWorkOrderTypeName().length() > 15) {
                viewHolder.tv_problem_type.setText(feedBacks.get(i).getWorkOrderTypeName().substring(0, 10) + "...");
            } else {
                viewHolder.tv_problem_type.setText(feedBacks.get(i).getWorkOrderTypeName());
            }
        }

        if (!TextUtils.isEmpty(feedBacks.get(i).getWorkOrderStaste())) {
            String state = feedBacks.get(i).getWorkOrderStaste();
            // Codes 1001 and 1002 share the stay_back label, 1003 shows evalutioning, and 1004 and
            // 1005 share finashed. Any other code leaves the state field blank.
            if ("1001".equals(state)) {
                viewHolder.tv_problem_state.setText(UIUtils.getString(R.string.stay_back));
            } else if ("1002".equals(state)) {
                viewHolder.tv_problem_state.setText(UIUtils.getString(R.string.stay_back));
            } else if ("1003".equals(state)) {
                viewHolder.tv_problem_state.setText(UIUtils.getString(R.string.evalutioning));
            } else if ("1004".equals(state)) {
                viewHolder.tv_problem_state.setText(UIUtils.getString(R.string.finashed));
            } else if ("1005".equals(state)) {
                viewHolder.tv_problem_state.setText(UIUtils.getString(R.string.finashed));
            }
        }
        viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list may have been replaced by a shorter one through setfeedbacks after this
                // row was bound, so the captured position is checked before use.
                if (i<feedBacks.size()){
                    feedBack = new FeedBack();
                    feedBack.setWorkOrderId(feedBacks.get(i).getWorkOrderId());
                    feedBack.setCreateTime(feedBacks.get(i).getCreateTime());
                    feedBack.setWorkOrderStaste(feedBacks.get(i).getWorkOrderStaste());
                    // State 1001 marks the copy as not evaluable, and any other non-empty state
                    // marks it evaluable. An empty state leaves the flag at FeedBack's own
                    // default.
                    if (!TextUtils.isEmpty(feedBacks.get(i).getWorkOrderStaste())) {
                        if ("1001".equals(feedBacks.get(i).getWorkOrderStaste())) {
                            feedBack.setIsBeEvaluate(false);
                        } else {
                            feedBack.setIsBeEvaluate(true);
                        }
                    }
                    problemListActivity.startToNextActivity(ArtificialServiceActivity.class, new DataPacket[]{feedBack});
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the given list by reference and does not refresh the view, so the caller must call
     * notifyDataSetChanged for new rows to appear. The select value is kept in tag.
     */
    public void setfeedbacks(List<FeedBack> feedbacks, String select) {
        this.feedBacks = feedbacks;
        this.tag = select;

    }

    /**
     * 容器存储布局的类
     */
    private final class ViewHolder {
        TextView tv_problem_type;
        TextView tv_time;
        TextView tv_problem_content, tv_problem_state;
        LinearLayout ll_layout;
    }

}
