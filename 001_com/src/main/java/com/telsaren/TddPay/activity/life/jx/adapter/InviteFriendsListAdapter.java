/*
 * Binds a list of friend records to rows showing an avatar, a display name, a signature and an
 * invite button. The host passes the list and a parallel Boolean array through setDate, then
 * registers the listener, and getView reads both on every bind. A false flag gives an enabled
 * green invite button and a true flag gives a disabled one marked as invited. A click only reports
 * the row position to the listener, so updating the flags and refreshing the list are left to the
 * host.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.inviteFriendsAceptOrRefuseListener;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

public class InviteFriendsListAdapter extends BaseAdapter {
    private Context context;  // 运行上下文
    private List<PersonalDataModel> listItems;
    private LayoutInflater listContainer;// 视图容器
    /**
     * isChecked is indexed by the same positions as listItems, and getView reads
     * isChecked[position] for each bound row, so it needs at least as many entries as the list.
     */
    private Boolean isAllSelected, isChecked[];
    private inviteFriendsAceptOrRefuseListener inviteFriendsListener;

    class ViewHolder {
        ImageView iv_img;
        TextView tv_name, tv_jijingname_value;
        Button invite_btn;
    }


    public InviteFriendsListAdapter(Context context) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
    }

    /**
     * Stores references to the list and the flag array, not copies, so later changes the host
     * makes to either show up the next time rows are bound; it does not refresh the view itself.
     */
    public void setDate(List<PersonalDataModel> sourcelist, Boolean[] isChecked) {
        this.listItems = sourcelist;
        this.isAllSelected = isAllSelected;
        this.isChecked = isChecked;
    }

    /**
     * Every row's invite button calls this listener, so it must be set before the first click.
     */
    public void setInviteFriendsAceptOrRefuseListener(inviteFriendsAceptOrRefuseListener inviteFriendsListener) {
        this.inviteFriendsListener = inviteFriendsListener;
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as empty, so no rows are shown.
        return (listItems != null) ? listItems.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return (listItems != null) ? listItems.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Reuses convertView when the list recycles a row and otherwise inflates a new one. Binding
     * happens only when the position falls inside the current list; otherwise the row is returned
     * with whatever it held before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        final int selectedPosition = position;
        ViewHolder listItemView = null;
        if (convertView == null) {
            listItemView = new ViewHolder();
            convertView = listContainer.inflate(R.layout.invite_friends_list_item, null);
            listItemView.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);//头像
            listItemView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//名字
            listItemView.tv_jijingname_value = (TextView) convertView.findViewById(R.id.tv_jijingname_value);//个性签名
            listItemView.invite_btn = (Button) convertView.findViewById(R.id.invite_btn);//邀请
            // Caching the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }
        //备注为空或为"无"时显示昵称，昵称也为空时显示格式化的用户名
        if (listItems != null && listItems.size() > 0 && listItems.size() > position) {
            ImageLoader.getInstance().displayImage(listItems.get(position).getHeadUrl(), listItemView.iv_img);//设置头像
            // A remark counts only when JudgmentLegal.isNull rejects it and it is not the literal
            // "无"; for example, a remark of "无" with a non-empty nickname shows the nickname.
            if (!JudgmentLegal.isNull(listItems.get(position).getFriendRemark()) && !listItems.get(position).getFriendRemark().equals("无")) {
                listItemView.tv_name.setText(listItems.get(position).getFriendRemark());// 设置备注
            } else {
                if (listItems.get(position).getMemberName() != null && !listItems.get(position).getMemberName().equals("")) {
                    listItemView.tv_name.setText(listItems.get(position).getMemberName());//昵称
                } else {
                    listItemView.tv_name.setText(JudgmentLegal.formatName(context, listItems.get(position).getUserFirend()));//用户名
                }
            }
            listItemView.tv_jijingname_value.setText(listItems.get(position).getSignStr());//个性签名

            // Both branches set the text, color, background and enabled state, so a recycled row
            // never keeps the look of the other state.
            if (!isChecked[position]) {
                listItemView.invite_btn.setText("邀请");
                listItemView.invite_btn.setTextColor(context.getResources().getColor(R.color.white));
                listItemView.invite_btn.setBackgroundResource(R.drawable.btn_new_invite_green);
                listItemView.invite_btn.setEnabled(true);
            } else {
                listItemView.invite_btn.setText("已邀请");
                listItemView.invite_btn.setTextColor(context.getResources().getColor(R.color.newmyacount_name));
                listItemView.invite_btn.setBackgroundResource(R.color.transparent);
                listItemView.invite_btn.setEnabled(false);
            }


            //邀请事件
            listItemView.invite_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedPosition is captured on each bind, so a recycled button reports the
                    // position it was last bound to.
                    inviteFriendsListener.getbtn(selectedPosition);
                }
            });
        }
        return convertView;
    }
}
