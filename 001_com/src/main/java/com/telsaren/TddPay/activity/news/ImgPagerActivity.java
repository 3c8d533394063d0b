/*
 * Full-screen pager of zoomable images over the paths in the "data" extra, opened on the page
 * given by "position". Each page inflates its own PhotoView and spinner. For a path starting with
 * "/jpg/", MessageController fetches the file first and the local path it reports is shown; any
 * other path is shown directly. Display goes through Universal Image Loader with the shared
 * options, and every failure or cancellation hides the spinner and shows a centered placeholder.
 */
package com.telsaren.TddPay.activity.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gauss.recorder.MessageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsaren.TddPay.BaseNetActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImgPagerActivity extends BaseNetActivity
{
	private ViewPager			viewPager;
	private ArrayList<String>	list;
	private int					position;
	private boolean				isLocal	= false;
	private LayoutInflater		mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The caller must supply "data", because getCount reads its size and each page index maps
		// to one entry.
		this.list = getIntent().getStringArrayListExtra("data");
		this.position = getIntent().getIntExtra("position", 0);
		isLocal = getIntent().getBooleanExtra("local", true);
		setCenterView(R.layout.activity_index_detail);

		initData();
		initView();
	}

	private void initView()
	{
		viewPager = (ViewPager) findViewById(R.id.awesomepager);
		viewPager.setAdapter(new SamplePagerAdapter(this));
		viewPager.setCurrentItem(position);
	}

	/**
	 * Shared by every page. It clears the view before loading, caches on disk, scales exactly to
	 * the view, decodes as RGB_565 (two bytes per pixel instead of four for ARGB_8888) and fades
	 * in over 300 ms.
	 */
	DisplayImageOptions	options	= new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheOnDisc()
																.imageScaleType(ImageScaleType.EXACTLY)
																.bitmapConfig(Bitmap.Config.RGB_565)
																.displayer(new FadeInBitmapDisplayer(300)).build();

	class SamplePagerAdapter extends PagerAdapter
	{

		private Context	context;

		public SamplePagerAdapter(Context context)
		{
			super();
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		/**
		 * Each call inflates a fresh page. The returned layout is itself the page key:
		 * isViewFromObject compares it by identity and destroyItem removes it.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position)
		{

			View imageLayout = getLayoutInflater().inflate(R.layout.imageview_item, view, false);
			final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			String main = list.get(position);
			spinner.setVisibility(View.VISIBLE);
			// 服务器上的图片先下载到本地再显示
			if (main.startsWith("/jpg/"))
			{
				// A new controller is made for each page. Its success callback passes the
				// downloaded local path into the same createImage route that local entries take.
				MessageController controller = new MessageController();
				controller.downloadFile(context, main, new MessageController.FinishListener()
				{
					
					@Override
					public void onSuccess(String filePath)
					{
						createImage(imageView,spinner,filePath);
					}
					
					@Override
					public void onSending()
					{
						
					}
					
					@Override
					public void onFaild()
					{
						spinner.setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.img_takephoto_normal);
						imageView.setScaleType(ImageView.ScaleType.CENTER);
					}
				}, true);
			}else
			{
				createImage(imageView,spinner,main);
			}


			view.addView(imageLayout, 0);
			return imageLayout;
		}
		private void createImage(final PhotoView imageView, final ProgressBar spinner, final String main)
		{
			String uri = "file:///" + main;
			ImageLoader.getInstance().displayImage(uri, imageView, options, new ImageLoadingListener()
			{
				@Override
				public void onLoadingStarted(String imageUri, View view)
				{
					// This checks main rather than imageUri, because imageUri always carries the
					// file prefix and so could never be empty or equal the placeholder path.
					if ("/bsm/admin/images/noimg.jpg".equals(main) || JudgmentLegal.isNull(main))
					{
						// 无有效图片地址时取消加载
						ImageLoader.getInstance().cancelDisplayTask((ImageView) view);
					}
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason)
				{
					spinner.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.img_takephoto_normal);
					imageView.setScaleType(ImageView.ScaleType.CENTER);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					spinner.setVisibility(View.GONE);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view)
				{
					// A load cancelled for want of an image address shows the failure placeholder.
					spinner.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.img_takephoto_normal);
					imageView.setScaleType(ImageView.ScaleType.CENTER);
				}
			});
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

	}

	float	beforeLenght	= 0.0f;
	float	afterLenght		= 0.0f;
	boolean	isScale			= false;
	float	currentScale	= 1;

	/**
	 * No background work; returns 0.
	 */
	@Override
	public int threadRun(int index, Object... params) throws Exception
	{
		return 0;
	}

}
