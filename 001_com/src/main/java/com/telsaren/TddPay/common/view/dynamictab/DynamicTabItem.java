/*
 * A tab view that stacks a background ImageView, a foreground ImageView and a badge view, and
 * shows either a selected or a normal BitmapDrawable on one layer at a time. Icons come from
 * resource ids, file paths or drawables, and every route ends in the BitmapDrawable setIcon, which
 * reapplies setSelected. setSelected picks the layer from the two mode flags and records it in
 * current. onMeasure then uses current to choose a minimum height derived from TabLayout's private
 * default height. An optional touch callback is rate-limited by checkPermission.
 */
package com.telsaren.TddPay.common.view.dynamictab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;

import java.lang.reflect.Field;

/**
 * Title: DynamicTabItem <br>
 * <p>
 * Description: 提供 前后景button 与 小红点（badge）
 */
public class DynamicTabItem extends FrameLayout {

    /**
     * Inflating with this view as root attaches the layout and returns this view, so the lookups
     * below search its own children.
     */
    private View rootView;
    /**
     * The layer that holds the icon. setSelected reassigns it, and onMeasure reads it to pick the
     * height floor.
     */
    private ImageView current;

    /**
     * Either icon may be null until one is set; the chosen layer then shows nothing.
     */
    private BitmapDrawable seletedDrawable;
    private BitmapDrawable normalDrawable;

    // 前景实现selected效果，反之背景实现
    private boolean isSelectedFront = false;
    /**
     * With both flags false, as by default, both states draw on the background layer, which also
     * carries the setBgColor color.
     */
    private boolean isNormalFront = false;

    private ImageView iv_dynamic_tab_item_background;
    private ImageView iv_dynamic_tab_item_foreground;
    private View v_dynamic_tab_item_badge;

    /**
     * -1 means no touch has been counted yet. Otherwise it holds the wall-clock milliseconds of
     * the last touch, whether accepted or rejected.
     */
    private long lastClickTime = -1;
    private long interval = 500; // 设定间隔 500ms

    public interface OnClickCallback {
        void onClick(View v);
    }

    private OnClickCallback onClickCallback;

