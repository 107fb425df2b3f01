package com.td.app.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.td.app.R;

/**
 * Loads image URLs into views with Glide (a null or empty URL shows the error image).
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

    public static void setImagByRounded(String url, final ImageView imageView, final int radiusPx) {
        Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop().thumbnail(0.1f)
                .placeholder(R.drawable.ic_img_thumbnail).error(R.drawable.ic_img_failure)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                                imageView.getContext().getResources(), resource);
                        drawable.setCornerRadius(radiusPx);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
