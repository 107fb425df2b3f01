package com.td.app.engine;

import android.text.TextUtils;

import com.td.app.bean.request.UploadImageRequest;
import com.td.app.net.BasicHttpListener;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uploads the local photos of the caller's list (/Skill/UploadImage) as soon as they are set, and
 * reports the URLs of the whole list, comma-joined and in list order, once all are uploaded.
 * Remote URLs in the list are kept as they are; the "add_picture" placeholder is skipped.
 * Everything runs and reports on the main thread.
 */
public class UploadImageEngine {
	private static final String ADD_PICTURE = "add_picture";

	private List<String> photoList;
	private final Map<String, String> uploaded = new HashMap<String, String>();
	private final Map<String, String> failed = new HashMap<String, String>();
	private final Set<String> uploading = new HashSet<String>();
	private UploadImageListener listener;

	/** Keeps the caller's list (it is read again when the result is asked for) and uploads new photos. */
	public void setPhotoList(List<String> photos) {
		photoList = photos;
		uploadNew();
	}

	/** Reports once every photo of the list is uploaded; failed uploads are tried again first. */
	public void isUploadFinish(UploadImageListener l) {
		listener = l;
		failed.clear();
		uploadNew();
		report();
	}

	private static boolean isLocal(String path) {
		return !TextUtils.isEmpty(path) && !ADD_PICTURE.equals(path) && !path.startsWith("http");
	}

	private void uploadNew() {
		if (photoList == null) {
			return;
		}
		for (final String path : photoList) {
			if (!isLocal(path) || uploaded.containsKey(path) || failed.containsKey(path) || !uploading.add(path)) {
				continue;
			}
			UploadImageRequest request = new UploadImageRequest();
			request.imageFile = new File(path);
			SkillEngine.uploadImage(request, new BasicHttpListener() {
				@Override
				public void onSuccess(String result) {
					uploading.remove(path);
					String url = null;
					try {
						url = new JSONObject(result).optString("uploadImg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (TextUtils.isEmpty(url)) {
						failed.put(path, "图片上传失败");
					} else {
						uploaded.put(path, url);
					}
					report();
				}

				@Override
				public void onFailure(int errCode, String errMsg) {
					super.onFailure(errCode, errMsg);
					uploading.remove(path);
					failed.put(path, TextUtils.isEmpty(errMsg) ? "图片上传失败" : errMsg);
					report();
				}
			});
		}
	}

	private void report() {
		if (listener == null) {
			return;
		}
		StringBuilder urls = new StringBuilder();
		String error = null;
		if (photoList != null) {
			for (String path : photoList) {
				if (TextUtils.isEmpty(path) || ADD_PICTURE.equals(path)) {
					continue;
				}
				String url = isLocal(path) ? uploaded.get(path) : path;
				if (url == null) {
					if (!failed.containsKey(path)) {
						return;
					}
					error = failed.get(path);
				} else {
					urls.append(urls.length() > 0 ? "," : "").append(url);
				}
			}
		}
		UploadImageListener l = listener;
		listener = null;
		if (error != null) {
			l.onFailure(error);
		} else {
			l.onSuccess(urls.toString());
		}
	}

	public interface UploadImageListener {
		void onFailure(String errorMsg);

		void onSuccess(String imgUrls);
	}
}
