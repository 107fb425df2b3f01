package com.td.app.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.td.app.R;

import zjz.baselibrary.utils.ImageLoaderUtils;

/**
 * Loads image URLs into views with Glide.
 */
public class ImageLoaderUtil {

    /** An avatar, with the default portrait while loading and on failure. */
    public static void setHeanderImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.portrait_photo_def)
                .error(R.drawable.portrait_photo_def).into(imageView);
    }

    public static void setImagDefault(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.ic_img_thumbnail)
                .error(R.drawable.ic_img_failure).into(imageView);
    }

    public static void setImagByRounded(String url, ImageView imageView, int radiusPx) {
        ImageLoaderUtils.setRoundImageByPx(url, imageView, radiusPx);
    }
}
