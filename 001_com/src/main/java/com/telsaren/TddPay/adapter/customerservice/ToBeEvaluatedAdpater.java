/*
 * Shows a list of feedback work orders, each row with decoded content, a time trimmed at its first
 * '.', a shortened type name and a fixed "已回复" state, and opens ArtificialServiceActivity when a
 * row is tapped. The owning ToBeEvaluatedListActivity supplies the list through setfeedbacks, and
 * both getView and the click handler read it by position. Every bean must carry content, work
 * order time and type name, because these are read without null or empty checks. The copy handed
 * on is always marked as evaluable.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.setting.ArtificialServiceActivity;
import com.telsaren.TddPay.activity.total.setting.ToBeEvaluatedListActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * @Title: ToBeEvaluatedAdpater.java
 * @Package com.telsaren.TddPay.adapter.customerservice;
 * @Description: 待评价反馈数据展示 Adapter
 */
public class ToBeEvaluatedAdpater extends BaseAdapter {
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
    ToBeEvaluatedListActivity activity;
    private FeedBack feedBack;

    public ToBeEvaluatedAdpater(Context mcontext) {
        this.contex = mcontext;
        // The context is cast to ToBeEvaluatedListActivity, so the adapter can only be built from
        // that activity; any other context throws ClassCastException here.
        activity = (ToBeEvaluatedListActivity) contex;
        inflater = LayoutInflater.from(contex);
    }

    @Override
    public int getCount() {
        // Reports zero rows until setfeedbacks supplies a list.
        return feedBacks==null?0:feedBacks.size();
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
            convertView = inflater.inflate(R.layout.item_tobeevaluate, null);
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
        try {
            // The '*', '-' and '.' in the stored content stand for Base64's '+', '/' and '=', and
            // are swapped back before decoding.
            strcontent = JudgmentLegal.decodeBase64(feedBacks.get(i).getWorkOrderContent().replace("*", "+").replace("-", "/").replace(".", "="));
            viewHolder.tv_problem_content.setText(strcontent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Drops everything from the first '.' on, so "10:20:30.0" shows as "10:20:30". A time with
        // no '.' is shown whole.
        if(-1 != feedBacks.get(i).getWorkOrderTime().indexOf(".")) {
            viewHolder.tv_time.setText(feedBacks.get(i).getWorkOrderTime().substring(0, feedBacks.get(i).getWorkOrderTime().indexOf(".")));
        } else {
            viewHolder.tv_time.setText(feedBacks.get(i).getWorkOrderTime());
        }
        // Names over 15 characters show their first 10 characters plus "...". An 18-character name
        // becomes 10 characters and the ellipsis; a name of 15 or fewer shows whole.
        if(feedBacks.get(i).getWorkOrderTypeName().length()>15){
            viewHolder.tv_problem_type.setText(feedBacks.get(i).getWorkOrderTypeName().substring(0,10)+"...");
        }else{
            viewHolder.tv_problem_type.setText(feedBacks.get(i).getWorkOrderTypeName());
        }
        // The state label is the same for every row, whatever the bean's state code.
        viewHolder.tv_problem_state.setText("已回复");
        viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new FeedBack is built on each tap, copying the id, creation time, read, state
                // and reply fields. Unlike in the problem list, the evaluate flag is set to true
                // no matter what the state is.
                feedBack = new FeedBack();
                feedBack.setWorkOrderId(feedBacks.get(i).getWorkOrderId());
                feedBack.setCreateTime(feedBacks.get(i).getCreateTime());
                feedBack.setReadState(feedBacks.get(i).getReadState());
                feedBack.setWorkOrderStaste(feedBacks.get(i).getWorkOrderStaste());
                feedBack.setReplyState(feedBacks.get(i).getReplyState());
                feedBack.setIsBeEvaluate(true);
                activity.startToNextActivity(ArtificialServiceActivity.class,new DataPacket[]{feedBack});
            }
        });
        return convertView;
    }

    /**
     * Holds the given list by reference and does not refresh the view, so the caller must call
     * notifyDataSetChanged afterwards. Changes made to that list later show on the next bind.
     */
    public void setfeedbacks(List<FeedBack> feedbacks) {
        this.feedBacks = feedbacks;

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
