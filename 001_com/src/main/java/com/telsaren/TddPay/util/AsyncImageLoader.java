/*
 * Abstract loader that puts one network image into an ImageView supplied by a subclass. It can
 * also drive a progress bar, which it finds in the activity by resource id. downStart first reads
 * the view, URL and bar on the calling thread, then either uses a bitmap from a memory cache
 * shared by all instances or starts an AsyncTask. The task downloads the bytes with
 * HttpURLConnection, reports the byte count as progress and decodes a Bitmap. Its completion step,
 * on the UI thread, caches and displays the bitmap.
 */
package com.telsaren.TddPay.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telsaren.TddPay.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>Description:用于处理网络加载图片</p>
 */
public abstract class AsyncImageLoader {

    private Activity context;
    ProgressBar bar;
    ImageView image;
    DowanTask downTask;
    File saveFile;
    String url;
    /**
     * Static, so every loader instance shares one cache keyed by URL; sizeOf is not overridden, so
     * each bitmap counts as 1 toward the limit.
     */
    static LruCache<String, Bitmap> mMemoryCache;

    public AsyncImageLoader(Activity context) {
        this.context = context;
        // Only the first instance creates the cache; e.g. a 268435456-byte heap gives a limit of
        // 33554432.
        if (mMemoryCache == null) {
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            int mCacheSize = maxMemory / 8;
            mMemoryCache = new LruCache<String, Bitmap>(mCacheSize);
        }
    }

    /**
     * 初始化UI 防止在子线程中初始化UI
     */
    private void initUI() {
        // A bar id of 0 means no progress bar, and bar stays null.
        if (getProgressBar() != 0) {
            bar = (ProgressBar) context.findViewById(getProgressBar());
        }
        image = getImageView();
        url = getUrl();
    }

    /**
     * 开始下载图片
     */
    private void downloadDrawableFromURL() {
        // On a cache hit the image is set at once and no task is created, so downTask stays as it
        // was.
        if (mMemoryCache.get(url) != null) {
            image.setImageBitmap(mMemoryCache.get(url));
        } else {
            downTask = new DowanTask();
            downTask.execute();
        }
    }

    /**
     * initUI must run before the download so that image and url are set before the cache lookup
     * and before the background task reads them.
     */
    public void downStart() {
        initUI();
        downloadDrawableFromURL();
    }

    // 下载图片的异步线程
    class DowanTask extends AsyncTask<Object, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Publishing 0 resets the bar through onProgressUpdate before any bytes arrive.
            publishProgress(0); // 水平进度条
            if (bar != null) {
                // doInBackground runs off the UI thread, so the visibility change is posted to it.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bar.setVisibility(View.VISIBLE);
                    }
                });
            }

            Bitmap bitmap = null;
            URL u = null;
            HttpURLConnection httpConnection = null;
            InputStream is = null;
            int updateTotalSize = 0;
            ByteArrayOutputStream outputStream = null;


            long totalSize = 0L;
            try {
                outputStream = new ByteArrayOutputStream();
                LogHelper.i("ImageUrl:" + url);
                u = new URL(url);
                httpConnection = (HttpURLConnection) u.openConnection();
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(20000);
                updateTotalSize = httpConnection.getContentLength();
                if (bar != null) {
                    bar.setMax(updateTotalSize);
                }

                // A 404 is thrown as an exception and ends in a null result; other codes go on to
                // read the body.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }
                is = httpConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int readsize = 0;
                // Reads in 1024-byte chunks and publishes the running total; e.g. a 3000-byte body
                // publishes 1024, 2048, 3000.
                while ((readsize = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readsize);
                    totalSize += readsize;
                    publishProgress((int) totalSize);
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 2;
                // inSampleSize 为缩放比例
                bitmap = BitmapFactory.decodeByteArray(
                        outputStream.toByteArray(), 0, outputStream.toByteArray().length);
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs after every return above, so the connection is closed and the streams are
                // released on success and on failure alike.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 水平进度条更新

            super.onProgressUpdate(values);
            if (bar != null) {
                // values[0] is a cumulative byte count, set against the maximum taken from the
                // content length.
                bar.setProgress(values[0]);
            }

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The bar is hidden and reset whatever the outcome.
            if (bar != null) {
                bar.setVisibility(View.GONE);
                bar.setProgress(0);
            }
            // A null result (404, IO error or undecodable bytes) is neither cached nor shown, so
            // the view keeps its previous content.
            if (result != null) {
                mMemoryCache.put(url, result);
                image.setImageBitmap(result);
                if (!result.isRecycled())// 判断位图图片是否回收
                {
                    System.gc(); // 通知垃圾回收器回收
                }
            }
        }

    }

    /**
     * Needs a prior downStart that missed the cache; otherwise downTask is null. cancel(true)
     * interrupts the download, and onPostExecute is then not called.
     */
    public void cancleTask() {
        downTask.cancel(true);
    }

    /**
     * 获得progressbar的id
     *
     * @return
     */
    public abstract int getProgressBar();

    /**
     * 得到IamgeView的对象
     *
     * @return
     */
    public abstract ImageView getImageView();

    /**
     * 获取图片的url
     *
     * @return
     */
    public abstract String getUrl();

    public interface ImageDownloadCallBack {
        public void downloaded(final String url, final Bitmap bitmap, ImageView ivTask);
    }
}
