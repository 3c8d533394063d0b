/*
 * Binds a list of MessageListBean entries to rows of the item_message layout and reuses inflated
 * rows through a ViewHolder stored in each view's tag. What a row shows depends on the entry's
 * system message type. VALIDATION rows show an accept button, and CHESTS rows show either a count
 * badge or a go/expired button depending on the count. SYSTEM rows and rows with no type show an
 * unread-count badge. Both buttons pass the row position to the listener given to
 * setAceptOrRefuseListener, so that listener must be set before any button can be clicked.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.IsAddFrindAceptOrRefuseListener;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageAdapter extends BaseAdapter {

    LayoutInflater minflater;

    FinalBitmap fb;

    Context context;

    /**
     * The caller's list is kept by reference, so rows always reflect its current contents.
     */
    List<MessageListBean> lifeList;

    /**
     * Stays null until setAceptOrRefuseListener is called, and both button click handlers call it
     * directly.
     */
    IsAddFrindAceptOrRefuseListener aceptOrRefuseListener;

    public MessageAdapter(Context context, List<MessageListBean> lifeList) {
        minflater = LayoutInflater.from(context);
        this.context = context;
        this.lifeList = lifeList;
    }

    public void setAceptOrRefuseListener(
            IsAddFrindAceptOrRefuseListener aceptOrRefuseListener
    ) {
        this.aceptOrRefuseListener = aceptOrRefuseListener;

    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return lifeList != null ? lifeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lifeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an entry's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated only on the first use; a recycled view already carries its ViewHolder
        // in the tag.
        if (convertView == null) {
            convertView = minflater.inflate(
                    R.layout.item_message,
                    null
            );
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.signature_tv =
                    (EmoticonsTextView) convertView.findViewById(
                            R.id.signature_tv
                    );
            holder.time_tv = (TextView) convertView
                    .findViewById(R.id.time_tv);
            holder.num_tv = (TextView) convertView
                    .findViewById(R.id.num_tv);

            holder.bt_acept = (Button) convertView
                    .findViewById(R.id.bt_accept);
            holder.bt_go_chest = (Button) convertView
                    .findViewById(R.id.bt_go_chest);
            holder.touxiang_img = (ImageView) convertView
                    .findViewById(R.id.touxiang_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When this guard fails, the view is returned with whatever the recycled row last
        // displayed.
        if (lifeList != null && lifeList.get(position) != null && position < lifeList
                .size()) {

            // Title rule: CHESTS entries always get the fixed chest title whether or not a name is
            // present; other entries use the name, or the formatted send account when the name is
            // empty.
            if (TextUtils.isEmpty(lifeList.get(position).getName())) {

                if ("CHESTS".equals(lifeList.get(position).getSystemMsgType())) {
                    holder.name_tv.setText("宝箱消息");
                } else {
                    holder.name_tv.setText(
                            JudgmentLegal.formatName(
                                    context,
                                    lifeList
                                            .get(position).getSendAccount()
                            )
                    );
                }
            } else {
                if ("CHESTS".equals(lifeList.get(position).getSystemMsgType())) {
                    holder.name_tv.setText("宝箱消息");
                } else {
                    holder.name_tv.setText(lifeList.get(position).getName());
                }
            }
            // The signature is set from the bean here, but the CHESTS branches below overwrite it
            // with their own invitation text.
            holder.signature_tv.setText(
                    lifeList.get(position).getSignature()
            );

            holder.time_tv.setText(
                    lifeList.get(position).getMsgCreateTime()
            );
            // Without a header image, CHESTS gets the built-in chest icon and every other entry
            // gets its image cleared, so a recycled row does not keep a previous avatar.
            if (!TextUtils.isEmpty(lifeList.get(position).getHeaderImg())) {
                ImageUtil.getInstance().setImage(
                        context,
                        lifeList.get(position).getHeaderImg(), holder.touxiang_img
                );
            } else {
                if ("CHESTS".equals(lifeList.get(position).getSystemMsgType())) {
                    holder.touxiang_img.setImageResource(R.drawable.xitongbaoxtub);
                } else {
                    holder.touxiang_img.setImageDrawable(null);
                }
            }


            // Visibility of the badge and both buttons is chosen by message type; for a non-empty
            // type other than VALIDATION, CHESTS or SYSTEM, none of the three is changed.
            if (!TextUtils.isEmpty(lifeList.get(position).getSystemMsgType())) {
                // VALIDATION is a friend request, so only the accept button is shown.
                if (lifeList.get(position).getSystemMsgType().equals("VALIDATION")) {
                    holder.bt_acept.setVisibility(View.VISIBLE);
                    holder.bt_go_chest.setVisibility(View.GONE);
                    holder.num_tv.setVisibility(View.GONE);
                } else if ("CHESTS".equals(lifeList.get(position).getSystemMsgType())) {
                    holder.bt_acept.setVisibility(View.GONE);


                    // Example: a count of 3 shows the badge "3" and hides the go button; a count
                    // of 1 shows an enabled go button and names the inviter; a count of 0 shows a
                    // disabled expired button. A negative count matches none of these branches.
                    if (lifeList.get(position).getCount() > 1) {
                        holder.num_tv.setVisibility(View.VISIBLE);
                        holder.bt_go_chest.setVisibility(View.GONE);
                        holder.num_tv.setText(
                                String.valueOf(
                                        lifeList.get(position)
                                                .getCount()
                                )
                        );
                        holder.signature_tv.setText("你的好友邀你一起去摇宝箱");


                    } else if (lifeList.get(position).getCount() == 1) {
                        holder.num_tv.setVisibility(View.GONE);
                        holder.bt_go_chest.setVisibility(View.VISIBLE);
                        holder.bt_go_chest.setText("走起");

                        // Enabled state, background and text colour are set again because a
                        // recycled view may still hold the disabled, transparent look from the
                        // count-0 branch.
                        holder.bt_go_chest.setEnabled(true);
                        holder.bt_go_chest.setBackgroundResource(R.drawable.acept_refuse_bg);
                        holder.bt_go_chest.setTextColor(
                                context.getResources().getColor(R.color.white)
                        );

                        // The inviter falls back to the formatted send account when the name is
                        // null or empty, the same rule used for the title.
                        if (lifeList.get(position).getName() != null && !lifeList.get(position)
                                .getName().equals("")) {
                            holder.signature_tv.setText(
                                    lifeList.get(position).getName() + "邀请你一起开宝箱");
                        } else {
                            holder.signature_tv.setText(
                                    JudgmentLegal.formatName(
                                            context, lifeList.get(position).getSendAccount()
                                    ) + "邀请你一起开宝箱"
                            );
                        }

                    } else if (lifeList.get(position).getCount() == 0) {
                        holder.num_tv.setVisibility(View.GONE);
                        holder.bt_go_chest.setVisibility(View.VISIBLE);
                        holder.bt_go_chest.setText("已失效");
                        holder.bt_go_chest.setEnabled(false);
                        holder.bt_go_chest.setBackgroundResource(R.color.transparent);
                        holder.bt_go_chest.setTextColor(
                                context.getResources()
                                        .getColor(R.color.newmyacount_name)
                        );

                        holder.signature_tv.setText("你的好友邀你一起去摇宝箱");

                    }

                } else if (lifeList.get(position).getSystemMsgType().equals("SYSTEM")) {
                    // SYSTEM rows show the badge only for a non-zero count and never show either
                    // button.
                    if (lifeList.get(position).getCount() != 0) {
                        holder.num_tv.setVisibility(View.VISIBLE);
                        holder.num_tv.setText(
                                String.valueOf(
                                        lifeList.get(position)
                                                .getCount()
                                )
                        );
                    } else {
                        holder.num_tv.setVisibility(View.GONE);
                    }
                    holder.bt_acept.setVisibility(View.GONE);
                    holder.bt_go_chest.setVisibility(View.GONE);
                }
            } else {

                // Rows without a system type are treated like ordinary conversations: the badge
                // shows a non-zero count and both buttons are hidden.
                if (lifeList.get(position).getCount() != 0) {
                    holder.num_tv.setVisibility(View.VISIBLE);
                    holder.num_tv.setText(
                            String.valueOf(
                                    lifeList.get(position)
                                            .getCount()
                            )
                    );
                } else {
                    holder.num_tv.setVisibility(View.GONE);
                }
                holder.bt_acept.setVisibility(View.GONE);
                holder.bt_go_chest.setVisibility(View.GONE);
            }

            // The listeners are installed again on every bind and capture this final copy, so a
            // recycled button reports the row it currently shows.
            final int itemNum = position;

            holder.bt_acept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the position is passed on; the listener has to look up the entry in its
                    // own copy of the list.
                    aceptOrRefuseListener.acept(itemNum); // 接受添加好友请求。
                }
            });
            holder.bt_go_chest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    aceptOrRefuseListener.clickgo(itemNum);

                }
            });
        }
        return convertView;
    }

    public final class ViewHolder {
        TextView name_tv; // 姓名
        TextView time_tv; // 邀请时间
        EmoticonsTextView signature_tv; // 邀请内容
        ImageView touxiang_img; // 邀请人头像（可选）
        TextView num_tv; // 未读消息数量
        Button bt_acept; // 接受添加好友请求按钮 。
        Button bt_go_chest; // 一起去开宝箱按钮.
    }
}
