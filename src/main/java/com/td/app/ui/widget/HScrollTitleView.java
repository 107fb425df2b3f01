/*
 * Builds one TextView tab per title inside a row that fills the scroll view, and keeps
 * mSelectIndex as the highlighted tab. A tap selects the tab and then passes its index to the
 * listener. setSelectIndex on its own recolours the tabs without calling the listener.
 * setTitleList replaces every tab and reapplies the stored index, clamped to the new list.
 */
package com.td.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.app.R;

/**
 * A horizontally scrolling strip of titles, one highlighted. Tapping a title reports its index.
 */
public class HScrollTitleView extends HorizontalScrollView {
    /**
     * Text colour for tabs that are not selected.
     */
    private static final int COLOR_NORMAL = 0xFF666666;

    public interface ISelectPostionListener {
        void onSelectPosition(int position);
    }

    private final LinearLayout mTabs;
    private ISelectPostionListener mListener;
    private int mSelectIndex;

    public HScrollTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitleList(String[] titles) {
        mTabs.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights first, so the new selection is already applied when the listener
                    // runs.
                    setSelectIndex(position);
                    if (mListener != null) {
                        mListener.onSelectPosition(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row's width.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the old index to the new last tab: index 5 with 3 titles becomes 2, and with no
        // titles it becomes 0 with no tab to highlight.
        setSelectIndex(Math.min(mSelectIndex, Math.max(0, titles.length - 1)));
    }

    public void setSelectIndex(int index) {
        // The index is stored even when out of range, in which case no tab matches and none is
        // highlighted.
        mSelectIndex = index;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? getResources().getColor(R.color.title_color) : COLOR_NORMAL);
        }
    }

    public void setSelectPositionListener(ISelectPostionListener listener) {
        mListener = listener;
    }
}
