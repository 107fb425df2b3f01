/*
 * Loads remote images with Glide into an ImageView with rounded corners.
 */
package zjz.baselibrary.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoaderUtils {

    /**
     * Loads the url into the view with corners of the given radius in pixels.
     */
    public static void setRoundImageByPx(String url, final ImageView iv, final int radiusPx) {
        // asBitmap hands the target a Bitmap, and centerCrop fills the view before the corners are
        // rounded.
        Glide.with(iv.getContext()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                // Wraps the bitmap in a RoundedBitmapDrawable instead of setting it directly;
                // radiusPx is raw pixels, so callers convert dp themselves.
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(iv.getResources(), resource);
                d.setCornerRadius(radiusPx);
                iv.setImageDrawable(d);
            }
        });
    }
}
