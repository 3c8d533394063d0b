package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for afinal's FinalBitmap (Android bitmap library, not served by any registry): a small
 * replacement that loads through Universal Image Loader. An ImageView gets the picture as its
 * image, any other view as its background.
 */
public class FinalBitmap {
    private final Context context;
    private int loadingImage;
    private int loadFailImage;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
        }
    }

    /**
     * Each call builds a new instance, so no configuration carries over between calls, unlike
     * afinal's create, which keeps and returns one shared instance.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        loadFailImage = resId;
        return this;
    }

    public void display(View view, String uri) {
        display(view, uri, new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
                .showImageOnFail(loadFailImage).cacheInMemory(true).cacheOnDisk(true).build());
    }

    public void display(View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (loadingBitmap != null) {
            options.showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap));
        }
        if (failBitmap != null) {
            options.showImageOnFail(new BitmapDrawable(context.getResources(), failBitmap));
        }
        display(view, uri, options.build());
    }

    private void display(final View view, String uri, DisplayImageOptions options) {
        if (view instanceof ImageView) {
            ImageLoader.getInstance().displayImage(uri, (ImageView) view, options);
            return;
        }
        // A view that is not an ImageView changes only when a load finishes, so its loading and
        // failure images are never shown, though afinal shows them as the view's background.
        ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View ignored, Bitmap loadedImage) {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), loadedImage));
            }
        });
    }
}
