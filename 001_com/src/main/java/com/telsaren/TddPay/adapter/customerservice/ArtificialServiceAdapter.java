/*
 * Backs the chat list of one customer-service work order, turning FeedBack items into list rows.
 * getView picks a layout per item: ordinary messages become received text, sent text or sent image
 * rows, the image row chosen when the decoded content ends in a picture extension, while items
 * flagged as evaluations become one of three prompt rows chosen by item type. Stored content is
 * Base64-decoded and passed with an emoticon-code pattern to ExpressionUtil before display. The
 * prompt rows drive a short flow: confirming the resolve prompt posts a state change, whose
 * success swaps in a comment invitation, and finishing the comment dialog swaps that for a thanks
 * row, each step also hiding the activity's input area. All of this shares the one msgs list, to
 * which new prompt items are appended, sometimes replacing its last entry.
 */
package com.telsaren.TddPay.adapter.customerservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.chatview.EmoticonsTextView;
import com.telsaren.TddPay.activity.total.setting.ArtificialServiceActivity;
import com.telsaren.TddPay.activity.total.setting.MessagePhotoActivity;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.util.BitmapUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.img.ExpressionUtil;
import com.telsaren.TddPay.util.img.ImageUtils;
import com.telsaren.TddPay.view.Imageview.CircleImageView;
import com.telsaren.TddPay.view.customer.dialog.CommentDialog;
import com.upyun.utils.Base64Coder;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lint's SimpleDateFormat warning is suppressed for the timestamp format built in addData.
 */
@SuppressLint("SimpleDateFormat")
public class ArtificialServiceAdapter extends BaseAdapter {
    /**
     * List the adapter scrolls to its end after prompt rows are added or removed.
     */
    private ListView showList;
    /**
     * Backing list of items; addMessages swaps it for the caller's list, so both then share one
     * list.
     */
    private List<FeedBack> msgs;
    private final String TAG = "ArtificialServiceAdapter";
    private LayoutInflater mInflater;
    private Context context;
    private GlobalVariable _gVariable;
    /**
     * Sent with the state-change request and handed to the comment dialog.
     */
    private String workOrderId;
    /**
     * Work order state given at construction; the resolve prompt calls changeState only when it is
     * "1002".
     */
    private String WorkOrderStaste;
    String content = "";
    long time = 0;
    /**
     * Scratch widths, recomputed for each row that takes the record branch of setData.
     */
    int laywidth = 0;
    int imgwidth = 0;
    int txtwidth = 0;
    private ArtificialServiceActivity activity;
    /**
     * Item of the latest getView call; each call overwrites it.
     */
    private FeedBack feedBack;
    /**
     * Item type of the thanks row, inflated from item_thanks_comments.
     */
    private final String WHETHER_COMMENT = "2";//是否评价
    /**
     * Item type of the comment-invitation row.
     */
    private final String COMMENT = "1";//点击评价弹出框
    /**
     * Item type of the problem-resolved prompt with its yes and no buttons.
     */
    private final String ISFINSH = "3"; //点击解决弹出框
    /**
     * Adapter-wide gate: after the first tap on any resolve prompt's yes button, later taps send
     * nothing.
     */
    private boolean isClick = true;

