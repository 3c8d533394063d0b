/*
 * Loads local image files into Bitmaps off the calling thread and keeps them in a per-instance map
 * of soft references keyed by path. On a cache hit loadBitmapByPath returns the Bitmap at once. On
 * a miss it returns null, decodes the file on a new thread, stores the result and posts it to a
 * Handler made on the calling thread, which then runs the ImageCallback there. A Bitmap freed by
 * the garbage collector is simply decoded again on the next request.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * @类的功能： 用于根据图片路径，加载指定Imageview 。 不是网络图片，是本地图片。
 */
public class AsyncImageLoaderByPath {
    private Context context;

    public AsyncImageLoaderByPath(Context context) {
        this.context = context;
    }

    // 以软引用缓存已加载的图片。
    private HashMap<String, SoftReference<Bitmap>> imageCache =
            new
                    HashMap<String, SoftReference<Bitmap>>();

    /**
     * 图片加载完成后的回调接口。
     */
    public interface ImageCallback {
        public ImageView imageLoaded(
                Bitmap imageDrawable,
                ImageView imageViewByteArray,
                String
                        imageUrl
        );
    }

    /**
     * Callers must handle both outcomes: a non-null result means a synchronous hit, and null means
     * the callback will follow later; two misses for the same path each start their own thread.
     */
    public Bitmap loadBitmapByPath(
            final String imagePath, final ImageView
            imageView, final ImageCallback imageCallback
    ) {
        /** 读取缓存中是否存在，如果存在读取缓存的。通过软引用读取。 */
        synchronized (imageCache) {
            if (imageCache.containsKey(imagePath)) {
                SoftReference<Bitmap> softReference = imageCache.get(imagePath);
                Bitmap bitmap = softReference.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        // 为异步线程 设置 收发器。
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // 回调。
                imageCallback.imageLoaded(
                        (Bitmap) message.obj,
                        imageView,
                        imagePath
                );
            }
        };

        // 创建异步线程，即可。
        new Thread() {
            public void run() {
                // Decoding happens in two steps: the path is read into bytes by PhotoUtil, then
                // BitmapFactory turns those bytes into a Bitmap.
                byte[] imageByteArray = PhotoUtil.decodeBitmap(
                        imagePath
                );
                // 通过imageByteArray，生成 Bitmap
                Bitmap bitmap = BitmapFactory.decodeByteArray(
                        imageByteArray,
                        0,
                        imageByteArray.length
                );
                // 把 图片 存放到软引用中。
                synchronized (imageCache) {
                    // The map is locked for writing because the UI thread reads it and any number
                    // of loader threads may write to it.
                    imageCache.put(
                            imagePath,
                            new SoftReference<Bitmap>(bitmap)
                    );
                }
                // 把拿到的图片发送给主线程。
                Message message = handler.obtainMessage(0, bitmap);
                handler.sendMessage(message);
            }
        }.start();
        // A miss always returns null; the Bitmap only reaches the caller through the callback.
        return null;
    }
}
