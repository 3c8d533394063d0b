/*
 * Supplies the login screen's list of previously used accounts. setData keeps only history entries
 * with a non-empty user name. getView shows either the user name or the bound phone for each entry
 * and wires a delete icon that calls back into the owning LoginActivity.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.HistoryUser;

import java.util.ArrayList;
import java.util.List;

/**
 *登录界面的ListView适配器
 */
@Deprecated
public class NewLoginAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<HistoryUser> historyUser;
    /**
     * The constructor casts the given context to LoginActivity, so creating the adapter from any
     * other context throws ClassCastException.
     */
    private LoginActivity activity;

    public NewLoginAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        activity = (LoginActivity) context;
        if (historyUser == null){
            historyUser = new ArrayList<HistoryUser>();
        }else {
            historyUser.clear();
        }
    }

    /**
     * 填充Adapter
     * @param historys
     */
    public void setData(List<HistoryUser> historys) {
        // Entries with an empty user name are dropped. setData does not call notifyDataSetChanged,
        // so the list view shows the new data only once something else refreshes it.
        historyUser.clear();
        for (HistoryUser historyUser : historys){
            String userName = historyUser.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                this.historyUser.add(historyUser);
            }
        }
    }

    @Override
    public int getCount() {
        // getCount and getItem guard against a null or empty list, returning 0 or null
        // respectively.
        if (historyUser != null && historyUser.size() > 0){
            return historyUser.size() ;
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (historyUser != null && historyUser.size() > 0){
            return historyUser.get(position);
        }else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.user_name_list_item,
                    null);
            viewHolder.mText = (TextView) convertView
                    .findViewById(R.id.history_user_name);
            viewHolder.mDeleteUserImg = (ImageView) convertView
                    .findViewById(R.id.delete_user_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (historyUser != null && historyUser.size() > position){
            // The value 1001 shows the stored user name; any other value, including null, shows
            // the bound phone number.
            if ("1001".equals(historyUser.get(position).getbIsUserNameLogin())) {
                // 用户名登录  
                  viewHolder.mText.setText(historyUser.get(position).getUserName());
            } else {
                // 手机号登录
                viewHolder.mText.setText(historyUser.get(position).getStrBindPhone());
            }
        }
        // The listener is reattached on every bind so that a recycled row deletes the entry at its
        // current position, not the one it was first inflated for.
        viewHolder.mDeleteUserImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 删除该用户信息
                if (historyUser != null ){
                    // The activity receives the user name, not the position, so it identifies the
                    // account by name.
                    activity.deleteUser(historyUser.get(position).getUserName());
                }
               
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mText;
        ImageView mDeleteUserImg;
    }
}
