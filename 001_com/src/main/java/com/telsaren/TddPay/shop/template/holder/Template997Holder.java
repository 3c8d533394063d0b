/*
 * Binds a recommended product to a card: the first image of a comma-separated list, a Base64
 * title, a price, a badge for one isPrestore code, and up to two promotion icons chosen by
 * activity type codes. activityResMap, built once per holder in the constructor, maps those codes
 * to drawables. Tapping anywhere on the card opens the product detail screen for the bound
 * goodsId, so bindData must run before a click is handled.
 */
package com.telsaren.TddPay.shop.template.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ResourceManager;
import com.telsaren.TddPay.util.ScreenUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class Template997Holder extends BaseTemplateHolder {

    private ImageView iv_template_997_good_img;

    private TextView tv_template_997_good_title;

    private TextView tv_template_997_good_price;

    private ImageView iv_template_997_red_trader;

    private ImageView iv_template_997_promo_left;

    private ImageView iv_template_997_promo_right;

    /**
     * Recommendation from the last bindData call; onClick reads its goodsId.
     */
    private Recommendation data;

    /**
     * Lookup from activity type code to promotion icon; a code with no entry gives null, and
     * setImageDrawable(null) leaves that icon blank.
     */
    private Map<String, Drawable> activityResMap;

    public static final int LAYOUT_ID = R.layout.layout_template_997;


    public Template997Holder(Context context, View itemView) {
        super(context, itemView);
        // Built once per holder here rather than on every bind.
        activityResMap = ResourceManager.initActivityResMap();
    }

    @Override
    public void initUI(View itemView) {
        super.initUI(itemView);

        iv_template_997_good_img = (ImageView) itemView.findViewById(R.id.iv_template_997_good_img);
        tv_template_997_good_title = (TextView) itemView.findViewById(R.id.tv_template_997_good_title);
        tv_template_997_good_price = (TextView) itemView.findViewById(R.id.tv_template_997_good_price);

        iv_template_997_red_trader = (ImageView) itemView.findViewById(R.id.iv_template_997_red_trader);

        iv_template_997_promo_left = (ImageView) itemView.findViewById(R.id.iv_template_997_promo_left);
        iv_template_997_promo_right = (ImageView) itemView.findViewById(R.id.iv_template_997_promo_right);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The whole card is the click target, which onClick matches against itemView.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(Object obj) {
        super.bindData(obj);

        if (obj instanceof Recommendation) {
            data = (Recommendation)obj;

            String imageUrl = data.goodsImg;
            if (!TextUtils.isEmpty(imageUrl)) {
                // goodsImg may hold several URLs joined by commas and only the first is loaded,
                // e.g. "a.jpg,b.jpg" loads "a.jpg".
                if (imageUrl.contains(",")) {
                    String[] split = imageUrl.split(",");
                    if (split.length > 1) {
                        ImageUtil.getInstance().setImage(context, imageUrl.split(",")[0], iv_template_997_good_img);
                    }
                } else {
                    ImageUtil.getInstance().setImage(context, imageUrl, iv_template_997_good_img);
                }
                // Sized only when a URL is present; with an empty URL the image view's content and
                // size stay as they were.
                ScreenUtil.setViewSize(iv_template_997_good_img, 2.14285714, 2.14285714);
            }

            String goodsTitle = "";
            try {
                // The raw title goes through toDBC before Base64 decoding; if decoding throws,
                // goodsTitle stays "" and the title shows empty.
                goodsTitle = StringConverter.decodeBase64(StringConverter.toDBC(data.goodsTitle));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tv_template_997_good_title.setText(goodsTitle);

            // specialPrice is shown through MoneyFormatter.formatFenWithCNY.
            tv_template_997_good_price.setText(MoneyFormatter.formatFenWithCNY(data.specialPrice));

            /**红豆交易**/
            if (TextUtils.equals("1002", data.isPrestore)) {
                iv_template_997_red_trader.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between products with and without it.
                iv_template_997_red_trader.setVisibility(View.INVISIBLE);
            }

            String activityType = data.activityType;
            if (!TextUtils.isEmpty(activityType)) {
                if (TextUtils.equals("1000", activityType)) {//普通
                    iv_template_997_promo_left.setVisibility(View.INVISIBLE);
                    iv_template_997_promo_right.setVisibility(View.INVISIBLE);
                } else {
                    // Codes are separated by "@": "A" shows only the left icon for A, "A@B" shows
                    // A on the left and B on the right, and codes after the second are ignored.
                    String[] activityArr = activityType.split("@");
                    if (activityArr.length == 1) {
                        iv_template_997_promo_left.setVisibility(View.VISIBLE);
                        iv_template_997_promo_right.setVisibility(View.INVISIBLE);
                        iv_template_997_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                    } else if (activityArr.length > 1) {
                        iv_template_997_promo_left.setVisibility(View.VISIBLE);
                        iv_template_997_promo_right.setVisibility(View.VISIBLE);
                        iv_template_997_promo_left.setImageDrawable(activityResMap.get(activityArr[0]));
                        iv_template_997_promo_right.setImageDrawable(activityResMap.get(activityArr[1]));
                    }
                }
            } else {
                // An empty activity type hides both icons, the same as "1000".
                iv_template_997_promo_left.setVisibility(View.INVISIBLE);
                iv_template_997_promo_right.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == itemView) {
            // The product detail activity is opened by class name through IntentBuilder with the
            // flavor's scheme, and receives goodsId as an extra.
            Intent intent = new Intent();
            intent.putExtra("goodsId", data.goodsId);
            context.startActivity(IntentBuilder.setIntent(
                    intent,
                    FlavorSettings.getScheme(),
                    "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",
                    null));
        }

    }

}
