/*
 * Static helpers grouped into nested classes: process exit, null-tolerant array and list checks,
 * single-byte file storage, image loader setup, view visibility and click wiring, and a spinner
 * picker dialog. Most helpers catch their own exceptions, print the stack trace and return false,
 * null, 0 or a partial result instead of throwing. ViewTool.create hands out a ViewHider.
 * ViewHider posts visibility changes through its own Handler, so each change is applied on the
 * thread whose looper it was built on. ListSelector reads string arrays through
 * ViewTool.getStringList and lays out its dialog with ViewTool.addViews.
 */
package com.telsaren.TddPay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class Tool
{
	public static final String		tag				= Tool.class.getSimpleName();
	public static final boolean		DEBUG			= true;
	/**
	 * Follows DEBUG, so it can only be true while DEBUG is true.
	 */
	public static final boolean		DEBUG_EXCEPTION	= true && DEBUG;

	public static class AppTool
	{
		/**
		 * Both branches end by killing this app's own process. Below Froyo the package is
		 * restarted first; from Froyo on its background processes are killed first.
		 */
		public static void exitProgram(Context context)
		{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
			{
				activityManager.restartPackage(context.getPackageName());
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			else
			{
				activityManager.killBackgroundProcesses(context.getPackageName());
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	public static class CommonTool
	{
		/**
		 * A null varargs array counts as not enough, so enough(1) with no array is false.
		 */
		public static <T> boolean enough(int expect, T... s)
		{
			return s != null && s.length >= expect;
		}

		/**
		 * A non-null empty list is still enough when expect is 0 or negative.
		 */
		public static boolean enough(List<?> list, long expect)
		{
			if (list != null)
			{
				try
				{
					if (list.size() >= expect) return true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return false;
		}

		/**
		 * Same check as enough, except that a non-positive expect always gives false.
		 */
		public static boolean enoughPositive(List<?> l, long expect)
		{
			return expect <= 0 ? false : enough(l, expect);
		}

		/**
		 * Needs index + 1 elements: get(2, "a", "b") asks enough(3, ...), which is false, so it
		 * returns null.
		 */
		public static <T> T get(int index, T... s)
		{
			return enough(index + 1, s) ? s[index] : null;
		}

		/**
		 * Returns true unless at least one element is a non-empty String; non-String objects are
		 * ignored, so isEmpty(1, 2) is true.
		 */
		public static <T> boolean isEmpty(T... arr)
		{
			if (arr == null || arr.length == 0) return true;
			for (T t : arr)
			{
				if (!isNull(t))
				{
					if (t instanceof String && !TextUtils.isEmpty((String) t)) return false;
				}
			}
			return true;
		}

		/**
		 * Compares exact classes, so a subclass instance gives false, as does null.
		 */
		public static <T> boolean isInstance(Object o, Class<?> cls)
		{
			try
			{
				if (o != null && o.getClass() == cls) return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}

		public static boolean isNull(Object o)
		{
			return o == null;
		}

		/**
		 * Counts a null array as length 0 and returns 0 when no arrays are passed. For arrays of
		 * length 3 and 5 it returns 3.
		 */
		public static <T> int minLen(T[]... t)
		{
			int i = 0;
			if (t != null && t.length > 0)
			{
				i = Integer.MAX_VALUE;
				for (T[] e : t)
				{
					int len = e == null ? 0 : e.length;
					if (len < i) i = len;
				}
			}
			return i;
		}

		public static <K, V> Map<K, List<V>> put(Map<K, List<V>> map, K key, V... objs)
		{
			// Replaces any list already stored under key with a fixed-size list view of objs.
			map.put(key, Arrays.asList(objs));
			return map;
		}

		/**
		 * Returns false if the map or any action throws; iteration stops there, but entries
		 * already visited stay processed. The At returned by action.at is not used.
		 */
		public static <K, V> boolean traverse(Map<K, V> map, At<Map.Entry<K, V>> action)
		{
			try
			{
				Set<Map.Entry<K, V>> set = map.entrySet();
				for (Map.Entry<K, V> e : set)
				{
					action.at(e);
				}
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Callback applied to one item; the returned At is free for chaining.
	 */
	public interface At<T>
	{
		At<T> at(T t);
	}

	public static class FileTool
	{
		/**
		 * Returned by readInt when the file is missing, empty or unreadable.
		 */
		public static final int	INTEGER_READ_IF_DATA_EMPTY	= 0;

		public static final boolean clear(String dir, String name)
		{
			try
			{
				File file = new File(dir, name);
				if (file.exists()) return file.delete();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Reads only the first byte, so the result is in 0..255. Any failure, or end of file,
		 * which read() reports as -1, becomes INTEGER_READ_IF_DATA_EMPTY.
		 */
		public static final int readInt(String filePath, String fileName)
		{
			File file = new File(filePath, fileName);
			int i = -1;
			FileInputStream fis;
			try
			{
				fis = new FileInputStream(file);
				i = fis.read();
				fis.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return i < 0 ? INTEGER_READ_IF_DATA_EMPTY : i;
		}

		/**
		 * Creates missing directories and the file first, then overwrites it.
		 * FileOutputStream.write(int) stores only the low 8 bits, so writing 300 stores 44 and
		 * readInt later returns 44.
		 */
		public static final boolean writeInt(String filePath, String fileName, int d)
		{
			File file = new File(filePath, fileName);
			if (!file.exists())
			{
				try
				{
					new File(filePath).mkdirs();
					file.createNewFile();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(file);
				fos.write(d);
				fos.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	public static class Files
	{
		public static enum FileName
		{
			FILE_SERVER_SELECTED
		}

		/**
		 * Resolved once, on class load, to the external storage root with a trailing separator.
		 */
		public static final String	PATH	= Environment.getExternalStorageDirectory() + File.separator;
	}

	public interface Changer
	{
		public boolean change();

		public boolean restore();

		public Changer setTarget(Object t);
	}

	public class ChangeOption
	{
		public static final int	CHANGE_VISIBILITY	= 0;
	}

	public interface Action
	{
		Action next();
	}

	public static class ViewTool
	{
		public static class Loader
		{
			/**
			 * Configures the shared ImageLoader only on the first call; later calls do nothing.
			 * The memory cache gets an eighth of the maximum heap, e.g. 8 MB for a 64 MB heap. The
			 * disk cache is capped at 50 MB and 60 files, and LIFO order serves the newest
			 * requests first. new Handler() binds to the calling thread's looper, so call it from
			 * a thread that has one, such as the main thread.
			 */
			public static void initImageLoader(Context context)
			{
				if (!ImageLoader.getInstance().isInited())
				{
					MemoryCache memoryCache;
					int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
						memoryCache = new LruMemoryCache(memoryCacheSize);
					else
						memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
					ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
							.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(5).memoryCache(memoryCache)
							.memoryCacheSize(1024 * 1024 * 2).memoryCacheSizePercentage(13)
							.defaultDisplayImageOptions(
									new DisplayImageOptions.Builder()
											.resetViewBeforeLoading(false)
											.cacheInMemory(true)
											.cacheOnDisk(true)
											.considerExifParams(false)
											.imageScaleType(ImageScaleType.EXACTLY)
											.displayer(new SimpleBitmapDisplayer())
											.handler(new Handler())
											.build())
							.denyCacheImageMultipleSizesInMemory()
							.discCacheFileCount(60)
							.diskCacheFileNameGenerator(new Md5FileNameGenerator())
							.diskCacheSize(1024 * 1024 * 50)
							.tasksProcessingOrder(QueueProcessingType.LIFO)
							.build();
					ImageLoader.getInstance().init(config);
				}
			}

			/**
			 * Pauses image loading while the given lists are flung.
			 */
			public static final void p(AbsListView... view)
			{
				// One shared listener for all lists: loading keeps running during a normal scroll
				// and pauses only while a list is flung. It replaces any scroll listener already
				// set.
				AbsListView.OnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
				for (AbsListView listView : view)
				{
					if (listView instanceof AbsListView)
					{
						listView.setOnScrollListener(listener);
					}
				}
			}
		}

		public static void addViews(ViewGroup vg, View... v)
		{
			for (View view : v)
			{
				vg.addView(view);
			}
		}

		/**
		 * Maps design coordinates to this screen by the ratio of screen size to the given window
		 * size. With a 1080 px screen and windowWidth 720, x = 100 becomes 150, with fractions cut
		 * off. On an exception the points scaled so far are returned.
		 */
		public static ArrayList<Point> scalePointsInDevice(Context context, Point[] axisOfClickViews,
				float windowWidth, float windowHeight)
		{
			ArrayList<Point> axisOfClickView = new ArrayList<Point>();
			try
			{
				double rWidth = ScreenUtil.getScreenWidth(context) / windowWidth;// 横向宽度的缩放系数
				double rHeight = ScreenUtil.getScreenHeight(context) / windowHeight; // 纵向高度的缩放系数
				for (Point viewAxis : axisOfClickViews)
				{
					int x = (int) (viewAxis.x * rWidth);
					int y = (int) (viewAxis.y * rHeight);
					axisOfClickView.add(new Point(x, y));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return axisOfClickView;
		}

		public static List<String> getStringList(Activity activity, int id)
		{
			List<String> strings = new ArrayList<String>();
			// The TypedArray must be recycled once the strings are copied out.
			TypedArray ta = activity.getResources().obtainTypedArray(id);
			for (int i = 0; i < ta.length(); i++)
			{
				strings.add(ta.getString(i));
			}
			ta.recycle();
			return strings;
		}

		public static boolean gone(View... view)
		{
			return setVisibility(View.GONE, view);
		}

		public static boolean invisible(View... view)
		{
			return setVisibility(View.INVISIBLE, view);
		}

		/**
		 * Accepts only VISIBLE, INVISIBLE and GONE; any other value changes nothing and returns
		 * false. A null view throws part way, so views before it keep the new state and false is
		 * returned.
		 */
		public static boolean setVisibility(int visibility, View... view)
		{
			try
			{
				if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE)
				{
					for (View e : view)
					{
						e.setVisibility(visibility);
					}
					return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * <p>
		 * Makes the given views visible.
		 * 
		 * @param view
		 *            the views to show
		 * @return true on success, otherwise false
		 */
		public static boolean visible(View... view)
		{
			return setVisibility(View.VISIBLE, view);
		}

		/**
		 * The activity is not used; only the view is handed to the ViewHider.
		 */
		public static Changer create(Activity ac, View v)
		{
			return new ViewHider(v);
		}
	}

	public static class ViewHider implements Changer
	{
		/**
		 * Used as the message code and not as a delay; messages are sent with 0 ms delay.
		 */
		public static final int	_DELAY	= 0;
		protected View			view;

		/**
		 * Created with the ViewHider, so it belongs to the constructing thread's looper.
		 * Overriding dispatchMessage sends every message straight to onChange.
		 */
		protected Handler		_handler	= new Handler()
											{
												@Override
												public void dispatchMessage(Message msg)
												{
													onChange(msg);
												}
											};

		/**
		 * Cached visibility; getState overwrites it from the view whenever a view is set.
		 */
		protected int			state		= View.GONE;

		public ViewHider()
		{
		}

		public ViewHider(View v)
		{
			setTarget(v);
		}

		/**
		 * Posts a switch to GONE only if the view is not already GONE. Returns true when the
		 * message is queued, before the view actually changes.
		 */
		@Override
		public synchronized boolean change()
		{
			try
			{
				if (view != null)
				{
					if (View.GONE != getState())
					{
						_handler.sendMessageDelayed(Message.obtain(_handler, _DELAY, View.GONE, 0, view), 0);
						return true;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Refreshes the cache from the view, so setState has a lasting effect only while no view
		 * is set.
		 */
		public int getState()
		{
			return view != null ? state = view.getVisibility() : state;
		}

		/**
		 * Applies arg1 as the visibility of the view carried in obj.
		 */
		protected void onChange(Message msg)
		{
			try
			{
				if (msg != null)
				{
					if (msg.obj != null)
					{
						switch (msg.what)
						{
						case _DELAY:
							((View) msg.obj).setVisibility(msg.arg1);
							break;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Mirror of change: posts VISIBLE unless the view is already VISIBLE.
		 */
		@Override
		public synchronized boolean restore()
		{
			try
			{
				if (view != null)
				{
					if (View.VISIBLE != getState())
					{
						_handler.sendMessageDelayed(Message.obtain(_handler, _DELAY, View.VISIBLE, 0, view), 0);
						return true;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}

		public Changer setState(int state)
		{
			this.state = state;
			return this;
		}

		/**
		 * Objects that are not Views are ignored and the previous target is kept.
		 */
		@Override
		public Changer setTarget(Object obj)
		{
			try
			{
				if (obj instanceof View)
				{
					view = (View) obj;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return this;
		}
	}

	public static abstract class ViewListener
	{
		/**
		 * Sends clicks and long clicks on listenerHolder to the overridable hooks, together with
		 * the activity. A null holder is skipped.
		 */
		public ViewListener attach(final Activity activity, View listenerHolder)
		{
			if (listenerHolder != null)
			{
				final View.OnClickListener clickListener = new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ViewListener.this.onClick(activity, v);
					}
				};
				final View.OnLongClickListener longClickListener = new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						return ViewListener.this.onLongClick(activity, v);
					}
				};
				listenerHolder.setOnClickListener(clickListener);
				listenerHolder.setOnLongClickListener(longClickListener);
			}
			return this;
		}

		void onClick(Activity activity, View v)
		{
		}

		/**
		 * The default returns false, so a long click is not consumed.
		 */
		boolean onLongClick(Activity activity, View v)
		{
			return false;
		}
	}

	public static class GeneralTool
	{
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public static boolean hardwareAccelerate(Window w)
		{
			// The flag is only set from Honeycomb on; the return value tells whether it was set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				w.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				return true;
			}
			return false;
		}
	}

	public static class ListSelector
	{
		/**
		 * Loads the string-array resource id and shows it with showList. Any failure is printed
		 * and no dialog is opened.
		 */
		public static void showArray(Activity activity, int id, int currentSelectedPosition,
				AdapterView.OnItemSelectedListener onItemSelectedListener)
		{
			try
			{
				List<String> strings = ViewTool.getStringList(activity, id);
				showList(activity, currentSelectedPosition, onItemSelectedListener,
						strings.toArray(new String[strings.size()]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public static void showList(final Activity activity, int currentSelectedPosition,
				AdapterView.OnItemSelectedListener onItemSelectedListener, String... values)
		{
			// The dialog is shown before its content exists; the empty title and the spinner are
			// added straight into the decor view afterwards.
			Dialog d = new Dialog(activity);
			d.show();
			Spinner spinner = new Spinner(activity);
			ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(activity,
					android.R.layout.simple_spinner_item, values);
			arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			TextView titleView = new TextView(activity);
			ViewTool.addViews((ViewGroup) (d.getWindow().getDecorView()), titleView, spinner);
			spinner.setAdapter(arr_adapter);
			spinner.setOnItemSelectedListener(onItemSelectedListener);
			spinner.setSelection(currentSelectedPosition);
		}
	}
}
