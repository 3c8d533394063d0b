/*
 * Lists the device's pictures, newest first, in a grid, and lets the user tick them on and off up
 * to a shared cap of nine. The cap counts both the ticks here and the paths already waiting in
 * Bimp.drr. Done appends the ticked paths to Bimp.drr and closes the screen; cancel closes it and
 * leaves Bimp.drr as it was.
 */
package com.telsaren.TddPay.activity.life.jx.choosemultiplepicture;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device for a chat or a comment (at most nine): the checked pictures go
 * to Bimp.drr when the done button is tapped.
 */
public class ImageGridActivity extends BaseActivity {

	private static final int MAX = 9;
	private final List<ImageItem> items = new ArrayList<ImageItem>();
	private Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// Runs before the adapter is built, so the grid's first count already sees every row.
		loadImages();
		final FinalBitmap fb = FinalBitmap.create(this);
		final GridView grid = (GridView) findViewById(R.id.image_grid);
		doneButton = (Button) findViewById(R.id.image_grid_done);
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				// A recycled cell keeps its old picture and tick, so both are set again below for
				// the current row.
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
				}
				ImageItem item = items.get(position);
				// The DATA column holds a file path, and the prefix turns it into a file URI for
				// the loader.
				fb.display(view.findViewById(R.id.image_grid_img), "file://" + item.imagePath);
				((CheckBox) view.findViewById(R.id.image_grid_check)).setChecked(item.isSelected);
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = items.get(position);
				// Only a new tick is limited; removing a tick is always allowed. Example: 3 paths
				// in Bimp.drr and 6 ticked here give 9 >= 9, so a seventh tick is refused.
				if (!item.isSelected && selected().size() + Bimp.drr.size() >= MAX) {
					return;
				}
				item.isSelected = !item.isSelected;
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends without clearing, so earlier picks stay in Bimp.drr.
				Bimp.drr.addAll(selected());
				finish();
			}
		});
		findViewById(R.id.image_grid_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Sets the button text once before any tap.
		showCount();
	}

	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// With no cursor the list stays empty and the grid shows nothing.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			items.add(item);
		}
		cursor.close();
	}

	private List<String> selected() {
		List<String> paths = new ArrayList<String>();
		for (ImageItem item : items) {
			if (item.isSelected) {
				paths.add(item.imagePath);
			}
		}
		return paths;
	}

	private void showCount() {
		// Shows only this screen's ticks against MAX; paths already in Bimp.drr are not part of
		// the count.
		doneButton.setText(getString(R.string.image_grid_done, selected().size(), MAX));
	}
}
