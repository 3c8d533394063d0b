/*
 * Holds the per-load settings as public fields that ImageUtil.addOptions reads and copies onto a
 * Glide request builder, along with two static factories that build preset options. Each flag
 * decides whether its paired value is applied: destW and destH are used only when isOverride is
 * set, animResId only when hasAnimResource is set, fallbackResId only when hasFallback is set, and
 * loadingIconId or errorIconId only when it is not -1. When dontTransform is set, transformList is
 * ignored.
 */
package com.telsaren.TddPay.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telsaren.TddPay.api.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 与加载图片相关设置被封装为些类，均为public属性，可以直接赋值，方便使用。
 */
public class ImageUtilOption {
    /**是否使用crossFade动画*/
    public boolean isCrossFade=false;
    /**动画时长default=300 */
    public int  crossFadeDuration=300;
    /**不使用动画*/
    public boolean dontAnimate = false;
    /**不使用变换*/
    public boolean dontTransform = false;
    /**变换对象列表，会组合为MultiTransformation使用*/
    public List<Transformation<Bitmap>> transformList = new ArrayList<Transformation<Bitmap>>();
    /**是否覆盖重写，仅用于有宽高设置时*/
    public boolean isOverride = false;
    /**高度约束*/
    public int destH = -2;
    /**宽度约束*/
    public int destW = -2;

    /**不做动画资源相关处理时，用作可选择固定的动画资源对象*/
    public ObjectAnimator animator;
    /**不做裁剪处理*/
    public static final int CROP_TYPE_NONE = 101;
    /**图片裁剪为中心区域*/
    public static final int CROP_TYPE_CENTER_CROP = 102;
    /**不裁剪，但是是适应view宽高，和ImageView属性中的fitCenter类似*/
    public static final int CROP_TYPE_FIT_CENTER = 103;
    /**图片剪切类型，其值必须是{@link #CROP_TYPE_NONE},{@link #CROP_TYPE_CENTER_CROP},{@link #CROP_TYPE_FIT_CENTER}中的一个*/
    public int cropType = CROP_TYPE_NONE;

    public static final int STRICT_TYPE_CASUAL = 201;
    public static final int STRICT_TYPE_AS_BITMAP = 202;
    public static final int STRICT_TYPE_AS_GIF = 203;
    private int strictType = STRICT_TYPE_CASUAL;

    /**设置跳过内存缓存*/
    public boolean skipMemoryCache = false;
    /**硬盘缓存策略default = DiskCacheStrategy.RESULT*/
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    /**优先级别*/
    public Priority priority = Priority.NORMAL;
    /**尺寸缩放比例，在进行显存优化时可以设置*/
    public float sizeMultiplier = 1.0f;

    //例如设置动画资源id
    public boolean hasAnimResource = false;
    /**
     * Read only when hasAnimResource is true; otherwise addOptions falls back to animator if that
     * is set.
     */
    public int animResId ;
    //设置fallback资源id
    public boolean hasFallback = false;
    /**
     * Applied as the Glide fallback only when hasFallback is true.
     */
    public int fallbackResId ;
    /**重定义loadingIconId*/
    public int loadingIconId = -1;
    /**重定义errorIconId*/
    public int errorIconId = -1;

    /**
     * 默认的circleCrop配置
     * @param context activity  或 appcontext
     * @return option
     */
    public static ImageUtilOption defaultCircleOption(Context context) {
        // Only the circle crop is added; every other field keeps its default, including the RESULT
        // disk cache strategy.
        ImageUtilOption opt = new ImageUtilOption();
        opt.transformList.add(new CropCircleTransformation(context));
        return opt;
    }

    /**
     * 默认的头像配置
     * @param context activity  或 appcontext
     * @return option
     */
    public static ImageUtilOption defaultAvatarOption(Context context) {
        ImageUtilOption opt = new ImageUtilOption();
        // addOptions combines the list into one MultiTransformation in list order, so the circle
        // crop runs before FitCenter.
        opt.transformList.add(new CropCircleTransformation(context));
        opt.transformList.add(new FitCenter(context));
        // The loading and error images are the same drawable, looked up by name in the app's own
        // package.
        opt.loadingIconId = ApplicationContext.getContext().getResources().getIdentifier
                ("social_default_peoploe", "drawable", ApplicationContext.getContext().getPackageName());
        opt.errorIconId = ApplicationContext.getContext().getResources().getIdentifier
                ("social_default_peoploe", "drawable", ApplicationContext.getContext().getPackageName());
        return opt;
    }
}
