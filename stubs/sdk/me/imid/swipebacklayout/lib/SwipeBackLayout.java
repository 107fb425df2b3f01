// Stand-in for the SwipeBackLayout library's layout: a drag that starts at the left edge slides the screen and finishes it.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;
    private boolean mEnable = true;
    private boolean mEdgeDown;
    private boolean mDragging;
    private float mDownX;
    private final int mEdge;
    private final int mTouchSlop;

    public SwipeBackLayout(Context context) {
        super(context);
        mEdge = (int) (20 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        decor.removeView(child);
        addView(child);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mEdgeDown = mEnable && ev.getX() <= mEdge;
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfMoved(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return mEdgeDown || super.onTouchEvent(ev);
        }
        startDragIfMoved(ev);
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mEdgeDown = false;
                // Past a third of the width the activity finishes at once, and a shorter drag
                // snaps straight back. The library instead animates the screen off or back into
                // place and draws a shadow while dragging.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && mActivity != null) {
                    mActivity.finish();
                } else {
                    content.setTranslationX(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragIfMoved(MotionEvent ev) {
        if (mEdgeDown && !mDragging && ev.getX() - mDownX > mTouchSlop) {
            mDragging = true;
        }
    }
}
