/*
 * Fills one review row per FindEvaluateInfos: avatar, member number, a rating badge chosen by
 * evalType and the review date. It then shows the Base64-decoded original review with up to four
 * images, an optional follow-up review with its own text, time gap and up to four images, the
 * purchase and spec fields, and the decoded seller reply. Each section sets its own visibility on
 * every bind because holders are reused across rows. DateCompare turns the gap between the two
 * review times into a highlighted day count, and all eight image views go to setOnItemClick with
 * the row's model.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.ImageUtilOption;
import com.telsaren.TddPay.mobile.bean.xml.response.FindEvaluateInfos;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商品评价
 */
public class ReviewAdapter extends BaseRecyclerAdapter<FindEvaluateInfos,ReviewAdapter.ViewHolder> {

    /**
     * Scratch arrays holding the latest split of evalImg and addEvalImg. They are overwritten on
     * every bind whose list contains a comma and are only read within that same bind.
     */
    private String[] evalImg;
    private String[] addEvalImg;


    public ReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateRoot(parent,R.layout.item_product_review));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        FindEvaluateInfos model = dataSet.get(position);
        ImageUtil.getInstance().setImage(context, model.memberHeadImg, viewHolder.iv_review_header, ImageUtilOption.defaultAvatarOption(context));
        viewHolder.tv_review_member.setText(model.memberNo);
        // The values "1001", "1002" and "1003" select text_review_positive, text_review_moderate
        // and text_review_negative. Any other value, including null, falls back to the positive
        // drawable.
        if (TextUtils.equals("1001",model.evalType)){
            viewHolder.iv_review_type.setImageResource(R.drawable.text_review_positive);
        }else if (TextUtils.equals("1002",model.evalType)){
            viewHolder.iv_review_type.setImageResource(R.drawable.text_review_moderate);
        }else if (TextUtils.equals("1003",model.evalType)){
            viewHolder.iv_review_type.setImageResource(R.drawable.text_review_negative);
        }else{
            viewHolder.iv_review_type.setImageResource(R.drawable.text_review_positive);
        }
        // evalTime is passed with source pattern "yyyy-MM-dd hh:mm:ss" and target pattern
        // "yyyy-MM-dd", so only the date part is shown in the header.
        viewHolder.tv_review_time.setText(StringFormatter.strDateToString(model.evalTime,"yyyy-MM-dd hh:mm:ss","yyyy-MM-dd"));
        //原评论的显示
        if (!TextUtils.isEmpty(model.evalContent)){
            try {
                String content = StringConverter.decodeBase64(model.evalContent);
                // A decoded body that is empty, or exactly two double-quote characters, counts as
                // no text and hides the view instead of showing a pair of quotes.
                if (TextUtils.isEmpty(content) || TextUtils.equals("\"\"",content)){
                    viewHolder.tv_review_content.setVisibility(View.GONE);
                }else{
                    viewHolder.tv_review_content.setText(content);
                    viewHolder.tv_review_content.setVisibility(View.VISIBLE);
                }
            } catch (UnsupportedEncodingException e) {
                // On a decoding failure the text is cleared, but this branch leaves the view's
                // visibility untouched.
                viewHolder.tv_review_content.setText("");
                e.printStackTrace();
            }
            // The original review's images are only shown when evalContent is non-empty.
            if (TextUtils.isEmpty(model.evalImg)){
                viewHolder.ll_review_img.setVisibility(View.GONE);
            }else{
                viewHolder.ll_review_img.setVisibility(View.VISIBLE);
                // All four slots are hidden first so a reused holder never shows images from an
                // earlier row. Only the slots that receive a URL are made visible again by
                // setImageVisibility.
                viewHolder.iv_review_img1.setVisibility(View.GONE);
                viewHolder.iv_review_img2.setVisibility(View.GONE);
                viewHolder.iv_review_img3.setVisibility(View.GONE);
                viewHolder.iv_review_img4.setVisibility(View.GONE);
                if (model.evalImg.contains(",")){
                    // String.split drops trailing empty entries, so "a,b," fills two slots.
                    // Entries past the fourth are skipped by the loop: "a,b,c,d,e" shows a through
                    // d and ignores e.
                    evalImg = model.evalImg.split(",");
                    for (int i = 0; i < evalImg.length; i++) {
                        if (i == 0){
                            setImageVisibility(viewHolder.iv_review_img1,evalImg[0]);
                        }else if (i == 1){
                            setImageVisibility(viewHolder.iv_review_img2,evalImg[1]);
                        }else if (i == 2){
                            setImageVisibility(viewHolder.iv_review_img3,evalImg[2]);
                        }else if (i == 3){
                            setImageVisibility(viewHolder.iv_review_img4,evalImg[3]);
                        }
                    }
                }else{
                    // A value without a comma is treated as a single URL and goes into the first
                    // slot.
                    setImageVisibility(viewHolder.iv_review_img1,model.evalImg);
                }
            }
        }else{
            viewHolder.tv_review_content.setVisibility(View.GONE);
            viewHolder.ll_review_img.setVisibility(View.GONE);
        }
        //追评
        if (TextUtils.equals("1002",model.isAddEval)){
            viewHolder.ll_add_review.setVisibility(View.VISIBLE);
            try {
                String content = StringConverter.decodeBase64(model.addEvalContent);
                // Same emptiness rule as the original review. Here the gap text is hidden as well,
                // so a follow-up with no text shows no time either.
                if (TextUtils.isEmpty(content) || TextUtils.equals("\"\"",content)){
                    viewHolder.tv_add_review_content.setVisibility(View.GONE);
                    viewHolder.tv_add_review_time.setVisibility(View.GONE);
                }else{
                    // DateCompare takes evalTime first and addEvalTime second and parses both with
                    // "yyyy-MM-dd HH:mm:ss". If it throws, the content and visibility lines after
                    // it are skipped.
                    viewHolder.tv_add_review_time.setText(DateCompare(model.evalTime,model.addEvalTime));
                    viewHolder.tv_add_review_content.setText(content);
                    viewHolder.tv_add_review_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_add_review_content.setVisibility(View.VISIBLE);
                }
            } catch (UnsupportedEncodingException e) {
                viewHolder.tv_add_review_content.setText("");
                viewHolder.tv_add_review_time.setText("");
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Follow-up images use the same four-slot scheme as the original ones, independently
            // of whether the follow-up text was shown.
            if (TextUtils.isEmpty(model.addEvalImg)){
                viewHolder.ll_add_review_img.setVisibility(View.GONE);
            }else{
                viewHolder.ll_add_review_img.setVisibility(View.VISIBLE);
                viewHolder.iv_add_review_img1.setVisibility(View.GONE);
                viewHolder.iv_add_review_img2.setVisibility(View.GONE);
                viewHolder.iv_add_review_img3.setVisibility(View.GONE);
                viewHolder.iv_add_review_img4.setVisibility(View.GONE);
                if (model.addEvalImg.contains(",")){
                    addEvalImg = model.addEvalImg.split(",");
                    for (int i = 0; i < addEvalImg.length; i++) {
                        if (i == 0){
                            setImageVisibility(viewHolder.iv_add_review_img1,addEvalImg[0]);
                        }else if (i == 1){
                            setImageVisibility(viewHolder.iv_add_review_img2,addEvalImg[1]);
                        }else if (i == 2){
                            setImageVisibility(viewHolder.iv_add_review_img3,addEvalImg[2]);
                        }else if (i == 3){
                            setImageVisibility(viewHolder.iv_add_review_img4,addEvalImg[3]);
                        }
                    }
                }else{
                    setImageVisibility(viewHolder.iv_add_review_img1,model.addEvalImg);
                }
            }
        }else{
            viewHolder.ll_add_review.setVisibility(View.GONE);
            viewHolder.ll_add_review_img.setVisibility(View.GONE);
        }
        // The purchase date and the two spec name/value pairs are set straight from the model with
        // no decoding.
        viewHolder.tv_buy_date.setText(model.purchaseDate);
        viewHolder.tv_format_name1.setText(model.firstFormatName);
        viewHolder.tv_has_value1.setText(model.firstHasValue);
        viewHolder.tv_format_name2.setText(model.secondFormatName);
        viewHolder.tv_has_value2.setText(model.secondHasValue);
        // The seller reply is the only footer field that is Base64-decoded; on a decoding failure
        // only the stack trace is printed.
        if (TextUtils.isEmpty(model.sellerEvalContent)){
            viewHolder.tv_review_reply.setVisibility(View.GONE);
        }else{
            viewHolder.tv_review_reply.setVisibility(View.VISIBLE);
            try {
                viewHolder.tv_review_reply.setText(StringConverter.decodeBase64(model.sellerEvalContent));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Each of the eight image views is passed to setOnItemClick with the whole review model
        // and position, not with its own URL. Slots hidden with GONE are not visible to tap.
        setOnItemClick(viewHolder.iv_review_img1,model,position);
        setOnItemClick(viewHolder.iv_review_img2,model,position);
        setOnItemClick(viewHolder.iv_review_img3,model,position);
        setOnItemClick(viewHolder.iv_review_img4,model,position);
        setOnItemClick(viewHolder.iv_add_review_img1,model,position);
        setOnItemClick(viewHolder.iv_add_review_img2,model,position);
        setOnItemClick(viewHolder.iv_add_review_img3,model,position);
        setOnItemClick(viewHolder.iv_add_review_img4,model,position);
    }

    /**
     * Loads url into the given view through ImageUtil and makes it visible. Callers rely on this
     * to reveal only the slots they fill.
     */
    private void setImageVisibility(ImageView iv,String url){
        ImageUtil.getInstance().setImage(context,url,iv);
        iv.setVisibility(View.VISIBLE);
    }

    /** 比较两个日期的间隔天数，并且把“间隔天数”按照字体颜色突出显示
     */
    private SpannableString DateCompare(String date1,String date2) throws Exception{
        // Days are the absolute value of the millisecond difference divided by 86,400,000,
        // truncated toward zero. A gap of 36 hours gives 1, while a gap of 23 hours gives 0 and
        // selects the "today" string.
        String REVIEWED_TEXT = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = sdf.parse(date1);
        Date d2 = sdf.parse(date2);
        long diff = d1.getTime() - d2.getTime();
        // 计算相差天数
        long days = Math.abs(diff / (1000 * 60 * 60 * 24));
        if (days == 0) {
            REVIEWED_TEXT = ApplicationContext.getString(R.string.shop_personalization_append_review_today);
        } else {
            // days is passed as a long to String.format on the text of
            // shop_personalization_append_review_after.
            REVIEWED_TEXT = String.format(ApplicationContext.getString(R.string.shop_personalization_append_review_after), days);
        }
        SpannableString spannableString = new SpannableString(REVIEWED_TEXT);
        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(ApplicationContext.getColor(R.color.d82828));
        // The colour span runs from index 1 to the digit count of days plus 2: days = 12 gives end
        // 4, and days = 0 gives end 3, the same range also applied to the "today" text.
        // SPAN_EXCLUSIVE_INCLUSIVE extends the span over text later inserted at its end.
        spannableString.setSpan(colorSpan0, 1, String.valueOf(days).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Holds the row's views in three groups: the original review, the follow-up block, and a
     * footer of purchase, spec and seller-reply fields. Each image group has exactly four fixed
     * slots.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_review_header;
        private ImageView iv_review_type;
        private TextView tv_review_member;
        private TextView tv_review_time;
        private TextView tv_review_content;
        private LinearLayout ll_review_img;
        private ImageView iv_review_img1;
        private ImageView iv_review_img2;
        private ImageView iv_review_img3;
        private ImageView iv_review_img4;

        private LinearLayout ll_add_review;
        private TextView tv_add_review_time;
        private TextView tv_add_review_content;
        private LinearLayout ll_add_review_img;
        private ImageView iv_add_review_img1;
        private ImageView iv_add_review_img2;
        private ImageView iv_add_review_img3;
        private ImageView iv_add_review_img4;

        private TextView tv_buy_date;
        private TextView tv_format_name1;
        private TextView tv_has_value1;
        private TextView tv_format_name2;
        private TextView tv_has_value2;
        private TextView tv_review_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_review_header = (ImageView) itemView.findViewById(R.id.iv_review_header);
            iv_review_type = (ImageView) itemView.findViewById(R.id.iv_review_type);
            tv_review_member = (TextView) itemView.findViewById(R.id.tv_review_member);
            tv_review_time = (TextView) itemView.findViewById(R.id.tv_review_time);
            tv_review_content = (TextView) itemView.findViewById(R.id.tv_review_content);
            ll_review_img = (LinearLayout) itemView.findViewById(R.id.ll_review_img);
            iv_review_img1 = (ImageView) itemView.findViewById(R.id.iv_review_img1);
            iv_review_img2 = (ImageView) itemView.findViewById(R.id.iv_review_img2);
            iv_review_img3 = (ImageView) itemView.findViewById(R.id.iv_review_img3);
            iv_review_img4 = (ImageView) itemView.findViewById(R.id.iv_review_img4);
            ll_add_review = (LinearLayout) itemView.findViewById(R.id.ll_add_review);
            tv_add_review_time = (TextView) itemView.findViewById(R.id.tv_add_review_time);
            tv_add_review_content = (TextView) itemView.findViewById(R.id.tv_add_review_content);
            ll_add_review_img = (LinearLayout) itemView.findViewById(R.id.ll_add_review_img);
            iv_add_review_img1 = (ImageView) itemView.findViewById(R.id.iv_add_review_img1);
            iv_add_review_img2 = (ImageView) itemView.findViewById(R.id.iv_add_review_img2);
            iv_add_review_img3 = (ImageView) itemView.findViewById(R.id.iv_add_review_img3);
            iv_add_review_img4 = (ImageView) itemView.findViewById(R.id.iv_add_review_img4);
            tv_buy_date = (TextView) itemView.findViewById(R.id.tv_buy_date);
            tv_format_name1 = (TextView) itemView.findViewById(R.id.tv_format_name1);
            tv_has_value1 = (TextView) itemView.findViewById(R.id.tv_has_value1);
            tv_format_name2 = (TextView) itemView.findViewById(R.id.tv_format_name2);
            tv_has_value2 = (TextView) itemView.findViewById(R.id.tv_has_value2);
            tv_review_reply = (TextView) itemView.findViewById(R.id.tv_review_reply);
        }
    }
}
