/*
 * Singleton that loads bitmaps by URL and keeps them in a map of soft references. A shared PENDING
 * entry marks loads that are in progress. loadImage returns a live cached bitmap at once and
 * reports it with addCache false. Otherwise it starts a thread that first tries a saved file named
 * by savePath and then the network. That thread updates the map and posts the result through a
 * Handler, which calls the callback with addCache true. Downloaded bitmaps are also written to the
 * save path. Every map access holds the map's own lock.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * <p>Description:异步处理加载网络图片</p>
 */
public class AsyncImageLoader1 {

    // 定义一个作为存放图片的软引用的缓存
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    // 下载中的占位
    private static final SoftReference<Bitmap> PENDING = new SoftReference<Bitmap>(null);
    private static AsyncImageLoader1 asyncImageLoader1;

    private AsyncImageLoader1() {
    }

    /**
     * 获取唯一实例
     *
     * @return
     */
    public static AsyncImageLoader1 getInstance() {
        // Created on first call and reused after that.
        if (asyncImageLoader1 == null) {
            asyncImageLoader1 = new AsyncImageLoader1();
        }
        return asyncImageLoader1;
    }

    /**
     * 以下是对图片处理、加入缓存 的方法
     * 如果此图片地址在缓存里已经存在，则直接引用此图片的地址；如果没有，则立即启动一个线程去下载该图片，并将此地址放入缓存
     *
     * @param imageUrl
     * @param savePath
     * @param callback
     * @return
     */
    @SuppressLint("HandlerLeak")
    public Bitmap loadImage(final String imageUrl, final String savePath,
                            final ImageCallback callback) {
        // Stays null for an empty URL, a pending entry or a fresh load; only a live cache hit
        // returns a bitmap directly.
        Bitmap bm = null;
        if (!TextUtils.isEmpty(imageUrl)) {

            // An entry also exists while a download is pending. Then bm is null, the callback is
            // not called and no new load starts.
            SoftReference<Bitmap> cachedRef;
            synchronized (imageCache) {
                cachedRef = imageCache.get(imageUrl);
            }
            // An entry whose soft reference the garbage collector has cleared fails this test and
            // is loaded again, just as a missing one is.
            if (cachedRef != null && (cachedRef == PENDING || cachedRef.get() != null)) {
                // 从缓存中获取图片的软引用对象
                SoftReference<Bitmap> softReference = cachedRef;
                // 通过软引用对象获取bitmap对象
                bm = softReference.get();

                if (bm != null && callback != null)
                {

                    // Cache hits reach the callback at once on the calling thread, with addCache
                    // false.
                    callback.imageLoaded(bm, imageUrl,false);

                    LogHelper.i("test", "from imageCache==" + savePath);
                }

            } else {
                // 先放入空的缓存占位
                synchronized (imageCache) {
                    // The placeholder goes in before the thread starts, so a second call for the
                    // same URL sees it and does not start another load.
                    imageCache.put(imageUrl, PENDING);
                }

                // A Handler made with no Looper argument binds to the calling thread's looper, so
                // that thread needs a looper, and the callback runs on it.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (callback != null) {
                            // message.obj is null when the load failed, so callbacks must accept a
                            // null bitmap.
                            callback.imageLoaded((Bitmap) message.obj, imageUrl,true);
                        }
                    }
                };
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // 判断savePath是否存在
                        if (!TextUtils.isEmpty(savePath)
                                && FileUtil.existsDirec("TddPay/image/"
                                + savePath + ".png")) {

                            // A saved file is tried before the network; if it decodes to null, the
                            // thread falls through to the download below.
                            BitmapFactory.Options option = new BitmapFactory.Options();

                            Bitmap bm = BitmapFactory.decodeFile(
                                    FileUtil.getSaveImageForNamePath(savePath), option);
                            // 添加对获取到的图片的缓存
                            if (bm != null) {
                                synchronized (imageCache) {
                                    imageCache.put(imageUrl, new SoftReference<Bitmap>(bm));
                                }

                                Message message = handler.obtainMessage(0, bm);
                                handler.sendMessage(message);

                                LogHelper.i("test", "from savePath==" + savePath);
                                // Returning here skips the download and the re-save of the
                                // file-loaded bitmap.
                                return;

                            }

                        }
                        // If the download fails, the placeholder is removed so a later call loads
                        // again, and the callback gets a null bitmap.
                        Bitmap bm = loadImageFromUrl(imageUrl);
                        // 添加对获取到的图片的缓存
                        if (bm != null) {
                            synchronized (imageCache) {
                                imageCache.put(imageUrl, new SoftReference<Bitmap>(bm));
                            }

                            Message message = handler.obtainMessage(0, bm);
                            handler.sendMessage(message);

                            LogHelper.i("test", Thread.currentThread().getId() + "===imageCache==" + imageUrl);
                        } else {
                            synchronized (imageCache) {
                                imageCache.remove(imageUrl);
                            }
                            // A message with a null obj still reaches the callback, so the caller
                            // learns the load failed.
                            handler.sendMessage(handler.obtainMessage(0, null));
                        }
                        // Only a bitmap from the network is written; any old file is deleted
                        // first, then the bitmap is saved at quality 100.
                        if (!TextUtils.isEmpty(savePath) && bm != null) {

                            File file = new File(
                                    FileUtil.getSaveImageForNamePath(savePath));
                            if (file.exists()) {
                                file.delete();
                            }
                            FileUtil.saveNewPhoto(bm,
                                    FileUtil.getSaveImageForNamePath(savePath), -1,
                                    -1, 100);

                            LogHelper.i("test", "savePath==" + savePath);

                        }
                    }
                }).start();

            }
        }

        // A load started by this call delivers its bitmap only through the callback.
        return bm;
    }

    /**
     * 下载图片的方法
     *
     * @param url
     * @return
     */
    public static Bitmap loadImageFromUrl(String url) {
        InputStream stream = null;
        Bitmap bm = null;
        try {
            URL url1 = new URL(url);
            // getContent opens the connection and returns the response body as a stream.
            stream = (InputStream) url1.getContent();
            // decodeStream gives null if the bytes are not a decodable image.
            bm = BitmapFactory.decodeStream(stream); // 将InputString 转换为bitmap
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null for a bad URL, an IO failure or undecodable data.
        return bm;
    }

    public interface ImageCallback {
        /**
         * addCache is false for an immediate cache hit and true for every result from the loading
         * thread, including a null one.
         */
        public void imageLoaded(Bitmap imageDrawable, String imageUrl,boolean addCache);
    }
}
