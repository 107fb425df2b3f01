/*
 * Compresses a list of local image paths one at a time on background threads and posts the results
 * as one event. setOriginPhotoList resets the output list and calls isNeedCompress, which picks
 * the first usable path and starts a thread on run. That thread writes the image to a cache temp
 * file, removes the path from the input list and calls isNeedCompress again, so each thread starts
 * the next one. When no usable path is left, a CompressImageEvent carrying every written file goes
 * to the bus.
 */
package com.td.app.engine;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.td.app.app.ExtendAppliction;
import com.td.app.eventbus.CompressImageEvent;
import com.td.app.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;

/**
 * 专门压缩上传图片的
 * 
 */
public class CompressImageEngine implements Runnable {

	private boolean isCancelUpload;
	/**
	 * Shrinks as work proceeds, but empty entries and entries equal to "add_picture" are never
	 * removed.
	 */
	private List<String> originPhotoList;
	private List<File> compressFileList;
	private Thread myThread;
	private String mCurrentUpload;

	public List<String> getOriginPhotoList() {
		return originPhotoList;
	}

	public void setOriginPhotoList(List<String> mPhotoList) {
		originPhotoList = mPhotoList;
		compressFileList = new ArrayList<File>();
		setCancelUpload(false);
		isNeedCompress();
	}

	public synchronized void saveBitmapAndUpload(String currentFile) {
		this.mCurrentUpload = currentFile;
		new Thread(this).start();
		LogUtils.d("saveBitmapAndUpload:"+currentFile);
	}

	/**
	 * 临时文件
	 */
	private File getTempFile() {
		File image = null;
		try {
			File outputDir = ExtendAppliction.getInstance().getCacheDir();
			// The name only resolves to the second, but createTempFile adds its own unique part,
			// so two images made in one second still get separate files.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			String imageFileName = "JPEG_" + timeStamp;
			image = File.createTempFile(imageFileName, ".jpg", outputDir);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	@Override
	public void run() {
		try {
			String currentfile = mCurrentUpload;
			Bitmap tempBitmap = UIUtils.getLocaleimage(mCurrentUpload);
			File uploadFile = getTempFile();

			// If no temp file could be made, the image is written over its own source path.
			if (uploadFile == null)
				uploadFile = new File(mCurrentUpload);
			else if (uploadFile.exists())
				uploadFile.delete();
			FileOutputStream out = new FileOutputStream(uploadFile);
			Bitmap bmBitmap = UIUtils.loadBitmap(tempBitmap, mCurrentUpload);
			// PNG is lossless, so Android ignores the quality value of 70 here.
			bmBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
			out.flush();
			out.close();

			compressFileList.add(uploadFile);
			// Removing the finished path is what moves the loop forward. A file that fails above is
			// removed without a result, so the chain goes on and the event is still posted.
			originPhotoList.remove(mCurrentUpload);

			isNeedCompress();
		} catch (Exception e) {
			e.printStackTrace();
			originPhotoList.remove(mCurrentUpload);
			isNeedCompress();
		}

	}

	private boolean isNeedCompress() {

		// A null list returns without posting any event.
		if (originPhotoList != null) {
			for (String str : originPhotoList) {
				LogUtils.d("compressImage:"+str);
				if (!TextUtils.isEmpty(str)) {
					if (!str.equals("add_picture")) {
						saveBitmapAndUpload(str);
						return true;
					}

				}
			}
			//图片压缩完毕
			BusProvider.getInstance().post(new CompressImageEvent(compressFileList));

		} else
			return false;
		return false;
	}

	public interface ICompressImageListener {
		public void onSuccess(List<File> compressFiles);

		public void onFailure(String message);
	}

	public void cancelUpload() {
		setCancelUpload(true);
	}

	private void setCancelUpload(boolean isCancelUpload) {
		this.isCancelUpload = isCancelUpload;
	}

	public synchronized void stop() {
		if (myThread != null) {
			Thread t = myThread;
			myThread = null;
			t.interrupt();
		}
	}

	public void start() {
		myThread = new Thread(this, "myThread");
		myThread.start();
	}

}
