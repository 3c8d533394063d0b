/*
 * Builds preset ImageUtilOption objects for image loading, each a new instance, so a caller can
 * change one without touching the others. Every preset turns off the memory cache and uses Glide's
 * RESULT disk strategy. The rounded presets differ only in corner radius and placeholder drawable.
 * The plain presets set no transformation and no placeholder. Placeholder ids are looked up by
 * name through the application-wide context, while the context passed in only builds the
 * transformations.
 */
package com.telsaren.TddPay.image;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.telsaren.TddPay.api.ApplicationContext;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OptionsCompat {
    public static ImageUtilOption option(Context context) {

        ImageUtilOption option = new ImageUtilOption();
        // Rounds all four corners with radius 30 and no margin; it is added to the list before
        // FitCenter.
        option.transformList.add(new RoundedCornersTransformation(context, 30, 0, RoundedCornersTransformation.CornerType.ALL));
        option.transformList.add(new FitCenter(context));
        // getIdentifier returns 0 when the app package has no drawable of that name, so a missing
        // resource gives id 0 instead of an error.
        option.loadingIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_img", "drawable",
                ApplicationContext.getContext().getPackageName());
        // The same drawable is used both while loading and on failure.
        option.errorIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_img", "drawable",
                ApplicationContext.getContext().getPackageName());
        // Skipping the memory cache means an image is decoded again on each load, in return for
        // holding less in the heap.
        option.skipMemoryCache = true;
        // RESULT stores the transformed output, so the file cached on disk already has its rounded
        // corners.
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }
    /**
     * Same as option, but with a corner radius of 15.
     */
    public static ImageUtilOption option15(Context context) {

        ImageUtilOption option = new ImageUtilOption();
        option.transformList.add(new RoundedCornersTransformation(context, 15, 0, RoundedCornersTransformation.CornerType.ALL));
        option.transformList.add(new FitCenter(context));

        option.loadingIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_img", "drawable",
                ApplicationContext.getContext().getPackageName());
        option.errorIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_img", "drawable",
                ApplicationContext.getContext().getPackageName());
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }

    /**
     * Same as option, but with a corner radius of 3.
     */
    public static ImageUtilOption option3(Context context) {

        ImageUtilOption option = new ImageUtilOption();
        option.transformList.add(new RoundedCornersTransformation(context, 3, 0, RoundedCornersTransformation.CornerType.ALL));
        option.transformList.add(new FitCenter(context));

        option.loadingIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_img", "drawable",
                ApplicationContext.getContext().getPackageName());
        option.errorIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_img", "drawable",
                ApplicationContext.getContext().getPackageName());
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }

    /**
     * Radius 30 like option, but new_default_head_img is the loading and error placeholder.
     */
    public static ImageUtilOption option_default_head(Context context) {
        ImageUtilOption option = new ImageUtilOption();
        option.transformList.add(new RoundedCornersTransformation(context, 30, 0, RoundedCornersTransformation.CornerType.ALL));
        option.transformList.add(new FitCenter(context));

        option.loadingIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_head_img", "drawable", ApplicationContext.getContext().getPackageName());
        option.errorIconId = ApplicationContext.getContext().getResources().getIdentifier("new_default_head_img", "drawable", ApplicationContext.getContext().getPackageName());
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }

    /**
     * Sets only the cache behaviour, with no transformation or placeholder, so images keep their
     * own shape.
     */
    public static ImageUtilOption option_cost_fewer_memory(Context context) {
        ImageUtilOption option = new ImageUtilOption();
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }
    /**
     * Same settings as option_cost_fewer_memory, returned as a separate new instance.
     */
    public static ImageUtilOption option_cost_fewer_memory_2(Context context) {
        ImageUtilOption option = new ImageUtilOption();
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }
    /**
     * Also the same settings as option_cost_fewer_memory.
     */
    public static ImageUtilOption options_search(Context context) {
        ImageUtilOption option = new ImageUtilOption();
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }
    /**
     * Adds no transformation and uses img_bg as both the loading and the error placeholder.
     */
    public static ImageUtilOption thirdPartyOption(Context context) {
        ImageUtilOption option = new ImageUtilOption();
        option.loadingIconId = ApplicationContext.getContext().getResources().getIdentifier("img_bg", "drawable",
                ApplicationContext.getContext().getPackageName());
        option.errorIconId = ApplicationContext.getContext().getResources().getIdentifier("img_bg", "drawable",
                ApplicationContext.getContext().getPackageName());
        option.skipMemoryCache = true;
        option.diskCacheStrategy = DiskCacheStrategy.RESULT;
        return option;
    }

}
