/*
 * Backs a feedback conversation list in which each FeedBack item becomes one chat bubble. getView
 * picks one of two layouts by the item's reply type, and a ViewHolder decodes the stored content
 * and binds the text, time, avatar and retry label. The Context must be a
 * CustomerFeedbackActivity: the constructor casts it, and the retry click calls its sendmsg.
 * addMessage, addMessages and clear change the backing list and then call notifyDataSetChanged so
 * the list redraws.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.setting.CustomerFeedbackActivity;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.img.ExpressionUtil;
import com.telsaren.TddPay.view.Imageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**客服反馈适配器
 */
public class CustomerFeedbackAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<FeedBack> msgs;
    private CustomerFeedbackActivity activity;
    private FeedBack feedBack;
    private GlobalVariable _gVariable;
    private String str;

    public CustomerFeedbackAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        msgs = new ArrayList<FeedBack>();
        // The cast throws ClassCastException if the adapter is built from any other Context.
        activity = (CustomerFeedbackActivity) context;
        // The singleton supplies the member head-image URL used as the avatar on reply type "1001"
        // rows.
        _gVariable=GlobalVariable.getInstance();

    }


    public void addMessage(FeedBack msg) {
        msgs.add(msg);
        notifyDataSetChanged();
    }

    public void addMessages(List<FeedBack> msgs) {
        // The caller's list reference is kept rather than copied, so a later clear() or
        // addMessage() changes that same list object.
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    public void clear() {
        msgs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are plain positions, so they are not stable when items are inserted or removed.
        return position;
    }

    String content ="";

    /**
     * setData reads this value to choose the bubble's minimum width fraction.
     */
    long time =0 ;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The field is overwritten on every call, so it only holds the item most recently bound.
        feedBack = msgs.get(position);
        ViewHolder holder = null;

        // convertView is ignored and every call inflates a new view, so a recycled row can never
        // carry the other type's layout.
        if ("1002".equals(feedBack.getReplyType())) {

            view = mInflater.inflate(R.layout.feedback_message_show_item,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {

            view = mInflater.inflate(R.layout.my_feedback_message_show_item,
                    null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        try {
            // If decoding fails, the exception is printed and the row is still returned with
            // whatever was bound before the failure.
            holder.setData(feedBack,position);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * These are scratch values shared by all rows and recomputed each time a record-style row is
     * bound.
     */
    int laywidth = 0;
    int imgwidth = 0;
    int txtwidth = 0;

    private class ViewHolder {

        /**
         * 对话框
         */
        private LinearLayout chat_layout;

        TextView txtrecord,txtss,txtnick,date;
        LinearLayout layrecord;
        ImageView imgrecord;
        TextView text;
        /**
         * 头像
         */
        com.telsaren.TddPay.view.Imageview.CircleImageView image;

        public ViewHolder(View convertView) {

            chat_layout = (LinearLayout) convertView
                    .findViewById(R.id.lay_date);

            imgrecord = (ImageView) convertView.findViewById(R.id.imgrecord);

            image = (com.telsaren.TddPay.view.Imageview.CircleImageView) convertView
                    .findViewById(R.id.headicon);

            text = (TextView) convertView.findViewById(R.id.message);
            txtrecord = (TextView) convertView.findViewById(R.id.txt_record);
            date = (TextView) convertView.findViewById(R.id.txtdate);
            txtss = (TextView) convertView.findViewById(R.id.txtss);

            txtnick = (TextView) convertView
                    .findViewById(R.id.tv_nick);

            // The retry label starts hidden.
            txtss.setVisibility(View.GONE);
        }

        public void setData(final FeedBack feedBack,int ids) throws UnsupportedEncodingException {
            // The label is hidden again on every bind, so it shows only for a "1001" item whose
            // isSuccess() is false.
            txtss.setVisibility(View.GONE);
            if ("1001".equals(feedBack.getReplyType())) {
                if(!feedBack.isSuccess()){
                    txtss.setVisibility(View.VISIBLE);
                    txtss.setText(context.getString(R.string.retransmission));
                }

                // The avatar loads only when a head-image URL exists, and any load exception is
                // printed rather than thrown.
                if(!JudgmentLegal.isNull(_gVariable.GetMemberHeadImg())){
                    try {
                        ImageLoader.getInstance().displayImage(_gVariable.GetMemberHeadImg(), image);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            //解码
           String  tempOrderContent = feedBack.getWorkOrderContent().replace("*", "+").replace("-",
                        "/").replace(".", "=");
                // Stored content has '*', '-' and '.' in place of '+', '/' and '='. They are
                // mapped back before Base64 decoding, so for example "aGk." becomes "aGk=", which
                // decodes to "hi". Literal "//n" sequences then become real newlines.
                str = JudgmentLegal.decodeBase64(tempOrderContent)
                        .replaceAll("//n", "\n");

            date.setText(feedBack.getWorkOrderTime());
            // The listener is attached on every bind, even when the label stays hidden.
            txtss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                       // This resends the content of this item, decoded with the character
                       // mapping above.
                       activity.sendmsg( JudgmentLegal.decodeBase64(feedBack.getWorkOrderContent().replace("*", "+").replace("-",
                               "/").replace(".", "=")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            // An empty record text takes the plain-message path: the image is hidden and the
            // decoded text is shown with expression spans.
            if (txtrecord.getText().equals("")) {


                imgrecord.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);

                String zhengze = "f_static_[0-9]{3}"; // 正则表达式，用来判断消息内是否有表情
                // Tokens such as "f_static_012" that match the pattern are replaced by
                // ExpressionUtil with spans in the returned string.
                SpannableString spannableString = ExpressionUtil
                        .getExpressionString(context, str, zhengze);
                text.setText(spannableString);


            } else {

                if ("1001".equals(feedBack.getReplyType())) {


                    imgrecord.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                    layrecord.setBackgroundResource(R.drawable.niews_textview_lits);
                } else {
                    imgrecord.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                    layrecord.setBackgroundResource(R.drawable.niews_textviews);

                }
                // Space left for the bubble is the screen width minus the measured avatar and
                // retry-label widths, for example 1080 - 120 - 0 = 960.
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                laywidth = wm.getDefaultDisplay().getWidth();
                imgwidth = getWeidht(image);
                txtwidth = getWeidht(txtss);

                int width = laywidth - imgwidth - txtwidth;

                // time picks the fraction: under 10 gives a quarter (960 becomes 240), under 15 a
                // third, under 25 a half, under 40 the full width. At 40 or more the minimum width
                // is left unchanged.
                if(time < 10){
                    layrecord.setMinimumWidth((width / 4));
                }else if(time < 15){
                    layrecord.setMinimumWidth((width / 3));
                }else if(time < 25){
                    layrecord.setMinimumWidth((width / 2));
                }else if(time < 40){
                    layrecord.setMinimumWidth((width / 1));
                }
            }
        }

        /**
         * Measuring with UNSPECIFIED specs lets the view report its natural width even before it
         * is laid out; the measured height is discarded.
         */
        public int getWeidht(View v) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            int width = v.getMeasuredWidth();
            v.getMeasuredHeight();
            return width;
        }


    }

}
