/*
 * Shows a list of picture addresses in a ViewPager, one full-screen ImageView per page, starting
 * at the page index passed in the intent. Tapping any picture finishes the activity. Each page is
 * created when the pager asks for it and removed when it is destroyed. All pages share one
 * FinalBitmap loader.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a comment over the whole screen, one a page (extras: list, the pictures'
 * addresses; position, the one shown first). A tap closes it.
 */
public class GalleryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_gallery);
		// A missing "list" extra becomes an empty list, so getCount returns 0 and the pager shows
		// no page instead of failing on null.
		final List<String> list = getIntent().getStringArrayListExtra("list") == null ? new ArrayList<String>()
				: getIntent().getStringArrayListExtra("list");
		// Created once and captured by the adapter, so every page loads through the same
		// FinalBitmap instance.
		final FinalBitmap fb = FinalBitmap.create(this);
		ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so a view matches
				// its key only when they are the same object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Every page gets a new ImageView; none are reused, and destroyItem only detaches
				// them.
				ImageView image = new ImageView(GalleryActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String uri = list.get(position);
				fb.display(image, uri != null && uri.startsWith("/") ? "file://" + uri : uri);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Runs after the adapter is set, so the index applies to the filled pager. The default is
		// 0, and ViewPager clamps an index past the end to the last page.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
