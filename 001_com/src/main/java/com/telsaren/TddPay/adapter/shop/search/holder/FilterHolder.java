/*
 * Drives a row of four filter slots on the search list. initView, called from the base
 * constructor, finds each slot's container, label and tip icon, and initListener makes this holder
 * the click listener of all four containers. showPriorityFilter labels and shows slots from the
 * first four entries of a list, and resetPriorityView hides them all. A click on a slot restyles
 * the row through setPriorityUi and reports the slot index to the FilterItemClickListener.
 * setPriorityUi reads the eight layout-param objects, so initPriorityLayoutParams has to run
 * before the first click or explicit setPriorityUi call, and setFilterItemClickListener before the
 * first click.
 */
package com.telsaren.TddPay.adapter.shop.search.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.ScreenUtil;

import java.util.List;

/**
 * 筛选
 */
public class FilterHolder extends BaseSearchHolder {
    /**
     * Slot views are assigned in initView during the base constructor; they are declared without
     * initializers so that assignment survives after super returns.
     */
    public View v_search_list_priority_filter_line;
    public TextView tv_search_list_condition_one;
    public ImageView iv_search_list_codition_tip_one;
    public LinearLayout ll_search_list_priority_one;
    public TextView tv_search_list_condition_two;
    public ImageView iv_search_list_codition_tip_two;
    public LinearLayout ll_search_list_priority_two;
    public TextView tv_search_list_condition_three;
    public ImageView iv_search_list_codition_tip_three;
    public LinearLayout ll_search_list_priority_three;
    public TextView tv_search_list_condition_four;
    public ImageView iv_search_list_codition_tip_four;
    public LinearLayout ll_search_list_priority_four;
    /**
     * Receives the slot index 0 to 3 on each slot click; onClick calls it directly, so it must be
     * set before the first click.
     */
    private FilterItemClickListener filterItemClickListener;
    /**
     * Press params give a selected slot the full parent height, and normal params use a fixed 24dp
     * height. Both share one width, and the objects are reused across calls, so margins set on
     * them persist.
     */
    private LinearLayout.LayoutParams paramsPressOne;
    private LinearLayout.LayoutParams paramsPressTwo;
    private LinearLayout.LayoutParams paramsPressThree;
    private LinearLayout.LayoutParams paramsPressFour;
    private LinearLayout.LayoutParams paramsNormalOne;
    private LinearLayout.LayoutParams paramsNormalTwo;
    private LinearLayout.LayoutParams paramsNormalThree;
    private LinearLayout.LayoutParams paramsNormalFour;

