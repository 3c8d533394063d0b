/*
 * Lists search results from the inherited data list, showing each question with its first
 * occurrence of the search text coloured #DB2828 and the item's url in a second field. Row views
 * come from the inner holder, which inflates its layout once and is stored as the view's tag. On
 * each getView the holder is rebound with the row's bean and position. The position lets the
 * holder hide the divider under the last row.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.customerservice.CommonProblemBean;

/**
 * @Title: SearchQuestionAdapter.java
 * @Package com.telsaren.TddPay.adapter.customerservice;
 * @Description: 搜索结果页面Adapter
 */
public class SearchQuestionAdapter extends SuperBaseAdapter<CommonProblemBean>{

    public SearchQuestionAdapter() {
    }

    public SearchQuestionAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder keeps the position of the item it is currently bound to.
            holder = new ViewHolder(mContext,position);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view's holder still carries the position of its previous row, so the position
        // is overwritten on every bind. refreshUI compares it with the list size to decide whether
        // to show the divider.
        holder.postion = position;
        holder.setData(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder extends BaseHolder<CommonProblemBean> {

        @Override
        protected View initView() {
            View view = View.inflate(mContext,R.layout.item_seach_question,null);
             tvProblem = (TextView) view.findViewById(R.id.tv_problem);
             tvId = (TextView) view.findViewById(R.id.tv_id);
             v_line = view.findViewById(R.id.v_line);
            return view;
        }
        
        TextView tvId;
        TextView tvProblem;
        View  v_line;

        public ViewHolder(Context ctx) {
            super(ctx);
        }
        private int postion;
       public ViewHolder(Context ctx,int postion) {
            super(ctx);
           this.postion =postion;
        }
        @Override
        protected void refreshUI(CommonProblemBean data) {
            String str= data.getQuestion();
           // Only the first match is coloured. For the question "card fee card" and search text
           // "card", characters 0 to 4 get the span and the later "card" stays plain. An empty
           // search text matches at 0 with an empty span.
           if(str.contains(content))
           {
               int bstart = str.indexOf(content);
               int bend = bstart + content.length();
               SpannableStringBuilder style = new SpannableStringBuilder(str);
               style.setSpan(new ForegroundColorSpan(Color.parseColor("#DB2828")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               tvProblem.setText(style);
           }
           else
           {
               tvProblem.setText(str);
           }
            tvId.setText(data.getUrl());
            // The divider is hidden only for the final row, so no line shows under the end of the
            // list.
            if(postion==mDatas.size()-1){
                Log.d("1",""+postion);
                v_line.setVisibility(View.GONE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }
        }

    }
}