    public ArtificialServiceAdapter(Context context, String workOrderId, ListView showList, String WorkOrderStaste) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        msgs = new ArrayList<FeedBack>();
        // Throws ClassCastException unless context is an ArtificialServiceActivity; hide() relies
        // on the same cast.
        activity = (ArtificialServiceActivity) context;
        _gVariable = GlobalVariable.getInstance();
        this.workOrderId = workOrderId;
        this.WorkOrderStaste = WorkOrderStaste;
        this.showList = showList;
    }

    public void addMessage(FeedBack msg) {
        msgs.add(msg);
        notifyDataSetChanged();
    }

    /**
     * Adopts msgList itself as the backing list, so clear() and addData later change the caller's
     * list too.
     */
    public void addMessages(List<FeedBack> msgList) {
        msgs = msgList;
        notifyDataSetChanged();
    }

    public void clear() {
        msgs.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return msgs.size();
    }

    public Object getItem(int position) {
        return msgs.get(position);
    }

    /**
     * Position doubles as id, so ids shift when items are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView; the holder made for the row binds
     * it at once.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Blank fallback row, returned when no branch below inflates a layout.
        View view = new View(context);
        feedBack = msgs.get(position);
        ViewHolder holder = null;
        // false marks an ordinary chat message; true marks a prompt row chosen by item type.
        if (!feedBack.getIsBeEvaluate()) {//isBeEvaluate发表时为false
            // Received messages use the left-side text layout; any other reply type is treated as
            // sent.
            if ("1002".equals(feedBack.getReplyType())) {//1002 接收到的消息
                view = mInflater.inflate(R.layout.feedback_message_show_item2, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                try {
                    holder.setData(feedBack, position);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // For sent messages with empty content, or with content that decodes to empty
                // text, view stays an empty row.
                if (!TextUtils.isEmpty(feedBack.getWorkOrderContent())) {
                    // Decoded only to test the ending; toString keeps just the text.
                    String msg = decrypt(feedBack.getWorkOrderContent()).toString();
                    if (!TextUtils.isEmpty(msg)) {
                        // The test is case-sensitive: "a.png" becomes an image row, while "a.PNG"
                        // becomes a text row.
                        if (msg.endsWith(".jpg") || msg.endsWith(".png") || msg.endsWith(".jpeg") || msg.endsWith(".bmp") || msg.endsWith(".gif")) {
                            view = mInflater.inflate(R.layout.my_feedback_message_emtion_item, null);
                            EmitonHolder eh = new EmitonHolder(view);
                            view.setTag(eh);

                            try {
                                eh.setData(feedBack, position);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view = mInflater.inflate(R.layout.my_feedback_message_show_item2, null);
                            holder = new ViewHolder(view);
                            view.setTag(holder);
                            try {
                                holder.setData(feedBack, position);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        } else {
            // With isBeEvaluate set, an item type other than "1", "2" or "3" also leaves view an
            // empty row.
            if (WHETHER_COMMENT.equals(feedBack.getItemType())) {
                view = mInflater.inflate(R.layout.item_thanks_comments, null);
                ThanksHolder th = new ThanksHolder(view);
                view.setTag(th);
            } else if (COMMENT.equals(feedBack.getItemType())) {
                view = mInflater.inflate(R.layout.item_comment_invitation, null);
                IsCommentHolder rh = new IsCommentHolder(view);
                view.setTag(rh);
            } else if (ISFINSH.equals(feedBack.getItemType())) {
                view = mInflater.inflate(R.layout.item_problem_rolving, null);
                RolvingHolder rh = new RolvingHolder(view);
                view.setTag(rh);
            }
        }


        return view;
    }

    /**
     * Appends a synthetic prompt item of the given type, stamped with the current time as
     * "yyyy/MM/dd HH:mm:ss", with reply type "1001" and isBeEvaluate true so that getView renders
     * it as a prompt row.
     */
    private void addData(boolean isSucess, String type) {
        String msg = null;
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String createTime = dateFormat.format(now);
        FeedBack feeds = new FeedBack();
        try {
            feeds.setWorkOrderContent(JudgmentLegal.encryptBase64(msg));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        feeds.setWorkOrderTime(createTime);
        feeds.setReplyType("1001");//1001 发送的消息
        feeds.setIsBeEvaluate(true);
        feeds.setItemType(type);

        // Whether an equal item is already listed depends on FeedBack.equals; if one is, nothing
        // is added, but the list still refreshes and scrolls.
        boolean isContains = msgs.contains(feeds);
        if (!isContains) {
            feeds.setSuccess(isSucess);
            // Types "2" and "1" replace the prompt that led to them: the comment dialog turns the
            // invitation into thanks, and a successful state change turns the resolve prompt into
            // the invitation. On an empty list, remove(-1) throws.
            if (WHETHER_COMMENT.equals(type) || COMMENT.equals(type)) {//替换最后一条提示消息
                msgs.remove(msgs.size() - 1);
            }

            msgs.add(feeds);
        }
        // Reassigns the same list, then refreshes the rows.
        addMessages(msgs);
        notifyDataSetChanged();
        // Scrolls to the newest row.
        showList.setSelection(msgs.size());
    }

    /**
     * Binds text rows, both received and sent.
     */
    private class ViewHolder {
        private CircleImageView image;
        private LinearLayout chat_layout;
        private EmoticonsTextView text;
        private ImageView imgrecord;
        private TextView date, txtss;
        private TextView txtnick;
        private TextView txtrecord;
        private LinearLayout layrecord;

        public ViewHolder(View convertView) {
            chat_layout = (LinearLayout) convertView.findViewById(R.id.lay_date);
            imgrecord = (ImageView) convertView.findViewById(R.id.imgrecord);
            image = (CircleImageView) convertView.findViewById(R.id.headicon);
            text = (EmoticonsTextView) convertView.findViewById(R.id.message);
            txtrecord = (TextView) convertView.findViewById(R.id.txt_record);
            date = (TextView) convertView.findViewById(R.id.txtdate);
            txtss = (TextView) convertView.findViewById(R.id.txtss);
            txtnick = (TextView) convertView.findViewById(R.id.tv_nick);
            txtss.setVisibility(View.GONE);

        }

        /**
         * For sent items, loads the member's head image into the avatar when one is set; received
         * rows keep the layout's avatar.
         */
        public void setData(FeedBack feedBack, int ids) throws UnsupportedEncodingException {
            txtss.setVisibility(View.GONE);
            if ("1001".equals(feedBack.getReplyType())) {//1001 发送的消息/onSendClick(View v)赋值
                if (!feedBack.isSuccess()) {
                }
                if (!JudgmentLegal.isNull((_gVariable.GetMemberHeadImg()))) {
                    ImageUtils.loadImage(_gVariable.GetMemberHeadImg(), image);
                }
            }
            date.setText(feedBack.getWorkOrderTime());
            // With an empty record label, the row shows the decoded message; otherwise it shows
            // the record icon and sizes the bubble.
            if (txtrecord.getText().equals("")) {
                imgrecord.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText(decrypt(feedBack.getWorkOrderContent()).toString());
            } else {
                if ("1001".equals(feedBack.getReplyType())) {//1001 发送的消息/onSendClick(View v)赋值
                    imgrecord.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                    layrecord.setBackgroundResource(R.drawable.niews_textview_lits);
                } else {
                    imgrecord.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                    layrecord.setBackgroundResource(R.drawable.niews_textviews);
                }
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                laywidth = wm.getDefaultDisplay().getWidth();
                imgwidth = getWeidht(image);
                txtwidth = getWeidht(txtss);
                // The bubble's minimum width is a fraction of the space left after the avatar and
                // status label, chosen by time: below 10 a quarter, below 15 a third, below 25
                // half, below 40 all of it, and from 40 on none is set. Example: display 1080,
                // avatar 120 and label 60 leave 900, so time 12 sets 300.
                int width = laywidth - imgwidth - txtwidth;
                if (time < 10) {
                    layrecord.setMinimumWidth(width / 4);
                } else if (time < 15) {
                    layrecord.setMinimumWidth(width / 3);
                } else if (time < 25) {
                    layrecord.setMinimumWidth(width / 2);
                } else if (time < 40) {
                    layrecord.setMinimumWidth(width / 1);
                }
            }
        }

        /**
         * Measures v with unspecified specs and returns its natural width, regardless of the
         * parent layout; the measured height is read and discarded.
         */
        public int getWeidht(View v) {

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            int _width = v.getMeasuredWidth();
            v.getMeasuredHeight();
            return _width;
        }

    }

    /**
     * 表情用holder
     */
    public class EmitonHolder {
        private CircleImageView image;
        private LinearLayout chat_layout;
        private ImageView text;
        private ImageView imgrecord;
        private TextView date, txtss;
        private TextView txtnick;
        private TextView txtrecord;
        private LinearLayout layrecord;

        public EmitonHolder(View convertView) {
            chat_layout = (LinearLayout) convertView.findViewById(R.id.lay_date);
            imgrecord = (ImageView) convertView.findViewById(R.id.imgrecord);
            image = (CircleImageView) convertView.findViewById(R.id.headicon);
            text = (ImageView) convertView.findViewById(R.id.message);
            txtrecord = (TextView) convertView.findViewById(R.id.txt_record);
            date = (TextView) convertView.findViewById(R.id.txtdate);
            txtss = (TextView) convertView.findViewById(R.id.txtss);
            txtnick = (TextView) convertView.findViewById(R.id.tv_nick);
            txtss.setVisibility(View.GONE);

        }

        /**
         * Binds a sent image message: the decoded content is the image location, which is loaded
         * into the bubble, and a retry label appears when sending failed.
         */
        public void setData(final FeedBack feedBack, int ids) throws UnsupportedEncodingException {
            LogHelper.d("ok");
            txtss.setVisibility(View.GONE);
            if ("1001".equals(feedBack.getReplyType())) {//1001 发送的消息/onSendClick(View v)赋值
                if (!feedBack.isSuccess()) {
                    // The retry label shows only for sent items marked unsuccessful.
                    txtss.setVisibility(View.VISIBLE);
                    txtss.setText(context.getString(R.string.retransmission));
                }
                if (!JudgmentLegal.isNull((_gVariable.GetMemberHeadImg()))) {
                    ImageUtils.loadImage(_gVariable.GetMemberHeadImg(), image);
                }
            }
            String imgUrl = decrypt(feedBack.getWorkOrderContent()).toString();
            date.setText(feedBack.getWorkOrderTime());
            txtss.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        // Retry resends the item whose label was tapped, after Base64-decoding it.
                        activity.sendmsg(JudgmentLegal.decodeBase64(feedBack.getWorkOrderContent()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            text.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    // Opens the photo viewer; the extra named position carries the decoded image
                    // location, not a list index.
                    Intent intent = new Intent(activity, MessagePhotoActivity.class);
                    intent.putExtra("position", decrypt(feedBack.getWorkOrderContent()).toString());
                    activity.startActivity(intent);
                }
            });
            LogHelper.d(TAG, imgUrl);
            if (txtrecord.getText().equals("")) {
                imgrecord.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                // loadImageSync fetches the bitmap on the calling thread before the row is
                // returned; the bitmap is then resized using the two dimension resource ids.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
                text.setImageBitmap(BitmapUtil.upImageSize(bitmap, R.dimen.dp90, R.dimen.dp120));
            } else {
                if ("1001".equals(feedBack.getReplyType())) {//1001 发送的消息/onSendClick(View v)赋值
                    imgrecord.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                    layrecord.setBackgroundResource(R.drawable.niews_textview_lits);
                } else {
                    imgrecord.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                    layrecord.setBackgroundResource(R.drawable.niews_textviews);
                }
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                laywidth = wm.getDefaultDisplay().getWidth();
                imgwidth = getWeidht(image);
                txtwidth = getWeidht(txtss);
                int width = laywidth - imgwidth - txtwidth;
                if (time < 10) {
                    layrecord.setMinimumWidth(width / 4);
                } else if (time < 15) {
                    layrecord.setMinimumWidth(width / 3);
                } else if (time < 25) {
                    layrecord.setMinimumWidth(width / 2);
                } else if (time < 40) {
                    layrecord.setMinimumWidth(width / 1);
                }
            }
        }

        public int getWeidht(View v) {

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            int _width = v.getMeasuredWidth();
            v.getMeasuredHeight();
            return _width;
        }

    }

    /**
     * Comment-invitation row: tapping the comment text opens the rating dialog for this work
     * order.
     */
    public class IsCommentHolder implements View.OnClickListener {
        private TextView tv_comment;

        public IsCommentHolder(View convertView) {
            tv_comment = (TextView) convertView.findViewById(R.id.comment);
            tv_comment.setOnClickListener(this);

        }

        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.comment) {
                CommentDialog commentDialog = new CommentDialog(context);
                commentDialog.show();
                commentDialog.setId(workOrderId);
                commentDialog.setOkListener(new CommentDialog.OkSetOnClickListener() {

                    @Override
                    public void getData(String dialog) {
                        //显示是否评论的消息
                        addData(true, WHETHER_COMMENT);
                        hide();
                    }
                });

            }
        }

    }

    /**
     * Holder for the thanks row; it looks up no views, so the row stays as inflated.
     */
    public class ThanksHolder {
        private TextView tv_false;

        public ThanksHolder(View convertView) {
        }
    }

    //按钮监听
    public class RolvingHolder implements View.OnClickListener {

        private TextView tv_false;
        private TextView tv_true;

        /**
         * Wires both answer buttons of the resolve prompt to this listener.
         */
        public RolvingHolder(View convertView) {
            tv_false = (TextView) convertView.findViewById(R.id.tv_false);
            tv_true = (TextView) convertView.findViewById(R.id.tv_true);
            tv_true.setOnClickListener(this);
            tv_false.setOnClickListener(this);

        }

        public void onClick(View v) {
            int resId = v.getId();
            // "No" removes the last item, which is expected to be this prompt, and scrolls to the
            // end.
            if (resId == R.id.tv_false) {
                msgs.remove(msgs.size() - 1);
                notifyDataSetChanged();
                showList.setSelection(msgs.size());
            } else if (resId == R.id.tv_true) {
                // "Yes" disables itself and closes isClick, so the request is attempted at most
                // once per adapter; with a state other than "1002" the gate still closes and
                // nothing is sent.
                tv_true.setClickable(false);
                if (isClick) {
                    isClick = false;
                    //判断工单状态
                    if ("1002".equals(WorkOrderStaste)) {
                        changeState();
                    }
                }
            }
        }

    }

    //修改工单状态为已解决
    public void changeState() {
        // Posts changeWorkOrderState for this work order without RSA; only response code 551001
        // counts as success and swaps the resolve prompt for a comment invitation, while other
        // codes and failures leave the list untouched.
        new HttpRequest(context) {
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                if (551001 == respCode) {
                    addData(true, COMMENT);
                    hide();
                }
            }

            public String method() {
                return "changeWorkOrderState";
            }

            public boolean isRSAEncry() {
                return false;
            }

            // Parameter array: a key name, the field names to read and send, and a FeedBack
            // carrying only workOrderId.
            public Object[] getEncryptionParam() {
                FeedBack f = new FeedBack();
                f.setWorkOrderId(workOrderId);
                return new Object[]{
                        "shopMall3003Base64a",
                        new String[]{"workOrderId"},
                        new String[]{"workOrderId"},
                        f
                };
            }

            public void failured(String errorInfo) {
            }
        }.startRequestNoFastClick();
    }


    /**
     * Base64-decodes the stored content, then passes it to ExpressionUtil with a pattern matching
     * "f_static_" followed by exactly three digits, such as "f_static_012", to build the
     * SpannableString.
     */
    public SpannableString decrypt(String tempOrderContent) {
        String decrypt = Base64Coder.decrypt(tempOrderContent);
        String zhengze = "f_static_[0-9]{3}";
        return ExpressionUtil.getExpressionString(context, decrypt, zhengze);
    }

    /*
    隐藏输入区域
     */
    public void hide() {
        // Hides the hosting activity's input view, the view named flemote and the view named sl;
        // the context must be that activity.
        ArtificialServiceActivity ar = (ArtificialServiceActivity) context;
        ar.mInputView.setVisibility(View.GONE);
        ar.flemote.setVisibility(View.GONE);
        ar.sl.setVisibility(View.GONE);
    }
}
