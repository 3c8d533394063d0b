package com.telsaren.TddPay.util.mallutil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * getDensity casts the context to Activity, so every method that reaches it needs an Activity, not
 * an application context.
 */
public class ModelUtil {

    /**
     * 获取宽高比
     *
     * @param width
     * @param height
     * @return
     */
    public static double getRatio(double width, double height) {
        // There is no guard on height. Zero gives Infinity or NaN from double division, not an
        // exception.
        return width / height;
    }

    /**
     * 屏幕密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * 设置ImageView宽高
     *
     * @param context
     * @param imageView
     * @param width
     * @param height
     */
    public static void setImageViewSize(Context context, ImageView imageView, int width, int height) {
        // setimageview的大小
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // 动态设置图片宽高
        int vWidth = (int) (getDensity(context) * width);
        // Both sizes are dp times density, truncated. For example, 33 dp at density 2.75 gives 90
        // px (90.75 cut down).
        int vHeight = (int) (getDensity(context) * height);
        params.height = vHeight;
        params.width = vWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * 根据分辨率和相对标准单位密度计算绝对密度
     * @param context
     * @param num
     * @param count
     * @return
     */
    public static float calcDensityUnit(Context context, int num, int count) {
        // Scales num by count. For example, num 10 and count 3 at density 2 gives 60.
        return calcDensityUnit(context, num) * count;
    }

    /**
     * 根据分辨率和相对标准单位密度计算绝对密度
     * @param context
     * @param num
     * @return
     */
    public static float calcDensityUnit(Context context, int num) {
        // A null context yields 0 instead of an exception.
        float density = 0f;
        if (context != null) {
            density = getDensity(context) * num;
        }
        return density;
    }

}
