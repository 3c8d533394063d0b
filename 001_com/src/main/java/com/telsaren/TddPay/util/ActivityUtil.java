/*
 * Static helpers that give screen and bar sizes in pixels, measure a view before layout and
 * control the soft keyboard. The no-argument forms read from the application context, and the
 * keyboard helpers post their work to the handler the caller passes.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.telsaren.TddPay.api.ApplicationContext;

/**
 * 屏幕尺寸、状态栏与标题栏高度、软键盘
 */
public class ActivityUtil {

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度，单位px */
    public static int getScreenWidth() {
        return getScreenWidth(ApplicationContext.getContext());
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** 屏幕高度，单位px */
    public static int getScreenHeight() {
        return getScreenHeight(ApplicationContext.getContext());
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** 状态栏高度，单位px；系统没有该尺寸时为0 */
    public static int getStatusBarHeight() {
        Context context = ApplicationContext.getContext();
        // getIdentifier returns 0 when the platform defines no such dimension, which the check
        // maps to height 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 标题栏（actionBarSize）高度，单位px */
    public static int getToolbarHeight() {
        Context context = ApplicationContext.getContext();
        TypedValue tv = new TypedValue();
        // resolveAttribute is false when the theme has no actionBarSize, giving 0. Otherwise the
        // value is converted with the screen density; for example, 56dp at density 3 gives 168px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getDisplayMetrics(context));
        }
        return 0;
    }

    /**
     * 测量还没有布局的控件，之后可读getMeasuredWidth/getMeasuredHeight
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            // A view not yet added to a parent has no layout params; it is then measured as
            // wrap_content in both directions.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of size 0 and no mode, a fixed width such as 100 becomes EXACTLY 100.
        // wrap_content and match_parent both become an unspecified width, so the view reports the
        // width it wants.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        // Only a positive fixed height is exact; wrap_content, match_parent and 0 all measure the
        // height unconstrained.
        int heightSpec = p.height > 0
                ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * 在主线程收起view所在窗口的软键盘
     */
    public static void hideSoftInput(final Activity activity, final View view, Handler handler) {
        // The Runnable runs later on the handler's thread, so the keyboard is hidden after the
        // current message finishes, not during this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 在主线程切换软键盘的显示与隐藏
     */
    public static void toggleInputMethodWindow(final Activity activity, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Shows the keyboard when it is hidden and hides it when it is shown, unless
                    // it was shown with SHOW_FORCED.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }
}
