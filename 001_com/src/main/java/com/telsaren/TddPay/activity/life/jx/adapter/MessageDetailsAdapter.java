/*
 * Lists the replies under a single evaluation, each row showing the replier's photo, the replier's
 * name, a shortened time and a "回复 name：text" line rendered from HTML. The evaluation passed to
 * the constructor is used to hide the reply button on rows where the replier is the evaluation's
 * own author. When a nickname is empty, the name falls back to a formatted member number.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.activity.life.jx.model.EvalModel;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MessageDetailsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ReplyModel> data;
    EvalModel e;
    FinalBitmap fb;

    public MessageDetailsAdapter(Context context, List<ReplyModel> data, EvalModel e) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.e = e;
        fb = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // A null reply list and an empty one both give zero rows.
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.message_details_listview, null);
            holder.cd_reply_bt = (ImageView) convertView.findViewById(R.id.cd_reply_bt);
            holder.text_content = (EmoticonsTextView) convertView.findViewById(R.id.text_content);
            holder.image_photo = (ImageView) convertView.findViewById(R.id.image_photo);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty catches both null and empty nicknames before the code falls back to
        // the member number.
        String replySub = data.get(position).getReplyNickName();
        if (TextUtils.isEmpty(replySub)) {
            replySub = JudgmentLegal.formatName(context, data.get(position).getReplyMemberNo());// 昵称格式化
        }
        holder.text_name.setText(replySub);

        fb.display(holder.image_photo, data.get(position).getReplyMemberPhoto());

        // equals is called on the reply's member number, so that value must not be null.
        if (data.get(position).getReplyMemberNo().equals(e.getEvalMemberNo())) {
            holder.cd_reply_bt.setVisibility(View.INVISIBLE);
        } else {
            holder.cd_reply_bt.setVisibility(View.VISIBLE);
        }
        // Takes characters 5 through 15, which for a "yyyy-MM-dd HH:mm:ss" string leaves "MM-dd
        // HH:mm"; a time shorter than 16 characters throws here.
        holder.text_time.setText(data.get(position).getReplyTime().substring(5, 16));
        String replyObj = data.get(position).getEvalNickName();
        if (TextUtils.isEmpty(replyObj)) {
            replyObj = JudgmentLegal.formatName(context, data.get(position).getEvalMemberNo());
        }
        // The target name is wrapped in a colored font tag and the whole string is parsed by
        // Html.fromHtml, so any markup characters inside the name or the reply text are also read
        // as HTML.
        String content = "回复<font color=\"#0E6CE1\">" + replyObj + "</font>：" + data.get(position).getReplyDetails();
        holder.text_content.setText(Html.fromHtml(content));
        return convertView;
    }

    class ViewHolder {
        ImageView cd_reply_bt;// 评论按钮
        EmoticonsTextView text_content;// 内容
        TextView text_name;// 名字
        TextView text_time;// 时间
        ImageView image_photo;// 头像
    }
}
