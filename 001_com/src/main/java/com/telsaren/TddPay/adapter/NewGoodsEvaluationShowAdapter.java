/*
 * Binds goods evaluation records to ListView rows, one record per row. setData copies the records
 * into the adapter's own list and redraws. getView inflates or recycles a row and caches its child
 * views in a ViewHolder. It then fills the avatar, grade icon, date, Base64-decoded review text,
 * up to four review images, an optional follow-up review, the spec fields and a decoded seller
 * reply. Tapping an image opens an image viewer with the full comma-separated URL list and the
 * tapped index, and the follow-up text gets its day-count prefix from getEvalContent and
 * daysBetween.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.view.CircularImage;
import com.telsaren.TddPay.bean.goodsevaluation.GoodsEvaluationDetails;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringFormatter;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewGoodsEvaluationShowAdapter extends BaseAdapter {
    /**
     * Backing list owned by the adapter. setData replaces its contents rather than the reference,
     * so later edits to the caller's list are not seen until setData runs again.
     */
    private List<GoodsEvaluationDetails> goodsEvaluationDetails;
    /**
     * Used by getView for image loading and for starting the image viewer; only the one-argument
     * constructor assigns it.
     */
    private Context context ;

    public NewGoodsEvaluationShowAdapter(){
        goodsEvaluationDetails = new ArrayList<GoodsEvaluationDetails>();
    }

    public NewGoodsEvaluationShowAdapter(Context context) {
        this.context = context;
        goodsEvaluationDetails = new ArrayList<GoodsEvaluationDetails>();
    }

    /**
     * 填充Adapter
     * @param goodsEvaluationDetails
     */
    public void setData(List<GoodsEvaluationDetails> goodsEvaluationDetails) {
        // Clearing before addAll makes the list hold exactly the new records, and the notify call
        // below makes the ListView re-query getCount and getView.
        this.goodsEvaluationDetails.clear();
        this.goodsEvaluationDetails.addAll(goodsEvaluationDetails);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsEvaluationDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsEvaluationDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id refers to whatever record sits at that
        // position after the latest setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its children; a recycled row reuses
        // the ViewHolder stored as its tag, which avoids repeating the findViewById calls.
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflates with the application context from ApplicationContext rather than the
            // adapter's context field, and with no parent.
            convertView = View.inflate(ApplicationContext.getContext(), R.layout.item_new_goods_evaluation_show,null);
            viewHolder.iv_member_head_img = (CircularImage) convertView.findViewById(R.id.iv_member_head_img);
            viewHolder.tv_member_number = (TextView) convertView.findViewById(R.id.tv_member_number);
            viewHolder.iv_eval_type = (ImageView) convertView.findViewById(R.id.iv_eval_type);
            viewHolder.tv_eval_time = (TextView) convertView.findViewById(R.id.tv_eval_time);
            viewHolder.tv_eval_content = (TextView) convertView.findViewById(R.id.tv_eval_content);
            viewHolder.ll_eval_img_view = (LinearLayout) convertView.findViewById(R.id.ll_eval_img_view);
            viewHolder.iv_eval_img1 = (ImageView) convertView.findViewById(R.id.iv_eval_img1);
            // Each image view is also stored in a four-slot array so the image loops below can
            // address them by index 0 to 3; the follow-up images get the same treatment further
            // down.
            viewHolder.iv_eval_img[0] = viewHolder.iv_eval_img1;
            viewHolder.iv_eval_img2 = (ImageView) convertView.findViewById(R.id.iv_eval_img2);
            viewHolder.iv_eval_img[1] = viewHolder.iv_eval_img2;
            viewHolder.iv_eval_img3 = (ImageView) convertView.findViewById(R.id.iv_eval_img3);
            viewHolder.iv_eval_img[2] = viewHolder.iv_eval_img3;
            viewHolder.iv_eval_img4 = (ImageView) convertView.findViewById(R.id.iv_eval_img4);
            viewHolder.iv_eval_img[3] = viewHolder.iv_eval_img4;

            viewHolder.ll_add_eval_message = (LinearLayout) convertView.findViewById(R.id.ll_add_eval_message);
            viewHolder.tv_add_eval_content = (TextView) convertView.findViewById(R.id.tv_add_eval_content);
            viewHolder.ll_add_eval_img_view = (LinearLayout) convertView.findViewById(R.id.ll_add_eval_img_view);
            viewHolder.iv_add_eval_img1 = (ImageView) convertView.findViewById(R.id.iv_add_eval_img1);
            viewHolder.iv_add_eval_img[0] = viewHolder.iv_add_eval_img1;
            viewHolder.iv_add_eval_img2 = (ImageView) convertView.findViewById(R.id.iv_add_eval_img2);
            viewHolder.iv_add_eval_img[1] = viewHolder.iv_add_eval_img2;
            viewHolder.iv_add_eval_img3 = (ImageView) convertView.findViewById(R.id.iv_add_eval_img3);
            viewHolder.iv_add_eval_img[2] = viewHolder.iv_add_eval_img3;
            viewHolder.iv_add_eval_img4 = (ImageView) convertView.findViewById(R.id.iv_add_eval_img4);
            viewHolder.iv_add_eval_img[3] = viewHolder.iv_add_eval_img4;

            viewHolder.tv_goods_buy_date = (TextView) convertView.findViewById(R.id.tv_goods_buy_date);
            viewHolder.tv_format_name1 = (TextView) convertView.findViewById(R.id.tv_format_name1);
            viewHolder.tv_has_value1 = (TextView) convertView.findViewById(R.id.tv_has_value1);
            viewHolder.tv_format_name2 = (TextView) convertView.findViewById(R.id.tv_format_name2);
            viewHolder.tv_has_value2 = (TextView) convertView.findViewById(R.id.tv_has_value2);
            viewHolder.tv_seller_reply = (TextView) convertView.findViewById(R.id.tv_seller_reply);

            // Storing the holder as the tag is what lets the else branch recover it when the row
            // is recycled.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GoodsEvaluationDetails goodsEvaluationDetail = goodsEvaluationDetails.get(position);

        if (!TextUtils.isEmpty(goodsEvaluationDetail.getMemberHeadImg())){
            ImageUtil.getInstance().setImage(context,goodsEvaluationDetail.getMemberHeadImg(),viewHolder.iv_member_head_img, OptionsCompat.option_cost_fewer_memory_2(context));
        }
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getMemberNo())){
            viewHolder.tv_member_number.setText(goodsEvaluationDetail.getMemberNo());
        }
        // The values 1001, 1002 and 1003 each select their own drawable; any other non-empty value
        // falls back to the 1001 drawable.
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getEvalType())){
            if ("1001".equals(goodsEvaluationDetail.getEvalType())) {
                viewHolder.iv_eval_type.setImageResource(R.drawable.text_review_positive);
            } else if ("1002".equals(goodsEvaluationDetail.getEvalType())) {
                viewHolder.iv_eval_type.setImageResource(R.drawable.text_review_moderate);
            } else if ("1003".equals(goodsEvaluationDetail.getEvalType())) {
                viewHolder.iv_eval_type.setImageResource(R.drawable.text_review_negative);
            } else {
                viewHolder.iv_eval_type.setImageResource(R.drawable.text_review_positive);
            }
        }
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getEvalTime())){
            // Parses the server time with the long pattern and re-emits only the year-month-day
            // part.
            viewHolder.tv_eval_time.setText(StringFormatter.strDateToString(goodsEvaluationDetail.getEvalTime(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
        }

        try {
            // The review text arrives Base64-encoded. A decoded value that is empty or is the
            // two-character literal "" hides the text view instead of showing blank or quote
            // marks.
            String tmpEvalContent = StringConverter.decodeBase64( goodsEvaluationDetail.getEvalContent() ) ;
            if ( TextUtils.isEmpty( tmpEvalContent ) || "\"\"".equals( tmpEvalContent ) ) {
                viewHolder.tv_eval_content.setVisibility(View.GONE);
            } else {
                viewHolder.tv_eval_content.setText(tmpEvalContent );
                viewHolder.tv_eval_content.setVisibility(View.VISIBLE);
            }
        } catch (UnsupportedEncodingException e) {
            // On a decoding failure the text is cleared but the view's visibility is left as the
            // recycled row had it.
            viewHolder.tv_eval_content.setText("");
            e.printStackTrace();
        }

        // A value of a single space is treated like an empty one and hides the whole image strip.
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getEvalImg()) && !" ".equals(goodsEvaluationDetail.getEvalImg())){
            // Up to four comma-separated URLs fill the four slots. For "a,b" the split has length
            // 2, so slots 0 and 1 load images and slots 2 and 3 are hidden; a fifth or later URL
            // is never shown.
            final String imgs[] = goodsEvaluationDetail.getEvalImg().split(",");
            for(int i=0; i<4;i++){
                // A final copy of the loop index is needed so the click listener created in this
                // iteration can capture it.
                final int imageIndex = i;
                if (imgs.length <= i || TextUtils.isEmpty(imgs[i])) {
                    viewHolder.iv_eval_img[i].setVisibility(View.GONE);
                    continue;
                }
                // An entry equal to the literal "" is skipped without touching that slot's
                // visibility or click listener.
                if ("\"\"".equals( imgs[i] ) ) {
                    continue;
                }
                ImageUtil.getInstance().setImage(context,imgs[i],viewHolder.iv_eval_img[i],OptionsCompat.option_cost_fewer_memory(context));
                viewHolder.iv_eval_img[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(goodsEvaluationDetail.getEvalImg())){
                            String imgs[] = goodsEvaluationDetail.getEvalImg().split(",");
                            if(!"".equals(imgs) && imgs != null && imgs.length > 0) {
                                Intent it = new Intent();
                                // The viewer receives the whole URL list plus the tapped index as
                                // currPosi, so it can open on the image the user touched while
                                // still letting them page through the rest.
                                it.putExtra("imageUrl", goodsEvaluationDetail.getEvalImg());
                                it.putExtra("currPosi", imageIndex);
                                // The target activity is given by class name as a string and
                                // resolved through IntentBuilder together with the flavor's file
                                // directory name.
                                it = IntentBuilder.setIntent(it, FlavorSettings.getInstance().getFileDirectoryName(),
                                        "com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", null);
                                context.startActivity(it);
                            }
                        }
                    }
                });
                viewHolder.iv_eval_img[i].setVisibility(View.VISIBLE);
            }
            viewHolder.ll_eval_img_view.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ll_eval_img_view.setVisibility(View.GONE);
        }

        //追加评论
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getIsAddEval())){
            // Only the value 1002 shows the follow-up block; any other non-empty value, like an
            // empty one, hides the whole block.
            if ("1002".equals(goodsEvaluationDetail.getIsAddEval())) {
                if (! TextUtils.isEmpty(goodsEvaluationDetail.getAddEvalContent())) {
                    // The follow-up text is built by getEvalContent, which prefixes the decoded
                    // content with a bold, coloured day count since the original review.
                    viewHolder.tv_add_eval_content.setText( getEvalContent( goodsEvaluationDetail ) );
                    viewHolder.tv_add_eval_content.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_add_eval_content.setVisibility(View.GONE);
                }

                // Same slot logic as the main review images, applied to the follow-up image slots
                // and the follow-up image strip.
                if (!TextUtils.isEmpty(goodsEvaluationDetail.getAddEvalImg()) && !" ".equals(goodsEvaluationDetail.getAddEvalImg())) {
                    String imgs[] = goodsEvaluationDetail.getAddEvalImg().split(",");
                    for (int i = 0; i < 4; i++) {
                        final int imageIndex = i;
                        if (imgs.length <= i || TextUtils.isEmpty(imgs[i])) {
                            viewHolder.iv_add_eval_img[i].setVisibility(View.GONE);
                            continue;
                        }
                        if ("\"\"".equals(imgs[i])) {
                            continue;
                        }
                        ImageUtil.getInstance().setImage(context, imgs[i], viewHolder.iv_add_eval_img[i], OptionsCompat.option_cost_fewer_memory(context));
                        viewHolder.iv_add_eval_img[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(goodsEvaluationDetail.getAddEvalImg())) {
                                    String imgs[] = goodsEvaluationDetail.getAddEvalImg().split(",");
                                    if (!"".equals(imgs) && imgs != null && imgs.length > 0) {
                                        Intent it = new Intent();
                                        it.putExtra("imageUrl", goodsEvaluationDetail.getAddEvalImg());
                                        it.putExtra("currPosi", imageIndex);
                                        it = IntentBuilder.setIntent(it, FlavorSettings.getInstance().getFileDirectoryName(),
                                                "com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", null);
                                        context.startActivity(it);
                                    }
                                }
                            }
                        });
                        viewHolder.iv_add_eval_img[i].setVisibility(View.VISIBLE);
                    }
                    viewHolder.ll_add_eval_img_view.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_add_eval_img_view.setVisibility(View.GONE);
                }
                viewHolder.ll_add_eval_message.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ll_add_eval_message.setVisibility(View.GONE);
            }
        }else {
            viewHolder.ll_add_eval_message.setVisibility(View.GONE);
        }

        // The purchase date is shown as received, without the reformatting applied to the
        // evaluation time.
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getPurchaseDate())){
            viewHolder.tv_goods_buy_date.setText(goodsEvaluationDetail.getPurchaseDate());
        }
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getFirstFormatName())){
            // A colon is appended to each spec name, so the name and value views read as a name:
            // value pair.
            viewHolder.tv_format_name1.setText(goodsEvaluationDetail.getFirstFormatName() + ":");
        }
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getFirstHasValue())){
            viewHolder.tv_has_value1.setText(goodsEvaluationDetail.getFirstHasValue());
        }
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getSecondFormatName())){
            viewHolder.tv_format_name2.setText(goodsEvaluationDetail.getSecondFormatName() + ":");
        }
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getSecondHasValue())){
            viewHolder.tv_has_value2.setText(goodsEvaluationDetail.getSecondHasValue());
        }
        //卖家回复评论
        if (!TextUtils.isEmpty(goodsEvaluationDetail.getSellerEvalContent())){
            try {
                viewHolder.tv_seller_reply.setText("卖家回复：" + StringConverter.decodeBase64(goodsEvaluationDetail.getSellerEvalContent()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            viewHolder.tv_seller_reply.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_seller_reply.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds the follow-up line as a bracketed prefix "[N天后追加]：" followed by the decoded follow-up
     * content. The day count is coloured and the whole prefix is bold.
     */
    private SpannableString getEvalContent( GoodsEvaluationDetails goodsEvaluationDetail ) {
        String evalContent = "" ;
        try {
            evalContent =StringConverter.decodeBase64( goodsEvaluationDetail.getAddEvalContent() ) ;
        } catch (UnsupportedEncodingException e) {
            evalContent = "";
            e.printStackTrace();
        }
        String date = "" ;
        try {
            // N comes from daysBetween on the original and follow-up times; if either time cannot
            // be parsed the prefix falls back to 0天.
            date = daysBetween( goodsEvaluationDetail.getEvalTime(),goodsEvaluationDetail.getAddEvalTime() )+"天";
        } catch (ParseException e) {
            date = "0天";
            e.printStackTrace();
        }
        String otherContent = "["+date+"后追加"+"]：" ;
        // A decoded value equal to the literal "" becomes empty, so only the prefix is shown.
        if(!TextUtils.isEmpty( evalContent ) && evalContent.equals( "\"\"" ) ) {
            evalContent = "";
        }
        String content =otherContent+evalContent;
        SpannableString spannableString = new SpannableString( content ) ;
        // The colour span starts after the opening bracket and covers the day string. For date
        // "3天" (length 2) it spans indices 1 to 3, exactly "3天".
        spannableString.setSpan(new ForegroundColorSpan( ApplicationContext.getColor( R.color.d82828) ), 1,
                date.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For date "3天" the prefix "[3天后追加]：" has length 8, so indices 0 to 8 are bold.
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, otherContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString ;
    }

    /**
     * Parses only the leading year-month-day of each string, so any time-of-day part is ignored
     * and the result counts calendar-date differences from bdate minus smdate.
     */
    private String daysBetween(String smdate, String bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // One day is 86,400,000 ms. A gap of 172,800,000 ms gives 2, and integer division drops
        // any remainder; bdate earlier than smdate yields a negative count.
        long between_days=(time2-time1)/(1000*3600*24);
        return String.valueOf(between_days);
    }

    /**
     * Caches one row's child views. The numbered image fields and the four-slot arrays point at
     * the same ImageViews, and the arrays are filled in getView.
     */
    private class ViewHolder {
        private CircularImage iv_member_head_img;
        private TextView tv_member_number;
        private ImageView iv_eval_type;
        private TextView tv_eval_time;
        private TextView tv_eval_content;

        private ImageView iv_eval_img1;
        private ImageView iv_eval_img2;
        private ImageView iv_eval_img3;
        private ImageView iv_eval_img4;
        private ImageView[] iv_eval_img = new ImageView[4];
        private LinearLayout ll_eval_img_view;

        private LinearLayout ll_add_eval_message;
        private TextView tv_add_eval_content;
        private LinearLayout ll_add_eval_img_view;
        private ImageView iv_add_eval_img1;
        private ImageView iv_add_eval_img2;
        private ImageView iv_add_eval_img3;
        private ImageView iv_add_eval_img4;
        private ImageView[] iv_add_eval_img = new ImageView[4];

        private TextView tv_goods_buy_date;
        private TextView tv_format_name1;
        private TextView tv_has_value1;
        private TextView tv_format_name2;
        private TextView tv_has_value2;
        private TextView tv_seller_reply;
    }
}
