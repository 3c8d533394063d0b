/*
 * Loads images into the background of views from three tiers in turn: an in-memory LRU cache, a
 * file cache on disk, and the network. The cache, the Handler, the three-thread pool and the
 * view-to-task map are static, so every instance shares them, and the first constructor creates
 * the first three. A network load runs on the pool and writes the bitmap to disk and memory. It
 * then posts back to the Handler, which shows the image only if that load is still the latest one
 * recorded for the view.
 */
package com.telsaren.TddPay.activity.trader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;

import com.telsaren.TddPay.util.ActivityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MyImageHelper {
	private static LruCache<String, Bitmap> mCache;
	private static Handler mHandler;
	private static ExecutorService mThreadPool;
	private Context mContext;
	private int with;
	private int height;
	/**
	 * Future 和 ExecutorService 来结合使用，实现图片的异步加载
	 */
	private static Map<View, Future<?>> mTaskTags = new LinkedHashMap<View, Future<?>>();

	@SuppressLint("NewApi")
	public MyImageHelper(Context context) {
		super();
		mContext = context;
		with = ActivityUtil.getScreenWidth(mContext);
		height = ActivityUtil.getScreenHeight(mContext);
		// 初始化存储图片内存
		if (null == mCache) {
			// The budget is one eighth of the bytes currently free in the heap; with 40 MB free
			// the cache holds 5 MB of bitmaps.
			int memory = (int) (Runtime.getRuntime().freeMemory() / 8L);
			mCache = new LruCache<String, Bitmap>(memory) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Sizes are counted in bytes to match that budget: a 200x100 RGB_565 bitmap
					// has 400 row bytes, so it weighs 40,000.
					return value.getRowBytes() * value.getHeight();
				}
			};
		}
		if (null == mHandler) {
			// new Handler() binds to the looper of the thread running this first constructor, so
			// all results are posted to that thread.
			mHandler = new Handler();
		}
		if (null == mThreadPool) {
			mThreadPool = Executors.newFixedThreadPool(3);
		}
	}

	/**
	 * 显示图片
	 * 
	 * @param url
	 *            图片的网络
	 * @param iv
	 *            图片要显示的位置
	 */
	@SuppressLint("NewApi")
	public void display(View iv, String url) {
		Bitmap bitmap = null;
		bitmap = mCache.get(url);
		if (null != bitmap) { // 先在内存中读取、
			// A hit cancels any pending network load for this view, so that load cannot later
			// replace the image just set.
			cancelTask(iv);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			iv.setBackgroundDrawable(bd);
		} else {
			// 内存中没有, 从本地缓存读取
			bitmap = loadBitmapFromLocal(url);
			if (null != bitmap) {
				cancelTask(iv);
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				iv.setBackgroundDrawable(bd);
			} else {
				// 如果本地也没有, 从网络上加载
				loadBitmapFromNet(iv, url);
			}
		}
	}

	/**
	 * 从网络加载
	 * 
	 * @param iv
	 * @param url
	 */
	private void loadBitmapFromNet(View iv, String url) {
		// 加载前 取消 该视图未完成的 任务
		Future<?> futrue = mTaskTags.get(iv);
		// Only a load that is still running is cancelled; cancel(true) also interrupts its thread.
		if (null != futrue && !futrue.isCancelled() && !futrue.isDone()) {
			System.out.println("取消 任务");
			futrue.cancel(true);
		}
		ImageLoadTask task = new ImageLoadTask(iv, url);
		futrue = mThreadPool.submit(task);
		// The future is handed to the task after submit; the task reads it only inside Runnables
		// posted to mHandler, and these run after this method returns when it is called on the
		// handler's thread.
		task.mFuture = futrue;
		mTaskTags.put(iv, futrue);
		System.out.println("标记 任务");
	}

	/**
	 * 从本地sd卡读取
	 * 
	 * @param url
	 *            地址
	 * @return 图片
	 */
	@SuppressLint("NewApi")
	private Bitmap loadBitmapFromLocal(String url) {
		FileInputStream fis = null;
		try {
			Bitmap bitmap;
			// 编码 , 去除 非 字母数字 下划线 都替换为 ""
			String fileName = url.replaceAll("[^\\w]", "");
			File file = new File(getCacheDir(), fileName);
			if (!file.exists()) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel, half of ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565; // 照片编码
			// 可以释放图片内存
			options.inPurgeable = true;
			fis = new FileInputStream(file.getAbsolutePath());
			bitmap = BitmapFactory.decodeStream(fis, null, options);
			// Any failure, including a missing or undecodable file, ends in null so that display
			// falls through to the network.
			if (null == mCache.get(url)) {
				mCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					System.out.println("close:" + e.toString());
				}
			}
		}
		return null;
	}

	/**
	 * 写入到本地 sd卡
	 * 
	 * @param url
	 * @param bitmap
	 */
	private void write2Local(String url, Bitmap bitmap) {
		FileOutputStream fos = null;
		try {
			// 编码
			String fileName = url.replaceAll("[^\\w]", "");
			File file = new File(getCacheDir(), fileName);
			fos = new FileOutputStream(file);
			// Stored as JPEG at quality 100 whatever the source format, so transparency is not
			// kept.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	class ImageLoadTask implements Runnable {

		private String mUrl;
		private View iv;
		private Future<?> mFuture;

		public ImageLoadTask(View iv, String url) {
			this.mUrl = url;
			this.iv = iv;
		}

		@SuppressLint("NewApi")
		@Override
		public void run() {
			InputStream is = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(mUrl)
						.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.connect();
				int code = conn.getResponseCode();
				// Only HTTP 200 is decoded; any other code leaves the view unchanged and just
				// clears its task entry in the finally block.
				if (HttpURLConnection.HTTP_OK == code) {
					is = conn.getInputStream();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = false;
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inPurgeable = true;
					Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);

					// 写入到本地
					write2Local(mUrl, bitmap);

					// 展示 ,两步必不可少
					if (null == mCache.get(mUrl)) {
						mCache.put(mUrl, bitmap);
					}
					// Posting back calls display again, which now finds the bitmap in memory; the
					// identity check drops the result if a newer load for the view was recorded
					// meanwhile.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mTaskTags.get(iv) == mFuture) {
								mTaskTags.remove(iv);
								display(iv, mUrl);
							}
						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every outcome so the map does not keep a finished future; after a
				// success the Runnable posted earlier has already removed it, so this one finds no
				// match.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mTaskTags.get(iv) == mFuture) {
							mTaskTags.remove(iv);
						}
					}
				});
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						System.out.println("close:" + e.toString());
					}
				}
			}
		}
	}

	private void cancelTask(View iv) {
		// Removing the entry first means a posted callback from the cancelled task no longer
		// matches and does nothing.
		Future<?> futrue = mTaskTags.remove(iv);
		if (null != futrue) {
			futrue.cancel(true);
		}
	}

	/*** 清空缓存 */
	@SuppressLint("NewApi")
	public void clearCache() {
		if (null != mCache) {
			// The cache stays in place, empty, for later use.
			mCache.evictAll();
		}
	}

	/***
	 * 获取缓存的路径
	 */
	private String getCacheDir() {
		String state = Environment.getExternalStorageState();
		File dir;
		// Uses the app's folder on external storage when it is mounted, else an "icon" folder in
		// the internal cache; any missing directories are created on each call.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			dir = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/" + mContext.getPackageName() + "/icon");
		} else {
			dir = new File(mContext.getCacheDir(), "/icon");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
