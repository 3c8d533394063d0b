package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.MyTradeViewPager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MyModelUtils {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private String goodId;
    private int with;
    private Animation alphaAnimation;
    private ScaleAnimation amplify;

    private MyTradeViewPager viewPager1011;
    private MyTradeViewPager viewPager1012;
    private MyTradeViewPager viewPager1020;
    private MyTradeViewPager viewPager1022;
    private MyShoppingPagerAdapter myViewPagerAdapter1020;


    public void setGoodsId(String goodId) {
        this.goodId = goodId;
    }

    private void alphaScaleSet(View view) {
        // The set's 400 ms duration overrides the durations of both child animations. Passing true
        // makes them share one interpolator. fillAfter keeps the enlarged, faded end state once it
        // finishes.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(amplify);
        set.addAnimation(alphaAnimation);
        set.setDuration(400);
        set.setFillAfter(true);
        view.startAnimation(set);
    }


    private void setNextSpace(View view, String space) {
        if (view != null) {
            if (TextUtils.isEmpty(space)) {
                // An empty spacing value collapses the view to zero height instead of hiding it.
                view.getLayoutParams().height = 0;
            } else {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                // space must be numeric text, or parseFloat throws. The dp value is converted to
                // px and then halved. For example, "20" at density 2 gives 40 px / 2 = 20 px.
                view.getLayoutParams().height = (int) (DisplayUtil.dip2px(mContext, Float.parseFloat(space)) / 2.0F);
            }
        }
    }


    private void setModelBackGround(View parent, ImageView view, String backgroundurl, int iMainWidth) {
        // A placeholder path or an empty URL leaves both views exactly as they were.
        if ("/bsm/admin/images/noimg.jpg".equals(backgroundurl) || TextUtils.isEmpty(backgroundurl)) {

        } else {
            // Resizing happens only with a nonzero height. The width is always the shared `with`,
            // not a value from the caller.
            if (iMainWidth != 0 && view != null) {
                view.getLayoutParams().height = iMainWidth;
                view.getLayoutParams().width = with;
            }
            parent.setBackgroundColor(0);
            view.setBackgroundColor(0);
            com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, backgroundurl, view);
        }
    }

    /**
     * 点击事件
     */
    class TradeItemClick implements View.OnClickListener {
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;
        }

        @Override
        public void onClick(View v) {
            if (details != null && !TextUtils.isEmpty(details.getRedirectType())) {
                // redirectType must be numeric text, or parseInt throws inside the click handler.
                itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details, details.getComment());

            }
        }
    }


    public void setViewHight(View view, double h) {
        // Height comes from the stored width divided by a width/height ratio, truncated to int.
        // For example, with = 1080 and h = 3.047619 gives 354 px.
        view.getLayoutParams().height = (int) (with / h);
        LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);
    }


    public void itemOnClickRedirect(int redirectType, NewTradeModelInfoDetail bean, String comment) {

        String redirectUrl = bean.getUrl();
        try {
            // The stored URL is Base64 encoded. If decoding hits UnsupportedEncodingException, the
            // raw string is passed on unchanged.
            redirectUrl = StringConverter.decodeBase64(redirectUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(redirectType, redirectUrl, mContext, bean);
    }


    //设置轮播的小圆点
    private void setShopDotsAll(int dotsCount, ArrayList<View> dots, LinearLayout dots_ll) {
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 1/80 of the display width, so a 1080 px display gives 13 px on each
        // side. mContext must be an Activity for these casts. One params object is shared by every
        // dot.
        lpSkip.setMargins(
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80, 0,
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80,
                0);
        for (int i = 0; i < dotsCount; i++) {
            ImageView view = new ImageView(mContext);
            // Only the first dot starts highlighted, to match the pager opening on page 0.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.trader_pager_red);
            } else {
                view.setBackgroundResource(R.drawable.trader_pager_grey);
            }
            // Dot ids run 0..dotsCount-1, so a dot's id equals its page index.
            view.setId(i);
            view.setLayoutParams(lpSkip);
            dots_ll.addView(view);
            dots.add(view);
        }
    }

    //设置轮播的小圆点  白色的
    private void setShopDotsWhite(int dotsCount, ArrayList<View> dots, LinearLayout dots_ll) {
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpSkip.setMargins(
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80, 0,
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getWidth() / 80,
                0);
        for (int i = 0; i < dotsCount; i++) {
            ImageView view = new ImageView(mContext);
            // Same layout as setShopDotsAll, but with the white drawables for use on image
            // backgrounds.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.trader_white_choose);
            } else {
                view.setBackgroundResource(R.drawable.trader_white_choosenot);
            }
            view.setId(i);
            view.setLayoutParams(lpSkip);
            dots_ll.addView(view);
            dots.add(view);
        }
    }

    /**
     * 1012的样式，每页两张图
     */
    private void setShoppingPager1012(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {

        // Truncating division drops an incomplete last pair. For example, 5 URLs give 2 pages, and
        // the fifth URL is never shown.
        int size = (int) (imagesUrl.length / 2.0);
        ArrayList<View> images12 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.trade_model_twelve_1, null);

            ImageView model_twelve_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_twelve_iv1);
            ImageView model_twelve_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_twelve_iv2);

            setViewHight(model_twelve_iv1, 3.047619 / 1.0);
            setViewHight(model_twelve_iv2, 3.047619 / 1.0);
            if (i * 2 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2], model_twelve_iv1);
            }
            if (i * 2 + 1 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2 + 1], model_twelve_iv2);
            }
            List<ImageView> mModels = new ArrayList<>();
            mModels.add(model_twelve_iv1);
            mModels.add(model_twelve_iv2);
            // Each page reads details[i * 2 + j] for j = 0 and 1. details must therefore hold at
            // least 2 * size entries, or get() throws.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
                }
            }
            images12.add(shoppingViewpager);
        }

        MyShoppingPagerAdapter myViewPagerAdapter = new MyShoppingPagerAdapter(
                mContext, images12, imagesUrl);
        viewPager1012.setAdapter(myViewPagerAdapter);
    }

    /**
     * 设置轮播  宽高比率的  1020的样式
     */
    private void setShoppingPager20(String[] imagesUrl, List<NewTradeModelInfoDetail> details) {
        // Truncating division drops an incomplete last group. For example, 8 URLs give 2 pages,
        // and URLs 7 and 8 are never shown.
        int size = (int) (imagesUrl.length / 3.0);
        ArrayList<View> images1020 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.trade_model_eighteen_1, null);

            ImageView model_eighteen_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_eighteen_iv1);
            ImageView model_eighteen_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_eighteen_iv2);
            ImageView model_eighteen_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_eighteen_iv3);

            // The side images use twice the ratio, so they get half the big image's height. At
            // with = 1080 that is 486 px and 243 px.
            setViewHight(model_eighteen_iv1, 2.222222);
            setViewHight(model_eighteen_iv2, 4.444444);
            setViewHight(model_eighteen_iv3, 4.444444);

            if (i * 3 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3], model_eighteen_iv1);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 1], model_eighteen_iv2);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3 + 2], model_eighteen_iv3);
            }

            List<ImageView> mModels = new ArrayList<>();
            mModels.add(model_eighteen_iv1);
            mModels.add(model_eighteen_iv2);
            mModels.add(model_eighteen_iv3);
            // Each page reads details[i * 3 + j] for j = 0..2. details must therefore hold at
            // least 3 * size entries, or get() throws.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }

            images1020.add(shoppingViewpager);
        }

        // This adapter is kept in a field, unlike the other pagers' adapters, so it stays
        // reachable after this method returns.
        myViewPagerAdapter1020 = new MyShoppingPagerAdapter(
                mContext, images1020, imagesUrl);
        // The pager is sized to the big image's height so a page fits without clipping it.
        setViewHight(viewPager1020, 2.222222);
        viewPager1020.setAdapter(myViewPagerAdapter1020);
    }


    /**
     * 1011的样式
     */
    private void setShoppingPager1011(String[] images11Url, List<NewTradeModelInfoDetail> details) {
        // Rounds up, so 7 URLs give 3 pages, and the last page fills only its first slot.
        // Visibility is set only for filled slots; empty ones keep the layout's default.
        int size = (int) Math.ceil(images11Url.length / 3.0);
        ArrayList<View> images1011 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.trade_model_seven_item_01, null);

            ImageView model_six_iv1 = (ImageView) shoppingViewpager.findViewById(R.id.model_six_iv1);
            ImageView model_six_iv2 = (ImageView) shoppingViewpager.findViewById(R.id.model_six_iv2);
            ImageView model_six_iv3 = (ImageView) shoppingViewpager.findViewById(R.id.model_six_iv3);

            // Each slot is sized, made visible and loaded only when a URL exists for it.
            if (i * 3 < images11Url.length) {
                model_six_iv1.setVisibility(View.VISIBLE);
                setViewHight(model_six_iv1, 2.0);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images11Url[i * 3], model_six_iv1);
            }
            if (i * 3 + 1 < images11Url.length) {
                setViewHight(model_six_iv2, 4.0);
                model_six_iv2.setVisibility(View.VISIBLE);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images11Url[i * 3 + 1], model_six_iv2);
            }
            if (i * 3 + 2 < images11Url.length) {
                setViewHight(model_six_iv3, 4.0);
                model_six_iv3.setVisibility(View.VISIBLE);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images11Url[i * 3 + 2], model_six_iv3);
            }


            List<ImageView> mModels = new ArrayList<>();
            mModels.add(model_six_iv1);
            mModels.add(model_six_iv2);
            mModels.add(model_six_iv3);
            for (int j = 0; j < details.size(); j++) {
                // the last page may hold fewer items than it has image views
                if (j < mModels.size() && i * 3 + j < details.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }

            images1011.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1011 = new MyShoppingPagerAdapter(
                mContext, images1011, images11Url);
        viewPager1011.setAdapter(myViewPagerAdapter1011);
    }


    /**
     * 五分之一
     */
    private void setShoppingPager1022(String[] images22Url, List<NewTradeModelInfoDetail> details) {
        // Rounds up, so a partial group still gets a page. For example, 12 URLs give 3 pages, and
        // the last page fills only its first 2 slots.
        int size = (int) Math.ceil(images22Url.length / 5.0);
        ArrayList<View> images1022 = new ArrayList<View>();
        for (int i = 0; i < size; i++) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            View shoppingViewpager = inflater.inflate(R.layout.mmodel_1022_item, null);
            ImageView mLeftBigImg = (ImageView) shoppingViewpager.findViewById(R.id.left_big_img);
            ImageView mModelThreeImageOne = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_one);
            // The variable names and view ids are crossed here. mModelThreeImageThree holds
            // model_three_image_two, and mModelThreeImageTwo holds model_three_image_three. URL
            // indexes and click targets below follow the variable names, not the ids.
            ImageView mModelThreeImageThree = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_two);
            ImageView mModelThreeImageTwo = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_three);
            ImageView mModelThreeImageFour = (ImageView) shoppingViewpager.findViewById(R.id.model_three_image_four);

            if (i * 5 < images22Url.length) {
                // At with = 1080, the left image is 1080 / 1.54 = 701 px high, and each small one
                // is 1080 / 3.27 = 330 px.
                setViewHight(mLeftBigImg, 1.54);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5], mLeftBigImg);
            }
            if (i * 5 + 1 < images22Url.length) {
                setViewHight(mModelThreeImageOne, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 1], mModelThreeImageOne);
            }
            if (i * 5 + 2 < images22Url.length) {
                setViewHight(mModelThreeImageTwo, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 2], mModelThreeImageTwo);
            }
            if (i * 5 + 3 < images22Url.length) {
                setViewHight(mModelThreeImageThree, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 3], mModelThreeImageThree);
            }
            if (i * 5 + 4 < images22Url.length) {
                setViewHight(mModelThreeImageFour, 3.27);
                com.telsaren.TddPay.image.ImageUtil.getInstance().setImage(mContext, images22Url[i * 5 + 4], mModelThreeImageFour);
            }
            List<ImageView> mModels = new ArrayList<>();
            mModels.add(mLeftBigImg);
            mModels.add(mModelThreeImageOne);
            mModels.add(mModelThreeImageTwo);
            mModels.add(mModelThreeImageThree);
            mModels.add(mModelThreeImageFour);

            for (int j = 0; j < details.size(); j++) {
                // the last page may hold fewer items than it has image views
                if (j < mModels.size() && i * 5 + j < details.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 5 + j)));
                }
            }

            images1022.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter = new MyShoppingPagerAdapter(mContext, images1022, images22Url);
        viewPager1022.setAdapter(myViewPagerAdapter);
    }
}
