/*
 * Image view that resizes itself to fit a bitmap before showing it. setImageBitmap posts its work
 * to the view's queue. When the bitmap size differs from the last one, it sets the layout size to
 * the density-scaled bitmap size, divided by the smallest whole factor that fits the screen width,
 * and shows the bitmap 600 ms later. A bitmap of the same size is shown at once, and mPending lets
 * a newer call cancel an older delayed show.
 */
package com.td.app.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AutoScaleImageView extends ImageView {
    /**
     * Size of the last bitmap handled, in pixels; both start at 0, so a first bitmap takes the
     * resize path unless it is 0 by 0.
     */
    private int mWidth;
    private int mHeight;
    /** The bitmap waiting to be applied after a resize; a newer bitmap cancels it. */
    private Runnable mPending;

    public AutoScaleImageView(Context context) {
        super(context);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {

        post(new Runnable() {
            @Override
            public void run() {
                // Cancels a delayed show left by an earlier call, so an older bitmap cannot
                // replace this one.
                removeCallbacks(mPending);
                if (mWidth == bm.getWidth() && mHeight == bm.getHeight()) {
                    setImageBitmap1(bm);
                } else {
                    mWidth = bm.getWidth();
                    mHeight = bm.getHeight();
                    final DisplayMetrics metrics = getResources().getDisplayMetrics();
                    final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    int scaleX = 1;
                    // Bitmap pixels are multiplied by screen density: a 400 by 300 bitmap at
                    // density 2.0 gives 800 by 600.
                    final int srcWidth = (int) (mWidth * metrics.density);
                    final int srcHeight = (int) (mHeight * metrics.density);

                    // 缩小到不超过屏幕宽度的最小整数倍
                    while ((srcWidth / scaleX) > metrics.widthPixels) {
                        scaleX++;
                    }

                    // The layout params are changed in place, so the view needs layout params
                    // already attached when this runs.
                    layoutParams.height = srcHeight / scaleX;
                    layoutParams.width = srcWidth / scaleX;
                    setScaleType(ImageView.ScaleType.FIT_CENTER);

                    requestFocus();
                    mPending = new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap1(bm);
                        }
                    };
                    // The bitmap is applied after 600 ms, once the new size has been requested; a
                    // later call removes this runnable first.
                    postDelayed(mPending, 600);
                }
            }
        });
    }

    /**
     * Goes straight to ImageView's setImageBitmap and skips the resize logic above.
     */
    public void setImageBitmap1(final Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
