/*
 * Wraps another scroll listener so a list can keep its own listener and still load more: this
 * class checks each scroll-state change for the end of the list, runs the callback, and then
 * passes both kinds of scroll event on to the wrapped listener.
 */
package com.peltaria.listenter;

import android.widget.AbsListView;

/**
 * Calls back once each time the list comes to rest with its last item shown.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    public interface AutoLoadCallBack {
        void execute();
    }

    private final AutoLoadCallBack mCallBack;
    private final AbsListView.OnScrollListener mNext;

    public AutoLoadListener(AutoLoadCallBack callBack, AbsListView.OnScrollListener next) {
        mCallBack = callBack;
        mNext = next;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check stops an empty list from matching, since count - 1 is then -1, the same
        // value an empty list reports as its last visible position.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1 && mCallBack != null) {
            mCallBack.execute();
        }
        if (mNext != null) {
            mNext.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mNext != null) {
            mNext.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