    /**
     * 设置小标签的显示
     *
     * @param isVisible isVisible
     */
    public void setBadgeVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        if (isVisible) {
            v_dynamic_tab_item_badge.setVisibility(VISIBLE);
        } else {
            v_dynamic_tab_item_badge.setVisibility(GONE);
        }
    }

    public DynamicTabItem(Context context) {
        super(context);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_tab_item, this);
        iv_dynamic_tab_item_background = (ImageView) rootView.findViewById(R.id.iv_dynamic_tab_item_background);
        iv_dynamic_tab_item_foreground = (ImageView) rootView.findViewById(R.id.iv_dynamic_tab_item_foreground);
        v_dynamic_tab_item_badge = rootView.findViewById(R.id.v_dynamic_tab_item_badge);
        // Starts on the background layer, which matches the default mode flags before any
        // setSelected call.
        current = iv_dynamic_tab_item_background;
    }

    /**
     * Only stores the flags; they take effect on the next setSelected, which setIcon triggers.
     */
    public DynamicTabItem setMode(boolean isSelectedFront, boolean isNormalFront) {
        this.isSelectedFront = isSelectedFront;
        this.isNormalFront = isNormalFront;
        return this;
    }

    public DynamicTabItem setOnClickCallback(@NonNull OnClickCallback onClickCallback) {
        // A null callback leaves any earlier callback and its touch listener in place.
        if (null != onClickCallback) {
            this.onClickCallback = onClickCallback;
            this.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (checkPermission() && null != DynamicTabItem.this.onClickCallback) {
                            DynamicTabItem.this.onClickCallback.onClick(DynamicTabItem.this);
                        }
                    }
                    // Returning false lets the touch continue to normal handling, so the callback
                    // only observes each ACTION_DOWN that checkPermission allows.
                    return false;
                }
            });
        }
        return this;
    }

    /**
     * 此版本前景承载选中图标
     *
     * @return DynamicTabItem
     */
    @Deprecated
    public DynamicTabItem toFront() {
        // Clears the background layer and re-runs setSelected with the current state, which sets
        // current again from the mode flags.
        iv_dynamic_tab_item_background.setImageDrawable(null);
        current = iv_dynamic_tab_item_foreground;
        setSelected(isSelected());
        return this;
    }

    /**
     * 此版本背景承载选中图标
     *
     * @return DynamicTabItem
     */
    @Deprecated
    public DynamicTabItem toBack() {
        iv_dynamic_tab_item_foreground.setImageDrawable(null);
        current = iv_dynamic_tab_item_background;
        setSelected(isSelected());
        return this;
    }

    /**
     * Fallback heights in pixels, kept if the reflection below fails. Both need ApplicationContext
     * to supply a context when this class loads.
     */
    private static int minFrontH = dpToPx(72);
    private static int minBackH = dpToPx(51);


    // 通过反射获取最小高度
    static {
        // Reads TabLayout's private default height for tabs with text and icon, in dp. For a value
        // of 72 at density 2, minFrontH is 144 px and minBackH is 144 * 5 / 7 = 102 px.
        final Class<TabLayout> c = TabLayout.class;
        try {
            Field minFrontHField = c.getDeclaredField("DEFAULT_HEIGHT_WITH_TEXT_ICON");
            minFrontHField.setAccessible(true);
            Object o = minFrontHField.get(null);
            minFrontH = dpToPx((Integer) o);
            minBackH = minFrontH * 5 / 7;
            minFrontHField.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过资源id设置图标
     *
     * @param selectedResId 选中
     * @param normalResId   普通
     * @return DynamicTabItem
     */
    public DynamicTabItem setIcon(@DrawableRes final int selectedResId, @DrawableRes final int normalResId) {
        // Both resources are decoded at full size on every call.
        BitmapDrawable seletedDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getContext().getResources(), selectedResId));
        BitmapDrawable normalDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getContext().getResources(), normalResId));
        setIcon(seletedDrawable, normalDrawable);
        return this;
    }
    public DynamicTabItem setIcon(final String selectedFilePath, final String backFilePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Sample size 1 decodes each file at full resolution, and BitmapFactory returns null for a
        // path it can't decode.
        opts.inSampleSize = 1;
        BitmapDrawable seletedDrawable = new BitmapDrawable(ApplicationContext.getContext().getResources(), BitmapFactory.decodeFile(selectedFilePath, opts));
        BitmapDrawable work = new BitmapDrawable(ApplicationContext.getContext().getResources(), BitmapFactory.decodeFile(backFilePath, opts));
        setIcon(seletedDrawable, work);
        return this;
    }


    /**
     * 通用化 调用入口
     * @param selectedRes <integer>/<String>/<BitmapDrawable>
     * @param normalRes <integer>/<String>/<BitmapDrawable>
     * @param <T> <T>
     * @return  DynamicTabItem
     */
    public <T> DynamicTabItem setIconGeneric(T selectedRes, T normalRes) {

        DynamicTabItem item = this;
        // The branch is chosen by selectedRes alone, and normalRes is cast to the same type, so
        // mixed kinds throw ClassCastException. Any other type returns this unchanged.
        if (selectedRes instanceof Integer) {
            item = setIcon(((Integer) selectedRes).intValue(), ((Integer) normalRes).intValue());
        } else if (selectedRes instanceof String) {
            item = setIcon((String) selectedRes, (String) normalRes);
        } else if (selectedRes instanceof BitmapDrawable) {
            item = setIcon((BitmapDrawable) selectedRes, (BitmapDrawable) normalRes);
        }
        return item;
    }


    public DynamicTabItem setIcon(BitmapDrawable seletedDrawable, BitmapDrawable normalDrawable) {

        this.seletedDrawable = seletedDrawable;
        this.normalDrawable = normalDrawable;
        // Reapplying the current state puts the new drawable on the right layer at once. The
        // relayout follows because onMeasure uses the selected icon's height.
        setSelected(isSelected());
        requestLayout();
        return this;
    }

    public DynamicTabItem setBgColor(int color) {
        // Sets the background layer's view background behind its image; the foreground layer is
        // untouched.
        iv_dynamic_tab_item_background.setBackgroundColor(color);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 设置最小高度
        int intrinsicHeight = null != seletedDrawable ? seletedDrawable.getIntrinsicHeight() : 0;
        // The floor is minBackH, or minFrontH when the icon is on the foreground. Only the
        // selected icon's height is compared, even while the normal one shows.
        int minH = minBackH;
        if (iv_dynamic_tab_item_foreground == current) minH = minFrontH;
        // For example, a 144 px floor with a 120 px icon forces an exact 144 px on the children,
        // the current layer and this view; a 160 px icon uses standard FrameLayout measuring. A
        // missing icon counts as 0.
        if (minH > intrinsicHeight) {
            measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minH, MeasureSpec.EXACTLY));
            LayoutParams lp = (LayoutParams) current.getLayoutParams();
            lp.height = minH;
            current.setLayoutParams(lp);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), minH);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The layer not chosen is cleared first so only one image shows.
        if (selected) {
            if (isSelectedFront) {
                iv_dynamic_tab_item_background.setImageDrawable(null);
                current = iv_dynamic_tab_item_foreground;
            } else {
                iv_dynamic_tab_item_foreground.setImageDrawable(null);
                current = iv_dynamic_tab_item_background;
            }
            current.setImageDrawable(seletedDrawable);
        } else {
            if (isNormalFront) {
                iv_dynamic_tab_item_background.setImageDrawable(null);
                current = iv_dynamic_tab_item_foreground;
            } else {
                iv_dynamic_tab_item_foreground.setImageDrawable(null);
                current = iv_dynamic_tab_item_background;
            }
            current.setImageDrawable(normalDrawable);
        }
    }

    /**
     * 点击间隔限制
     *
     * @return 是否允许点击
     */
    private boolean checkPermission() {
        boolean state;
        // Every touch resets the timer. With the 500 ms interval, touches at 0, 300, 700 and 1300
        // ms return true, false, false, true, because the gaps of 300 and 400 are too short and
        // 600 is not.
        if (-1 != lastClickTime) { //判断是否是第一次
            long tmp = System.currentTimeMillis();
            if (interval > (tmp - lastClickTime)) {
                state = false;
                lastClickTime = tmp;
            } else {
                state = true;
                lastClickTime = tmp;
            }
        } else {
            lastClickTime = System.currentTimeMillis();
            state = true;
        }
        return state;
    }

    /**
     * @param dps dps
     * @return px
     */
    public static int dpToPx(int dps) {
        Resources resources = ApplicationContext.getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Rounds to the nearest pixel: 51 dp at density 1.5 is 76.5, which becomes 77.
        return Math.round(dps * displayMetrics.density);
    }

    /**
     * Returns the front-layer floor in pixels, as fixed when the class loaded.
     */
    public static int getItemFrontHeight(){
        return minFrontH;
    }
    public static int getItemBackHeight(){
        return minBackH;
    }
}
