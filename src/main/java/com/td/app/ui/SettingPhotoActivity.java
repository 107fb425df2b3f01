/*
 * Offers two ways to get one image, from the camera or from PhotoPickerActivity in single mode,
 * and returns it as a file Uri. onClick starts either flow. The camera flow may first ask for the
 * CAMERA permission and resume in onRequestPermissionsResult, then has the camera write to a new
 * file under the cache folder, whose path mPhotoFile holds until onActivityResult.
 * onActivityResult takes that file or the picker's first path, and finishes only when the file has
 * content, so a cancelled flow leaves the sheet open. Every finish plays the sheet's exit
 * animation.
 */
package com.td.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.utils.PromptManager;

import java.io.File;
import java.util.List;

/**
 * Bottom sheet: take a photo, pick one from the album, or cancel. Returns RESULT_OK with the
 * image's file Uri both as data and as the String extra "output".
 */
public class SettingPhotoActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Used both as the permission request code and the camera request code. The two arrive in
	 * different callbacks, so they do not clash.
	 */
	private static final int RCODE_CAMERA = 1;
	private static final int RCODE_ALBUM = 2;

	/**
	 * Set just before the camera starts and read in onActivityResult for RCODE_CAMERA.
	 */
	private File mPhotoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_photo);
		ViewUtils.inject(this);
	}

	@Override
	@OnClick({R.id.tv_take_photo, R.id.tv_pick_photo, R.id.tv_cacel})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_take_photo:
				takePhoto();
				break;
			case R.id.tv_pick_photo:
				startActivityForResult(PhotoPickerActivity.getSinglePicIntent(this), RCODE_ALBUM);
				break;
			// The cancel item and any other id close the sheet without a result.
			default:
				finish();
				break;
		}
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without an app to handle the capture intent, only a toast is shown.
		if (intent.resolveActivity(getPackageManager()) == null) {
			PromptManager.showToast("没有可用的相机");
			return;
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Returns here; onRequestPermissionsResult calls takePhoto again once the permission
			// is granted.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RCODE_CAMERA);
			return;
		}
		File dir = new File(getCacheDir(), "photos");
		dir.mkdirs();
		mPhotoFile = new File(dir, System.currentTimeMillis() + ".jpg");
		// The camera app gets a content Uri from the FileProvider whose authority is the package
		// name plus .fileprovider, and the flags below let it write there.
		Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, RCODE_CAMERA);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == RCODE_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			takePhoto();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		File image = null;
		if (requestCode == RCODE_CAMERA) {
			image = mPhotoFile;
		} else if (requestCode == RCODE_ALBUM && data != null) {
			List<String> photos = data.getStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS);
			if (photos != null && !photos.isEmpty()) {
				image = new File(photos.get(0));
			}
		}
		// length() is 0 for a missing or empty file, so a capture that wrote nothing produces no
		// result.
		if (image != null && image.length() > 0) {
			Uri uri = Uri.fromFile(image);
			Intent result = new Intent();
			result.setData(uri);
			// The same Uri is also put as a String under output, for callers that read extras.
			result.putExtra("output", uri.toString());
			setResult(RESULT_OK, result);
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies to every finish, including after a result: no enter animation, and the sheet's
		// slide-out as the exit animation.
		overridePendingTransition(0, R.anim.actionsheet_dialog_out);
	}
}
