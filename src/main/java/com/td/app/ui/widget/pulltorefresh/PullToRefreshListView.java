/*
 * Drives the refresh header by resizing it from touch events, and the load footer from scroll
 * callbacks. mRefreshing and mLoading block a second request until stopRefresh or stopLoadMore
 * clears them. Pulling grows the header at 1/1.8 of the finger's travel. Letting go past
 * mRefreshHeight starts a refresh and holds the header at that height; anything less collapses it.
 * The list listens to its own scroll events and forwards them to any listener the caller sets.
 */
package com.td.app.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with one header row that a downward pull opens to refresh, and a footer that loads more
 * when tapped or, with auto load, when the last row comes into view.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel per pixel of header growth: a 90 px drag adds 50 px.
     */
    private static final float PULL_RATE = 1.8f;
    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooter;
    /**
     * 56 dp, used as the release threshold, as the header's height while refreshing and as the
     * footer's minimum height.
     */
    private int mRefreshHeight;
    /**
     * -1 means no gesture is being tracked; it is set on down and reset when the gesture ends.
     */
    private float mLastY = -1;
    private boolean mPullRefresh = true;
    private boolean mPullLoad;
    private boolean mAutoLoad;
    private boolean mRefreshing;
    private boolean mLoading;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(context);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        // The header starts collapsed: its content's layout height is the pull distance, which
        // headerHeight reads and setHeaderHeight writes.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the header row cannot be selected as a list item.
        addHeaderView(header, null, false);

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinHeight(mRefreshHeight);
        mFooter.setText("加载更多");
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        // Calls super because the override below only stores the caller's listener, so auto load
        // keeps working whatever listener is set.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        // The footer is visible only while load more is enabled.
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        mAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        // Collapses the header. The caller must call this after onRefresh, because the header
        // stays open and further pulls are ignored until then.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("加载更多");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down, for example when the gesture began before this
                // view saw it, starts tracking from here.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = headerHeight();
                // Only at the top of the list, where position 0 is the header row: a downward drag
                // opens the header, and while it is open an upward drag shrinks it.
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    setHeaderHeight((int) (height + dy / PULL_RATE));
                    mHeaderHint.setText(headerHeight() > mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // Consuming the move keeps the list from scrolling while the header is
                    // resized.
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends tracking and settles the header.
                mLastY = -1;
                if (!mRefreshing && headerHeight() > 0) {
                    // Past the threshold a refresh starts. At density 3.0 that takes more than 168
                    // px of header, which is about 303 px of drag.
                    if (mPullRefresh && headerHeight() > mRefreshHeight) {
                        mRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        setHeaderHeight(mRefreshHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int headerHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0, so pushing up past the top leaves the header closed rather than at a
        // negative height.
        mHeaderContent.getLayoutParams().height = Math.max(0, height);
        mHeaderContent.requestLayout();
    }

    private void startLoadMore() {
        // Ignored while a load is running or load more is off; stopLoadMore makes it ready again.
        if (mPullLoad && !mLoading) {
            mLoading = true;
            mFooter.setText("正在加载...");
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is on screen: first 8 with 5 visible and 13 total gives 13 ≥ 13.
        // Repeated scroll callbacks after that are absorbed by mLoading.
        if (mAutoLoad && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
