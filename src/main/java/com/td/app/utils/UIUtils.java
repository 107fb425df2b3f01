package com.td.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.td.app.bean.response.UserInfo;
import com.td.app.engine.UserEntityImpl;
import com.td.app.ui.LoginAcitivity;

import java.io.File;
import java.io.IOException;

/**
 * Sign-in checks, directories and local image loading.
 */
public class UIUtils {
    private static final int MAX_IMAGE_SIDE = 1280;

    /** Signed in means a user with a token (logout keeps the user but drops its token). */
    public static boolean hasLogin() {
        UserInfo userInfo = UserEntityImpl.getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserToken());
    }

    /** Opens the login screen when nobody is signed in; true means it did and the caller stops. */
    public static boolean iStartLoginActivity(Context context) {
        if (hasLogin()) {
            return false;
        }
        Intent intent = new Intent(context, LoginAcitivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void makeRootDirectory(String dirPath) {
        new File(dirPath).mkdirs();
    }

    /** The image file at path, scaled down so that no side exceeds 1280 pixels. */
    public static Bitmap getLocaleimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** bitmap turned upright as the EXIF orientation of the file at path says. */
    public static Bitmap loadBitmap(Bitmap bitmap, String path) {
        int degrees = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