    /**
     * Always inflates R.layout.holder_search_list_filter; the slot click listeners are already
     * attached when this returns.
     */
    public FilterHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.holder_search_list_filter, iView);
    }


    /**
     * Lookup only: visibility, text and styling stay as the layout defines them until
     * showPriorityFilter or setPriorityUi run.
     */
    @Override
    protected void initView(View view) {
        v_search_list_priority_filter_line = view.findViewById(R.id
                                                                       .v_search_list_priority_filter_line);
        tv_search_list_condition_one = (TextView) view.findViewById(R.id.tv_search_list_condition_one);
        iv_search_list_codition_tip_one = (ImageView) view.findViewById(R.id.iv_search_list_codition_tip_one);
        ll_search_list_priority_one = (LinearLayout) view.findViewById(R.id.ll_search_list_priority_one);

        tv_search_list_condition_two = (TextView) view.findViewById(R.id.tv_search_list_condition_two);
        iv_search_list_codition_tip_two = (ImageView) view.findViewById(R.id.iv_search_list_codition_tip_two);
        ll_search_list_priority_two = (LinearLayout) view.findViewById(R.id.ll_search_list_priority_two);

        tv_search_list_condition_three = (TextView) view.findViewById(R.id.tv_search_list_condition_three);
        iv_search_list_codition_tip_three = (ImageView) view.findViewById(R.id.iv_search_list_codition_tip_three);
        ll_search_list_priority_three = (LinearLayout) view.findViewById(R.id.ll_search_list_priority_three);

        tv_search_list_condition_four = (TextView) view.findViewById(R.id.tv_search_list_condition_four);
        iv_search_list_codition_tip_four = (ImageView) view.findViewById(R.id.iv_search_list_codition_tip_four);
        ll_search_list_priority_four = (LinearLayout) view.findViewById(R.id.ll_search_list_priority_four);

    }

    /**
     * 布局
     */
    public void initPriorityLayoutParams() {
        // Builds fresh param objects on every call, so margins set by earlier setPriorityUi calls
        // are dropped until the next call sets them again.
        Context context = ApplicationContext.getContext();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int margin = (int) DisplayUtil.dip2px(context, 18f);
        // Four slots share the screen width minus four 18dp margins. Example: if the screen is
        // 1080 px and 18dp comes out as 54 px, each slot is (1080 - 216) / 4 = 216 px. With three
        // 54 px left margins, the row fills 4 × 216 + 162 = 1026 px, leaving 54 px; the int casts
        // truncate, so a few pixels more may be lost.
        int itemWidth = (screenWidth - 4 * margin) / 4;
        int itemHeight = (int) DisplayUtil.dip2px(context, 24f);
        paramsNormalOne = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Press params differ from normal ones only in height: MATCH_PARENT instead of the fixed
        // 24dp.
        paramsPressOne = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        paramsNormalTwo = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        paramsPressTwo = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        paramsNormalThree = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        paramsPressThree = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        paramsNormalFour = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        paramsPressFour = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initListener() {
        // The holder itself is the listener, and onClick tells the slots apart by view identity.
        ll_search_list_priority_one.setOnClickListener(this);
        ll_search_list_priority_two.setOnClickListener(this);
        ll_search_list_priority_three.setOnClickListener(this);
        ll_search_list_priority_four.setOnClickListener(this);
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again only registers the
     * same holder again.
     */
    public void setListener() {
        initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays -1 for any view other than the four containers, in which case nothing is restyled
        // or reported.
        int filterIndex = -1;
        if (v == ll_search_list_priority_one) {
            filterIndex = 0;
            // The row is restyled before the listener hears of the click, so the listener sees the
            // new selection already applied.
            setPriorityUi(filterIndex);
            filterItemClickListener.filterItemClick(filterIndex);
        } else if (v == ll_search_list_priority_two) {
            filterIndex = 1;
            setPriorityUi(filterIndex);
            filterItemClickListener.filterItemClick(filterIndex);
        } else if (v == ll_search_list_priority_three) {
            filterIndex = 2;
            setPriorityUi(filterIndex);
            filterItemClickListener.filterItemClick(filterIndex);
        } else if (v == ll_search_list_priority_four) {
            filterIndex = 3;
            setPriorityUi(filterIndex);
            filterItemClickListener.filterItemClick(filterIndex);
        }

    }

    /**
     * 显示筛选
     */
    public void showPriorityFilter(List<SearchGoodsTypeModel> filterList) {
        // Each of the first four entries fills the slot at its index, and entries past four are
        // ignored. For a short list or a null entry, that slot keeps the visibility and text it
        // already had, so calling resetPriorityView first hides slots the new list does not cover.
        // filterList itself must be non-null.
        String goodsAttribute = "";
        if (filterList.size() >= 1 && filterList.get(0) != null) {
            SearchGoodsTypeModel searchGoodsTypeModel = filterList.get(0);
            goodsAttribute = searchGoodsTypeModel.goodsAttribute;
            // A present attribute shows the slot with that text. An empty or null one hides it
            // with INVISIBLE, which keeps its space so the other slots do not shift.
            if (!TextUtils.isEmpty(goodsAttribute)) {
                ll_search_list_priority_one.setVisibility(View.VISIBLE);
                tv_search_list_condition_one.setText(goodsAttribute);
            } else {
                ll_search_list_priority_one.setVisibility(View.INVISIBLE);
            }
        }
        if (filterList.size() >= 2 && filterList.get(1) != null) {
            SearchGoodsTypeModel searchGoodsTypeModel = filterList.get(1);
            goodsAttribute = searchGoodsTypeModel.goodsAttribute;
            if (!TextUtils.isEmpty(goodsAttribute)) {
                ll_search_list_priority_two.setVisibility(View.VISIBLE);
                tv_search_list_condition_two.setText(goodsAttribute);
            } else {
                ll_search_list_priority_two.setVisibility(View.INVISIBLE);
            }
        }
        if (filterList.size() >= 3 && filterList.get(2) != null) {
            SearchGoodsTypeModel searchGoodsTypeModel = filterList.get(2);
            goodsAttribute = searchGoodsTypeModel.goodsAttribute;
            if (!TextUtils.isEmpty(goodsAttribute)) {
                ll_search_list_priority_three.setVisibility(View.VISIBLE);
                tv_search_list_condition_three.setText(goodsAttribute);
            } else {
                ll_search_list_priority_three.setVisibility(View.INVISIBLE);
            }
        }
        if (filterList.size() >= 4 && filterList.get(3) != null) {
            SearchGoodsTypeModel searchGoodsTypeModel = filterList.get(3);
            goodsAttribute = searchGoodsTypeModel.goodsAttribute;
            if (!TextUtils.isEmpty(goodsAttribute)) {
                ll_search_list_priority_four.setVisibility(View.VISIBLE);
                tv_search_list_condition_four.setText(goodsAttribute);
            } else {
                ll_search_list_priority_four.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 点击哪一个就改变哪个为选中样式，4 为全部未选中
     */
    public void setPriorityUi(int filterIndex) {
        // Each case sets all four backgrounds, tip icons and layout params, so the result depends
        // only on filterIndex and not on the previous selection.
        Context context = ApplicationContext.getContext();
        switch (filterIndex) {
        case 0:
            // The selected slot gets the selected background and the up tip; the other three get
            // the plain background and the down tip.
            v_search_list_priority_filter_line.setVisibility(View.VISIBLE);
            ll_search_list_priority_one.setBackgroundResource(R.drawable.rounded_priority_search_selected);
            ll_search_list_priority_two.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_three.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_four.setBackgroundResource(R.drawable.rounded_priority_search);

            iv_search_list_codition_tip_one.setBackgroundResource(R.drawable.priority_search_up);
            iv_search_list_codition_tip_two.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_three.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_four.setBackgroundResource(R.drawable.priority_search_down);

            // Slots two to four always get an 18dp left margin on whichever params object they are
            // about to use. Slot one's params never get a margin, so it stays flush at the start.
            paramsNormalTwo.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalThree.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalFour.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);

            // Only the selected slot takes press params, so only it grows to the parent's height.
            ll_search_list_priority_one.setLayoutParams(paramsPressOne);
            ll_search_list_priority_two.setLayoutParams(paramsNormalTwo);
            ll_search_list_priority_three.setLayoutParams(paramsNormalThree);
            ll_search_list_priority_four.setLayoutParams(paramsNormalFour);

            break;
        case 1:
            v_search_list_priority_filter_line.setVisibility(View.VISIBLE);
            ll_search_list_priority_one.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_two.setBackgroundResource(R.drawable.rounded_priority_search_selected);
            ll_search_list_priority_three.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_four.setBackgroundResource(R.drawable.rounded_priority_search);

            iv_search_list_codition_tip_one.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_two.setBackgroundResource(R.drawable.priority_search_up);
            iv_search_list_codition_tip_three.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_four.setBackgroundResource(R.drawable.priority_search_down);

            // Here the second slot is selected and uses its press params, so the margin goes on
            // paramsPressTwo rather than paramsNormalTwo.
            paramsPressTwo.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalThree.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalFour.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);

            ll_search_list_priority_one.setLayoutParams(paramsNormalOne);
            ll_search_list_priority_two.setLayoutParams(paramsPressTwo);
            ll_search_list_priority_three.setLayoutParams(paramsNormalThree);
            ll_search_list_priority_four.setLayoutParams(paramsNormalFour);
            break;
        case 2:
            v_search_list_priority_filter_line.setVisibility(View.VISIBLE);
            ll_search_list_priority_one.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_two.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_three.setBackgroundResource(R.drawable.rounded_priority_search_selected);
            ll_search_list_priority_four.setBackgroundResource(R.drawable.rounded_priority_search);

            iv_search_list_codition_tip_one.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_two.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_three.setBackgroundResource(R.drawable.priority_search_up);
            iv_search_list_codition_tip_four.setBackgroundResource(R.drawable.priority_search_down);

            paramsNormalTwo.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsPressThree.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalFour.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);

            ll_search_list_priority_one.setLayoutParams(paramsNormalOne);
            ll_search_list_priority_two.setLayoutParams(paramsNormalTwo);
            ll_search_list_priority_three.setLayoutParams(paramsPressThree);
            ll_search_list_priority_four.setLayoutParams(paramsNormalFour);

            break;
        case 3:
            v_search_list_priority_filter_line.setVisibility(View.VISIBLE);
            ll_search_list_priority_one.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_two.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_three.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_four.setBackgroundResource(R.drawable.rounded_priority_search_selected);

            iv_search_list_codition_tip_one.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_two.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_three.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_four.setBackgroundResource(R.drawable.priority_search_up);

            paramsNormalTwo.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalThree.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsPressFour.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);

            ll_search_list_priority_one.setLayoutParams(paramsNormalOne);
            ll_search_list_priority_two.setLayoutParams(paramsNormalTwo);
            ll_search_list_priority_three.setLayoutParams(paramsNormalThree);
            ll_search_list_priority_four.setLayoutParams(paramsPressFour);

            break;
        // The same arrangement with no slot selected: all backgrounds plain, all tips down and all
        // params normal, while v_search_list_priority_filter_line still stays visible.
        case 4:
            v_search_list_priority_filter_line.setVisibility(View.VISIBLE);
            ll_search_list_priority_one.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_two.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_three.setBackgroundResource(R.drawable.rounded_priority_search);
            ll_search_list_priority_four.setBackgroundResource(R.drawable.rounded_priority_search);

            iv_search_list_codition_tip_one.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_two.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_three.setBackgroundResource(R.drawable.priority_search_down);
            iv_search_list_codition_tip_four.setBackgroundResource(R.drawable.priority_search_down);

            paramsNormalTwo.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalThree.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);
            paramsNormalFour.setMargins((int) DisplayUtil.dip2px(context, 18f), 0, 0, 0);

            ll_search_list_priority_one.setLayoutParams(paramsNormalOne);
            ll_search_list_priority_two.setLayoutParams(paramsNormalTwo);
            ll_search_list_priority_three.setLayoutParams(paramsNormalThree);
            ll_search_list_priority_four.setLayoutParams(paramsNormalFour);
            break;
        // Values outside 0 to 4 leave every view as it was.
        default:
            break;
        }
    }

    /**
     * Hides all four slots but keeps their space and leaves texts, backgrounds and params
     * untouched; showPriorityFilter makes present slots visible again.
     */
    public void resetPriorityView() {
        ll_search_list_priority_one.setVisibility(View.INVISIBLE);
        ll_search_list_priority_two.setVisibility(View.INVISIBLE);
        ll_search_list_priority_three.setVisibility(View.INVISIBLE);
        ll_search_list_priority_four.setVisibility(View.INVISIBLE);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    /**
     * Implemented by the owner of this holder; filterIndex is 0 to 3 for slots one to four.
     */
    public interface FilterItemClickListener {
        void filterItemClick(int filterIndex);
    }

}
