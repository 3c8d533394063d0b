package com.telsaren.TddPay.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telsaren.TddPay.api.ApplicationContext;

import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 与Glide相关操作封装类
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    private int loadingIconId = ApplicationContext.getContext().getResources().getIdentifier
                                    ("default_stub_img", "drawable", ApplicationContext.getContext().getPackageName());
    private int errorIconId = ApplicationContext.getContext().getResources().getIdentifier
            ("default_stub_img", "drawable", ApplicationContext.getContext().getPackageName());
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    /**
     * The holder defers creating the instance until the first getInstance call. Class
     * initialization makes that creation happen once, even across threads.
     */
    private static class ImageUtilHolder {
        static ImageUtil instance = new ImageUtil();
    }

    /**
     * This reads resources through ApplicationContext, so that context must be ready before the
     * first getInstance call. The placeholder is resolved by name at run time, and getIdentifier
     * yields 0 if no drawable of that name exists.
     */
    private ImageUtil() {
        loadingIconId = ApplicationContext.getContext().getResources().getIdentifier
                ("default_stub_img", "drawable", ApplicationContext.getContext().getPackageName());
        errorIconId = ApplicationContext.getContext().getResources().getIdentifier
                ("default_stub_img", "drawable", ApplicationContext.getContext().getPackageName());
        System.out.println("ImageUtil Constructor");
    }

    public static ImageUtil getInstance() {
        return ImageUtilHolder.instance;
    }

    /**
     * 将文件路径转换为file://形式的Uri
     * @param path 路径
     * @return 图片的路径URI
     */
    public static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * 将资源ID转换为uri
     * @param resId 资源ID
     * @return 图片的路径URI
     */
    public static Uri toUri(int resId) {
        // The result has the android.resource scheme, then the package name and the numeric id,
        // joined by slashes, which Glide can load as a Uri.
        return Uri.parse(ANDROID_RESOURCE + ApplicationContext.getContext().getPackageName() + FOREWARD_SLASH + resId);
    }

    /**
     * 将File对象转换为图片URI
     * @param file File对象
     * @return 图片的URI
     */
    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * 暂停图片请求，适用于快速滑动时，滑动停止以后发起resume请求进行图片的显示
     * @param context Context
     */
    public void pause(Context context) {
        // This pauses only the requests of the RequestManager bound to this context. resume must
        // be given a context that maps to the same manager.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复图片请求，适用于快速滑动时，滑动停止以后发起resume请求进行图片的显示
     * @param context Context
     */
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 加载网络图片
     * @param activity activity
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     */
    public void setImage(Context activity, String url, ImageView target) {
        DrawableRequestBuilder<String> builder = buildRequest(activity, url);
        builder.into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param resId 资源ID
     * @param target 设置给哪个ImageView
     */
    public void setImageLocal(Context activity, int resId, ImageView target) {
        // The resource is set directly without Glide, so no placeholder, error image or option
        // applies.
        target.setImageResource(resId);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param uri Uri
     * @param target 设置给哪个ImageView
     */
    public void setImageLocal(Context activity, Uri uri, ImageView target) {
        DrawableRequestBuilder<Uri> builder = buildRequest(activity, uri);
        builder.into(target);
    }

    /**
     * 加载网络图片
     * @param activity activity
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     * @param opt 附加的参数对象
     */
    public void setImage(Context activity, String url, ImageView target, ImageUtilOption opt) {
        // Any option given may replace parts of the base defaults; see addOptions.
        DrawableRequestBuilder<String> builder = buildRequest(activity, url);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param resId 本地资源ID
     * @param target 设置给哪个ImageView
     * @param opt 附加的参数对象
     */
    public void setImageLocal(Context activity, int resId, ImageView target, ImageUtilOption opt) {
        DrawableRequestBuilder<Integer> builder = buildRequest(activity, resId);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param uri 本地资源uri
     * @param target 设置给哪个ImageView
     * @param opt 附加的参数对象
     */
    public void setImageLocal(Context activity, Uri uri, ImageView target, ImageUtilOption opt) {
        DrawableRequestBuilder<Uri> builder = buildRequest(activity, uri);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载网络图片
     * @param activity activity
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     * @param requestListener 加载请求监听器
     */
    public void setImage(Context activity, String url, ImageView target, RequestListener requestListener) {
        DrawableRequestBuilder<String> builder = buildRequest(activity, url, requestListener);
        builder.into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param resId 本地资源ID
     * @param target 设置给哪个ImageView
     * @param requestListener 加载请求监听器
     */
    public void setImageLocal(Context activity, int resId, ImageView target, RequestListener requestListener) {
        DrawableRequestBuilder<Integer> builder = buildRequest(activity, resId, requestListener);
        builder.into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param uri 本地资源uri
     * @param target 设置给哪个ImageView
     * @param requestListener 加载请求监听器
     */
    public void setImageLocal(Context activity, Uri uri, ImageView target, RequestListener requestListener) {
        DrawableRequestBuilder<Uri> builder = buildRequest(activity, uri, requestListener);
        builder.into(target);
    }

    /**
     * 加载网络图片
     * @param activity activity
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     * @param opt 附加的参数对象
     * @param requestListener 加载请求监听器
     */
    public void setImage(Context activity, String url, ImageView target, ImageUtilOption opt, RequestListener requestListener) {
        DrawableRequestBuilder<String> builder = buildRequest(activity, url, requestListener);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param resId 本地资源ID
     * @param target 设置给哪个ImageView
     * @param opt 附加的参数对象
     * @param requestListener 加载请求监听器
     */
    public void setImageLocal(Context activity, int resId, ImageView target, ImageUtilOption opt, RequestListener requestListener) {
        DrawableRequestBuilder<Integer> builder = buildRequest(activity, resId, requestListener);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载本地图片
     * @param activity activity
     * @param uri 本地资源uri
     * @param target 设置给哪个ImageView
     * @param opt 附加的参数对象
     * @param requestListener 加载请求监听器
     */
    public void setImageLocal(Context activity, Uri uri, ImageView target, ImageUtilOption opt, RequestListener requestListener) {
        DrawableRequestBuilder<Uri> builder = buildRequest(activity, uri, requestListener);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载图片设置给ViewTarget view的背景
     * @param activity  activity
     * @param url 远程URL
     * @param target 设置给哪个View
     * @param width 图片宽度
     * @param height 图片高度
     * @param <T> View类
     * @return base ViewTarget
     */
    public <T extends View> ViewTarget<T> setBackground(Context activity, String url, T target,
                                                        int width, int height) {
        // The target is returned so callers can reuse it with setDrawable.
        ViewTarget<T> viewTarget = buildTarget(target, width, height);
        DrawableRequestBuilder<String> builder = buildRequest(activity, url);
        builder.into(viewTarget);
        return viewTarget;
    }

    /**
     * 加载图片设置给ViewTarget view的背景
     * @param activity  activity
     * @param url 远程URL
     * @param target 设置给哪个View
     * @param <T> View类
     * @return base ViewTarget
     */
    public <T extends View> ViewTarget<T> setBackground(Context activity, String url, T target) {
        // SIZE_ORIGINAL asks Glide to load at the source size instead of measuring the view.
        ViewTarget<T> viewTarget = buildTarget(target, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        DrawableRequestBuilder<String> builder = buildRequest(activity, url);
        builder.into(viewTarget);
        return viewTarget;
    }

    /**
     * 使用已经创建好的ViewTarget加载网络图片
     * @param activity activity
     * @param url 远程URL
     * @param viewTarget ViewTarget
     * @param <T> View类
     * @return base ViewTarget
     */
    public <T extends View> ViewTarget<T> setDrawable(Context activity, String url,
                                                      ViewTarget<T> viewTarget) {
        DrawableRequestBuilder<String> builder = buildRequest(activity, url);
        builder.into(viewTarget);
        return viewTarget;
    }

    /**
     * 加载本地Gif图片
     * @param activity activity
     * @param filepath 文件路径
     * @param target GifImageView 对象
     * @return GifImageView 对象
     */
    public GifImageView setGifLocal(Context activity, String filepath, GifImageView target) {
        try {
            // The GIF is decoded directly by the gif library, outside Glide. On IOException the
            // view keeps its previous drawable and is still returned.
            GifDrawable gifFromPath = new GifDrawable(filepath);
            target.setImageDrawable(gifFromPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * 加载网络图片到Fragment
     * @param fragment fragment对象
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     */
    public void setImage(Fragment fragment, String url, ImageView target) {
        DrawableRequestBuilder<String> builder = buildRequest(fragment, url);
        builder.into(target);
    }

    /**
     * 加载本地图片到Fragment
     * @param fragment  fragment对象
     * @param resId 资源ID
     * @param target 设置给哪个ImageView
     */
    public void setImageLocal(Fragment fragment, int resId, ImageView target) {
        DrawableRequestBuilder<Integer> builder = buildRequest(fragment, resId);
        builder.into(target);
    }

    /**
     * 加载本地图片到Fragment
     * @param fragment  fragment对象
     * @param uri 本地资源uri
     * @param target 设置给哪个ImageView
     */
    public void setImageLocal(Fragment fragment, Uri uri, ImageView target) {
        DrawableRequestBuilder<Uri> builder = buildRequest(fragment, uri);
        builder.into(target);
    }

    /**
     * 加载远程图片到Fragment
     * @param fragment fragment对象
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     * @param opt 设置的option对象
     */
    public void setImage(Fragment fragment, String url, ImageView target, ImageUtilOption opt) {
        DrawableRequestBuilder<String> builder = buildRequest(fragment, url);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载本地图片到Fragment
     * @param fragment fragment对象
     * @param resId 资源ID
     * @param target 设置给哪个ImageView
     * @param opt 设置的option对象
     */
    public void setImageLocal(Fragment fragment, int resId, ImageView target, ImageUtilOption opt) {
        DrawableRequestBuilder<Integer> builder = buildRequest(fragment, resId);
        addOptions(builder, opt).into(target);
    }

    /**
     * 加载图片设置给 ViewTarget view的背景
     * @param fragment  fragment对象
     * @param url 远程URL
     * @param target 设置给哪个View
     * @param width 图片宽度
     * @param height 图片高度
     * @param <T> View类
     * @return base ViewTarget
     */
    public <T extends View> ViewTarget<T> setBackground(Fragment fragment, String url, T target,
                                                        int width, int height) {
        ViewTarget<T> viewTarget = buildTarget(target, width, height);
        DrawableRequestBuilder<String> builder = buildRequest(fragment, url);
        builder.into(viewTarget);
        return viewTarget;
    }

    /**
     * 加载图片设置给ViewTarget view的背景
     * @param fragment fragment对象
     * @param url 远程URL
     * @param target 设置给哪个View
     * @param <T> View类
     * @return base ViewTarget
     */
    public <T extends View> ViewTarget<T> setBackground(Fragment fragment, String url, T target) {
        ViewTarget<T> viewTarget = buildTarget(target, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        DrawableRequestBuilder<String> builder = buildRequest(fragment, url);
        builder.into(viewTarget);
        return viewTarget;
    }

    /**
     * 构建Glide Target，加载完成后将图片设置为View的背景
     * @param target View
     * @param width 设置宽度
     * @param height 设置高度
     * @param <T> View类
     * @return ViewTarget
     */
    private <T extends View> ViewTarget<T> buildTarget(final T target, int width, int height) {
        ViewTarget<T> viewTarget = new ViewTarget<T>(target,width,height) {
            @Override
            public void onResourceReady(GlideDrawable resource,
                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The loaded drawable becomes the view's background, not its image content.
                target.setBackgroundDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        };
        return viewTarget;
    }

    /**
     * 构建Glide SimpleTarget <Bitmap>，加载完成后将bitmap设置给ImageView
     * @param target ImageView
     * @param width 设置宽度
     * @param height 设置高度
     * @return SimpleTarget<Bitmap>
     */
    @Deprecated
    private SimpleTarget buildTarget(final ImageView target, int width, int height) {
        SimpleTarget<Bitmap> viewTarget = new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                target.setImageBitmap(bitmap);
            }
        };
        return viewTarget;
    }

    /**
     * 构建DrawableRequestBuilder 对象，用于设置加载图片基本属性
     * @param activity Context对象
     * @param from 可以是远程的URL或者本地drawable资源ID
     * @param <T> 对应from的类型，String 或者Integer
     * @return DrawableRequestBuilder<T>
     */
    private <T> DrawableRequestBuilder<T> buildRequest(Context activity, T from) {
        // These base settings are shared by all Context loads: the default placeholder and error
        // image, disk caching of both source and result, and no animation. Options applied later
        // may replace any of them.
        return Glide.with(activity).
                load(from).
                placeholder(loadingIconId).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                error(errorIconId).
                dontAnimate();
    }

    /**
     * 构建DrawableRequestBuilder 对象，用于设置加载图片基本属性
     * @param activity Context对象
     * @param from 可以是远程的URL或者本地drawable资源ID
     * @param requestListener 加载请求监听器
     * @param <T> 对应from的类型，String 或者Integer
     * @return DrawableRequestBuilder<T>
     */
    private <T> DrawableRequestBuilder<T> buildRequest(Context activity,
                                                       T from, RequestListener requestListener) {
        // A null listener gives the same request as the two-argument form.
        if (requestListener != null) {
            return Glide.with(activity).load(from).placeholder(loadingIconId).
                    listener(requestListener).
                    diskCacheStrategy(DiskCacheStrategy.ALL).error(errorIconId).
                    dontAnimate();

        } else {
            return Glide.with(activity).
                    load(from).
                    placeholder(loadingIconId).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    error(errorIconId).
                    dontAnimate();
        }

    }

    /**
     * 构建DrawableRequestBuilder 对象，用于设置加载图片基本属性
     * @param fragment Fragment对象
     * @param from 可以是远程的URL或者本地drawable资源ID
     * @param <T> 对应from的类型，String 或者Integer
     * @return DrawableRequestBuilder<T>
     */
    private <T> DrawableRequestBuilder<T> buildRequest(Fragment fragment, T from) {
        // This has the same defaults as the Context form, but the request follows the fragment's
        // lifecycle.
        return Glide.with(fragment).
                load(from).
                placeholder(loadingIconId).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                error(errorIconId).
                dontAnimate();
    }

    /**
     * 默认加载图片基本属性类
     * @param builder DrawableRequestBuilder对象
     * @param opt ImageUtil option 可选的Option参数对象
     * @param <T> 对应from的类型，String 或者Integer
     */
    private <T> DrawableRequestBuilder<T> addOptions(DrawableRequestBuilder<T> builder,
                                                     final ImageUtilOption opt) {
        // A null option leaves the base request untouched.
        if (opt != null) {
            if (opt.isCrossFade) {
                builder = builder.crossFade(opt.crossFadeDuration);
            }
            // Animation settings replace one another, so the last one applied wins. dontAnimate
            // here overrides crossFade, and a resource or custom animator set below overrides
            // both.
            if (opt.dontAnimate) {
                builder = builder.dontAnimate();
            }
            // dontTransform takes precedence, and the transform list is then ignored.
            if (opt.dontTransform) {
                builder = builder.dontTransform();
            } else if (opt.transformList.size() > 0) {
                MultiTransformation<Bitmap> transformations = new MultiTransformation<Bitmap>(opt.transformList);
                // The builder changes in place, so the returned value need not be reassigned.
                builder.bitmapTransform(transformations);
            }
            // destW and destH are used only when isOverride is true.
            if (opt.isOverride) {
                builder = builder.override(opt.destW, opt.destH);
            }

            // centerCrop and fitCenter also set the transformation and replace whatever was set
            // above. With a crop type other than CROP_TYPE_NONE, the transform list and
            // dontTransform have no effect.
            if (ImageUtilOption.CROP_TYPE_CENTER_CROP == opt.cropType) {
                builder = builder.centerCrop();
            } else if (ImageUtilOption.CROP_TYPE_FIT_CENTER == opt.cropType) {
                builder = builder.fitCenter();
            }

            if (opt.hasAnimResource) {
                builder = builder.animate(opt.animResId);
            } else if (opt.animator != null) {
                builder = builder.animate(setAnim(opt.animator));
            }
            if (opt.hasFallback) {
                builder = builder.fallback(opt.fallbackResId);
            }
            // A value of -1 keeps the default placeholder or error image from buildRequest.
            if (opt.loadingIconId != -1) builder.placeholder(opt.loadingIconId);
            if (opt.errorIconId != -1) builder.error(opt.errorIconId);
            // These are always applied when an option is given. The option's disk cache strategy,
            // RESULT unless changed, therefore replaces the ALL strategy from buildRequest.
            builder = builder.skipMemoryCache(opt.skipMemoryCache).
                    diskCacheStrategy(opt.diskCacheStrategy).
                    priority(opt.priority).
                    sizeMultiplier(opt.sizeMultiplier);
        }
        return builder;

    }

    /**
     * 为Glide设置自定义的动画
     * @param animator ObjectAnimator 动画对象
     * @return Animator对象
     */
    private ViewPropertyAnimation.Animator setAnim(final ObjectAnimator animator) {
        // The view passed in is ignored and the animator is started as it is, so it needs its own
        // target already set. The same animator is restarted for every image that uses this
        // option.
        ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
            @Override
            public void animate(View view) {
                animator.start();
            }
        };
        return animationObject;
    }

    /**
     * 测试Glide各项API的组合用法
     */
    private void testApi(Fragment fragment, String url, ImageView target) {
        DrawableRequestBuilder<String> builder = Glide.with(fragment).
                load(url).
                placeholder(loadingIconId).
                error(errorIconId).
                crossFade(1).
                dontAnimate().
                override(600, 200).
                centerCrop().
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.bitmapTransform(new CropCircleTransformation(fragment.getActivity())).
                into(target);
    }

    /**
     * 加载网络图片
     * @param url 远程URL
     * @param target 设置给哪个ImageView
     */
    @Deprecated
    public void setImage(String url, ImageView target) {
        // This is bound to the application context, so the request is not paused or cleared with
        // any activity or fragment. Disk caching uses Glide's defaults and animation is not
        // disabled.
        RequestManager manager = Glide.with(ApplicationContext.getContext());
        manager.load(url).placeholder(loadingIconId).error(errorIconId).into(target);
    }

    @Deprecated
    public void setImageLocal(int resId, ImageView target) {
        // No placeholder, error image or other default is applied here.
        Glide.with(ApplicationContext.getContext()).load(resId).into(target);
    }
}
