/*
 * Builds a photo grid from the image files, matched by extension, under the public Pictures and
 * DCIM folders, and lets the user pick one or several. handleExtras reads the limit and the
 * caller's earlier picks into mMaxCount and mSelected. onCreate scans both folders, sorts the
 * files newest first and puts any picks not found among them at the front, then binds mPhotos to
 * the grid through PhotoItemView. Taps go to onItemClick, which in single mode returns at once and
 * in multi mode toggles the tapped path in mSelected and refreshes the grid and the done button.
 * finishWithResult hands mSelected back to the caller.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.utils.PromptManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Picks photos from the device's Pictures and DCIM folders. Returns RESULT_OK with the
 * "SELECTED_PHOTOS" list of paths: in single mode the tapped photo, in multi mode (up to the
 * given count) the selection, which starts from the caller's list (entries not found on the
 * device, such as server URLs, are shown first so they can be kept or dropped).
 */
public class PhotoPickerActivity extends ModelAcitivity implements AdapterView.OnItemClickListener {
	public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
	private static final String MAX_COUNT = "max_count";
	private static final int DEFAULT_MAX_COUNT = 9;

	@ViewInject(R.id.gv_photos)
	private GridView mGridView;
	@ViewInject(R.id.tv_empty)
	private TextView mTvEmpty;

	/**
	 * A value of 1 means single mode: a tap returns at once and no check marks are shown. Any
	 * larger value is the most photos multi mode allows.
	 */
	private int mMaxCount = 1;
	/**
	 * Paths in selection order: the caller's list first (multi mode only), then taps appended at
	 * the end. This is the list returned.
	 */
	private ArrayList<String> mSelected = new ArrayList<String>();
	/**
	 * Grid data: caller picks missing from the device first, then device files newest first.
	 * Positions in onItemClick index into this list.
	 */
	private final List<String> mPhotos = new ArrayList<String>();
	private DKBaseAdapter mAdapter;

	public static Intent getMultiPicIntent(Context context, int maxCount, ArrayList<String> selected) {
		return new Intent(context, PhotoPickerActivity.class).putExtra(MAX_COUNT, maxCount)
				.putStringArrayListExtra(SELECTED_PHOTOS, selected);
	}

	public static Intent getIntent(Context context, ArrayList<String> selected) {
		return getMultiPicIntent(context, DEFAULT_MAX_COUNT, selected);
	}

	/**
	 * No list is passed here, and handleExtras ignores one anyway when the limit is 1.
	 */
	public static Intent getSinglePicIntent(Context context) {
		return new Intent(context, PhotoPickerActivity.class).putExtra(MAX_COUNT, 1);
	}

	@Override
	protected void handleExtras(Bundle extras) {
		// A missing limit falls back to single mode.
		mMaxCount = extras.getInt(MAX_COUNT, 1);
		ArrayList<String> selected = extras.getStringArrayList(SELECTED_PHOTOS);
		// In single mode the caller's list is dropped, so a tap always returns exactly one path.
		if (selected != null && mMaxCount > 1) {
			mSelected = new ArrayList<String>(selected);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		setTitle("选择图片");
		List<File> files = new ArrayList<File>();
		// Both folders are scanned recursively into one list. A folder that is missing or
		// unreadable adds nothing.
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
		// The arguments are reversed so newer files sort first: a lastModified of 200 comes before
		// 100.
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File file : files) {
			mPhotos.add(file.getAbsolutePath());
		}
		// Walking backwards while inserting at 0 keeps the caller's order. For picks [u1, p, u2]
		// with only p on the device, u2 is inserted first, then u1 ahead of it, giving [u1, u2,
		// ...].
		for (int i = mSelected.size() - 1; i >= 0; i--) {
			if (!mPhotos.contains(mSelected.get(i))) {
				mPhotos.add(0, mSelected.get(i));
			}
		}
		mTvEmpty.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
		mAdapter = new DKBaseAdapter(this, mPhotos).buildSingleItemView(new PhotoItemView());
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		// Only multi mode uses the title bar's right button, as a done button with a running
		// count.
		if (mMaxCount > 1) {
			getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishWithResult();
				}
			});
			updateDoneButton();
		}
	}

	/**
	 * Depth-first: files are added in listFiles order as they are met, with subfolders handled
	 * inline. The caller sorts the result afterwards.
	 */
	private static void findPhotos(File dir, List<File> out) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Lower-cased so extensions match in any case, for example IMG_1.JPG.
			String name = file.getName().toLowerCase(Locale.US);
			if (file.isDirectory()) {
				// Folders whose name starts with a dot are skipped together with all their
				// contents.
				if (!name.startsWith(".")) {
					findPhotos(file, out);
				}
			} else if (name.matches(".+\\.(jpg|jpeg|png|gif|bmp|webp)")) {
				// Reached only for names matching the pattern, which needs at least one character
				// before the dot, so a file named just .png is left out.
				out.add(file);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mPhotos.get(position);
		// In single mode the tapped path replaces any selection and the screen closes with it.
		if (mMaxCount <= 1) {
			mSelected.clear();
			mSelected.add(path);
			finishWithResult();
			return;
		}
		// remove returns true when the path was already picked, so a second tap deselects it.
		if (!mSelected.remove(path)) {
			// At the limit a new pick is refused with a toast: with 9 of 9 picked, tapping a tenth
			// photo leaves mSelected unchanged.
			if (mSelected.size() >= mMaxCount) {
				PromptManager.showToast("最多选择" + mMaxCount + "张图片");
				return;
			}
			mSelected.add(path);
		}
		mAdapter.notifyDataSetChanged();
		updateDoneButton();
	}

	/**
	 * Shows the picked count over the limit, for example 2/9.
	 */
	private void updateDoneButton() {
		getRightButton().setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
	}

	private void finishWithResult() {
		// In multi mode the done button can also return an empty list.
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECTED_PHOTOS, mSelected));
		finish();
	}

	private class PhotoItemView extends SimpleItemHandler<String> {
		@Override
		public int getLayoutResId() {
			return R.layout.item_photo_picker;
		}

		@Override
		public void onBindView(ViewHolder vh, String path, int position) {
			Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(vh.getImageView(R.id.iv_photo));
			TextView check = vh.getTextView(R.id.tv_check);
			// Check marks appear only in multi mode. The selected state follows membership in
			// mSelected and is redrawn after each toggle by notifyDataSetChanged.
			check.setVisibility(mMaxCount > 1 ? View.VISIBLE : View.GONE);
			check.setSelected(mSelected.contains(path));
		}
	}
}
