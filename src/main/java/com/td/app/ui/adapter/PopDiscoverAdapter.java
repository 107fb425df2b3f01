/*
 * Lists the given titles as centred TextViews, colouring the row at mSelectIndex with title_color
 * and the rest with black_color. Callers move the highlight with setSelectIndex, which redraws the
 * list.
 */
package com.td.app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.app.R;

/**
 * One row per title for a drop-down choice; the selected row is highlighted.
 */
public class PopDiscoverAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mTitles;
    /**
     * Starts at 0, so the first row is highlighted until setSelectIndex is called. An index
     * outside the titles highlights no row.
     */
    private int mSelectIndex;

    public PopDiscoverAdapter(Context context, String[] titles) {
        mContext = context;
        mTitles = titles;
    }

    public void setSelectIndex(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever created here as TextViews, so the cast holds for recycled views.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            // 12dp converted to pixels, for example 36 px on a screen of density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(0xFFFFFFFF);
        }
        row.setText(mTitles[position]);
        // Colour is set on every bind because a recycled row keeps the colour of its last
        // position.
        row.setTextColor(mContext.getResources().getColor(position == mSelectIndex ? R.color.title_color : R.color.black_color));
        return row;
    }
}
