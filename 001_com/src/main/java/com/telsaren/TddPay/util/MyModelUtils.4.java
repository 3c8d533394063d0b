package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.view.MyTradeViewPager;
import java.util.ArrayList;
import java.util.List;

/*
 * Builds the shopping image pagers for the model layouts 1013, 1030, 1041, 1043,
 * 1044, 1045 and 1056, and defines a click listener that forwards trade item taps.
 */
@SuppressLint("NewApi")
public class MyModelUtils {
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Every pager field must be assigned before its builder runs. The builders only call
     * setViewHight and setAdapter on it and never assign it, so an unset field gives a
     * NullPointerException.
     */
    private MyTradeViewPager viewPager1044;
    private MyTradeViewPager viewPager1056;

    private MyTradeViewPager viewPager1041;
    private MyTradeViewPager viewPager1045;
    private MyTradeViewPager viewPager1030;
    private MyTradeViewPager viewPager1043;
    private MyTradeViewPager viewPager1013;

    /**
     * 添加model_1044的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1044(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页五张图片，计算页数
        int model_1044Number = (int) Math.ceil(imagesUrl.length / 5.0);
        // With 12 URLs the page count is ceil(2.4) = 3. The third page shows URLs 10 and 11, and
        // slots three to five get no image. An empty array gives zero pages and an adapter with no
        // views.
        ArrayList<View> images1044 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1044Number; i++) {
            // mContext must be an Activity, or this cast throws ClassCastException. A fresh page
            // is inflated on every pass because one View can have only one parent, so pages cannot
            // share a layout instance.
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            View shoppingViewpager = layoutInflater.inflate(
                    R.layout.model_1044, null);
            ImageView model_1044_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_first_img);
            ImageView model_1044_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_second_img);
            ImageView model_1044_third_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_third_img);
            ImageView model_1044_four_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_four_img);
            ImageView model_1044_five_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1044_five_img);
            // These bounds checks only skip anything on the last page, since every earlier page
            // has all five URLs.
            if (i * 5 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 5],
                        model_1044_first_img);
            }
            if (i * 5 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 1], model_1044_second_img);
            }
            if (i * 5 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 2], model_1044_third_img);
            }
            if (i * 5 + 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 3], model_1044_four_img);
            }
            if (i * 5 + 4 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 5 + 4], model_1044_five_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1044_first_img);
            mModels.add(model_1044_second_img);
            mModels.add(model_1044_third_img);
            mModels.add(model_1044_four_img);
            mModels.add(model_1044_five_img);
            // Slot j of page i shows imagesUrl[i*5+j] and opens details[i*5+j]. The guard caps
            // binding at the five slots of this page and at the details that exist, so slots past
            // the end of details keep no click listener.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 5 + j < details.size()) {
                    // Because j is below five here, only the first slot takes 2.222222 and slots
                    // two to five take 4.444444. The pager below uses 2.22, close to the first
                    // slot's value.
                    if (j % 5 == 0) {
                        setViewHight(mModels.get(j), 2.222222);
                    } else {
                        setViewHight(mModels.get(j), 4.444444);
                    }
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 5 + j)));
                }
            }
            images1044.add(shoppingViewpager);
        }
        // The adapter gets both the built pages and the full URL array.
        MyShoppingPagerAdapter myViewPagerAdapter1044 = new MyShoppingPagerAdapter(
                mContext, images1044, imagesUrl);
        setViewHight(viewPager1044, 2.22);
        viewPager1044.setAdapter(myViewPagerAdapter1044);
    }

    /**
     * 添加model_1056的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1056(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页六张图片，计算页数
        int model_1056Number = (int) Math.ceil(imagesUrl.length / 6.0);
        ArrayList<View> images1056 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1056Number; i++) {
            LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
            View shoppingViewpager = layoutInflater.inflate(
                    R.layout.model_1056_item, null);
            ImageView model_1056_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_first_img);
            ImageView model_1056_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_second_img);
            ImageView model_1056_third_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_third_img);
            ImageView model_1056_four_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_four_img);
            ImageView model_1056_five_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_five_img);
            ImageView model_1056_six_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1056_six_img);
            if (i * 6 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 6],
                        model_1056_first_img);
            }
            if (i * 6 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 1], model_1056_second_img);
            }
            if (i * 6 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 2], model_1056_third_img);
            }
            if (i * 6 + 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 3], model_1056_four_img);
            }
            if (i * 6 + 4 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 4], model_1056_five_img);
            }
            if (i * 6 + 5 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 6 + 5], model_1056_six_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1056_first_img);
            mModels.add(model_1056_second_img);
            mModels.add(model_1056_third_img);
            mModels.add(model_1056_four_img);
            mModels.add(model_1056_five_img);
            mModels.add(model_1056_six_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 6 + j < details.size()) {
                    // With j from 0 to 5, slots one and four take 3.0 and the other four take 1.5.
                    // The pager takes 3.0 as well.
                    if (j % 3 == 0) {
                        setViewHight(mModels.get(j), 3.0);
                    } else {
                        setViewHight(mModels.get(j), 1.5);
                    }
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 6 + j)));
                }
            }
            images1056.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1056 = new MyShoppingPagerAdapter(
                mContext, images1056, imagesUrl);
        setViewHight(viewPager1056, 3.0);
        viewPager1056.setAdapter(myViewPagerAdapter1056);
    }


    /**
     * 添加model_1030的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1030(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页两张图片，只取完整的页
        int model_1030Number = (int) (imagesUrl.length / 2.0);
        // Here the count is truncated, not rounded up. 5 URLs give (int) 2.5 = 2 pages, so an odd
        // last URL never gets a page.
        ArrayList<View> images = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1030Number; i++) {

            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1030_item, null);
            ImageView model_1030_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1030_first_img);
            ImageView model_1030_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1030_second_img);
            // Both slots get their size on every page, whether or not a detail exists for them.
            setViewHight(model_1030_first_img, 2.4615384);
            setViewHight(model_1030_second_img, 2.4615384);
            if (i * 2 < imagesUrl.length) {

                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2],
                        model_1030_first_img);
            }
            if (i * 2 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 2 + 1], model_1030_second_img);
            }

            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1030_first_img);
            mModels.add(model_1030_second_img);
            // For each page this loop reaches details.get(i*2+j) for j = 0 and, when details has
            // two or more entries, j = 1. So details must hold an entry at every such index for
            // all pages built.
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
                }
            }
            images.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1030 = new MyShoppingPagerAdapter(
                mContext, images, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1030, 2.4615384);
        viewPager1030.setAdapter(myViewPagerAdapter1030);
    }

    /**
     * 添加model_1013的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1013(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页三张图片，计算页数
        int model_1013Number = (int) (Math.ceil(imagesUrl.length / 3.0));
        // 7 URLs give ceil(2.33) = 3 pages, and the last page shows only URL 6.
        ArrayList<View> images = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1013Number; i++) {
            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1013_item, null);
            ImageView model_1013_iv1 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1013_iv1);
            ImageView model_1013_iv2 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1013_iv2);
            ImageView model_1013_iv3 = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1013_iv3);
            if (i * 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3],
                        model_1013_iv1);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 1], model_1013_iv2);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 2], model_1013_iv3);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1013_iv1);
            mModels.add(model_1013_iv2);
            mModels.add(model_1013_iv3);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 3 + j < details.size()) {
                    // Only slots that are bound to a detail get the 2.56 call. A slot that has an
                    // image but no detail gets neither a size call nor a listener.
                    setViewHight(mModels.get(j), 2.56);
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }
            images.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1013 = new MyShoppingPagerAdapter(
                mContext, images, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1013, 2.56);
        viewPager1013.setAdapter(myViewPagerAdapter1013);
    }

    /**
     * 添加model_1043的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1043(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页两张图片，计算页数
        int model_1043Number = (int) (Math.ceil(imagesUrl.length / 2.0));
        ArrayList<View> images = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1043Number; i++) {
            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1043_item, null);
            ImageView model_1043_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1043_first_img);
            ImageView model_1043_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1043_second_img);
            // Slots in this layout get no setViewHight call. Only the pager below takes 2.14.
            if (i * 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 2],
                        model_1043_first_img);
            }
            if (i * 2 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 2 + 1], model_1043_second_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1043_first_img);
            mModels.add(model_1043_second_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 2 + j < details.size()) {
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 2 + j)));
                }
            }
            images.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1043 = new MyShoppingPagerAdapter(
                mContext, images, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1043, 2.14);
        viewPager1043.setAdapter(myViewPagerAdapter1043);
    }

    /**
     * 添加model_1045的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1045(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // 每页三张图片，计算页数
        int model_1045Number = (int) Math.ceil(imagesUrl.length / 3.0);
        // 7 URLs give ceil(2.33) = 3 pages of three slots, and the last page fills only its first
        // slot.
        ArrayList<View> images1045 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1045Number; i++) {
            View shoppingViewpager = ((Activity) mContext)
                    .getLayoutInflater().inflate(R.layout.model_1045, null);
            ImageView model_1045_first_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1045_first_img);
            ImageView model_1045_second_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1045_second_img);
            ImageView model_1045_third_img = (ImageView) shoppingViewpager
                    .findViewById(R.id.model_1045_third_img);
            if (i * 3 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i * 3],
                        model_1045_first_img);
            }
            if (i * 3 + 1 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 1], model_1045_second_img);
            }
            if (i * 3 + 2 < imagesUrl.length) {
                ImageUtil.getInstance().setImage(mContext,
                        imagesUrl[i * 3 + 2], model_1045_third_img);
            }
            List<ImageView> mModels = new ArrayList<ImageView>();
            mModels.add(model_1045_first_img);
            mModels.add(model_1045_second_img);
            mModels.add(model_1045_third_img);
            for (int j = 0; j < details.size(); j++) {
                if (j < mModels.size() && i * 3 + j < details.size()) {
                    // Slot and pager share 2.29. As in 1013, a slot gets this call only when it
                    // has a detail.
                    setViewHight(mModels.get(j), 2.29);
                    mModels.get(j).setOnClickListener(new TradeItemClick(details.get(i * 3 + j)));
                }
            }
            images1045.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1045 = new MyShoppingPagerAdapter(
                mContext, images1045, imagesUrl);
        // 设置ViewPager的适配器
        setViewHight(viewPager1045, 2.29);
        viewPager1045.setAdapter(myViewPagerAdapter1045);
    }

    /**
     * 添加model_1041的layout布局
     *
     * @param imagesUrl imgaeUrl
     */
    private void setShoppingPager1041(final String[] imagesUrl, final List<NewTradeModelInfoDetail> details) {
        // Each URL gets its own page with a single image, so the page count equals the URL count.
        int model_1041Number = imagesUrl.length;
        ArrayList<View> images1041 = new ArrayList<View>();
        // 将数据添加到ArrayList中
        for (int i = 0; i < model_1041Number; i++) {
            View shoppingViewpager = ((Activity) mContext).getLayoutInflater().inflate(R.layout.model_1041_item, null);
            ImageView model_1041_item_img = (ImageView) shoppingViewpager.findViewById(R.id.model_1041_item_img);
            if (i < imagesUrl.length) {
                setViewHight(model_1041_item_img, 4.87);
                ImageUtil.getInstance().setImage(mContext, imagesUrl[i], model_1041_item_img);
            }
            // details.get(i) runs for every page. details must hold at least as many entries as
            // imagesUrl, or the build stops with IndexOutOfBoundsException.
            model_1041_item_img.setOnClickListener(new TradeItemClick(details.get(i)));
            images1041.add(shoppingViewpager);
        }
        MyShoppingPagerAdapter myViewPagerAdapter1041 = new MyShoppingPagerAdapter(mContext, images1041,
                imagesUrl);
        // This pager gets no setViewHight call, unlike the other builders.
        viewPager1041.setAdapter(myViewPagerAdapter1041);
    }

    /**
     * 模块点击事件
     */
    class TradeItemClick implements View.OnClickListener {
        /**
         * Each listener is bound to one detail when its slot is built. Later changes to the
         * details list do not rebind it.
         */
        private NewTradeModelInfoDetail details;

        public TradeItemClick(NewTradeModelInfoDetail details) {
            this.details = details;

        }

        @Override
        public void onClick(View v) {
            // A null detail or an empty redirect type makes the tap do nothing.
            if (details != null) {
                if (!TextUtils.isEmpty(details.getRedirectType())) {
                    // The redirect type is parsed only when the user taps. A non-numeric value
                    // throws NumberFormatException out of onClick, while an empty one is already
                    // filtered above.
                    itemOnClickRedirect(Integer.parseInt(details.getRedirectType()), details,
                            details.getComment());
                }
            }
        }
    }
}
