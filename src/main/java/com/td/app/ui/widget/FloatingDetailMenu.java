/*
 * Hides and shows this bar by sliding it along Y. A scroll listener on the attached view works out
 * the direction of each scroll and calls toggle, which animates only when the wanted state differs
 * from mShown. For a list, the direction comes from the first visible row's position and top
 * offset saved from the previous callback. For a scroll view, it comes from the new and old Y that
 * the callback passes.
 */
package com.td.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.melnykov.fab.ObservableScrollView;

/**
 * A floating menu bar that holds the views added to it. Attached to a list or scroll view, it
 * slides away while the content scrolls down and comes back when it scrolls up.
 */
public class FloatingDetailMenu extends FrameLayout {
    private boolean mShown = true;
    /**
     * Starts at 0 together with mLastTop, so the first list callback is compared against row 0
     * with a top offset of 0.
     */
    private int mLastPosition;
    private int mLastTop;

    public FloatingDetailMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCustomView(View view) {
        addView(view);
    }

    public void attachToListView(final AbsListView list) {
        list.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                View first = list.getChildAt(0);
                int position = list.getFirstVisiblePosition();
                int top = first == null ? 0 : first.getTop();
                if (position != mLastPosition || top != mLastTop) {
                    // Scrolling toward the start shows the bar: position 3 to 2 shows it, and so
                    // does top -40 to -20 within the same row, while top -20 to -40 hides it.
                    toggle(position < mLastPosition || (position == mLastPosition && top > mLastTop));
                    mLastPosition = position;
                    mLastTop = top;
                }
            }
        });
    }

    public void attachToScrollView(ObservableScrollView scrollView) {
        scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                if (y != oldY) {
                    // A y below oldY means the view moved toward its top, which shows the bar.
                    toggle(y < oldY);
                }
            }
        });
    }

    private void toggle(boolean show) {
        if (show != mShown) {
            mShown = show;
            // Hidden means shifted down by the bar's own height, and each slide takes 200 ms.
            animate().translationY(show ? 0 : getHeight()).setDuration(200);
        }
    }
}
