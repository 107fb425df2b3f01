/*
 * Builds an action sheet in code. builder creates the layout, the cancel row and the dialog, so it
 * must run before show, dismiss or any setter other than addSheetItem and
 * setSheetItemClickListener, because those use the fields it creates. addSheetItem only collects
 * items. show rebuilds the rows from that list every time, so items added between shows appear on
 * the next one. Clicking an item row dismisses the dialog and then passes the row's zero-based
 * index to the listener, if one is set.
 */
package com.td.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen with a cancel row. Choosing an item reports its
 * position in the order added and closes the sheet; cancel only closes it.
 */
public class MyActionSheetDialog {

    /**
     * Text colours for item rows, as ARGB values.
     */
    public enum SheetItemColor {
        Black(0xFF333333), Blue(0xFF037BFF), Red(0xFFFD4A2E);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public static class SheetItem {
        String name;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color) {
            this.name = name;
            this.color = color;
        }
    }

    public interface SheetItemClickListener {
        void onSheetItemClick(int position);
    }

    private final Context mContext;
    private BottomDialog mDialog;
    private LinearLayout mItemLayout;
    private TextView mCancel;
    private final List<SheetItem> mItems = new ArrayList<SheetItem>();
    private SheetItemClickListener mListener;

    public MyActionSheetDialog(Context context) {
        mContext = context;
    }

    public MyActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFE5E5E5);
        mItemLayout = new LinearLayout(mContext);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemLayout);
        // Default cancel label, which setCanceText replaces.
        mCancel = row("取消", Color.BLACK);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // An 8 dp gap separates the cancel row from the items, and root's background shows through
        // it.
        lp.topMargin = dp(8);
        root.addView(mCancel, lp);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the item listener is not called.
                mDialog.dismiss();
            }
        });
        mDialog = new BottomDialog(mContext);
        mDialog.builder(root);
        return this;
    }

    public MyActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public MyActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MyActionSheetDialog setCanceText(String text) {
        mCancel.setText(text);
        return this;
    }

    public MyActionSheetDialog addSheetItem(SheetItem item) {
        mItems.add(item);
        return this;
    }

    public void setSheetItemClickListener(SheetItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        // Clears rows left by an earlier show so items are not duplicated.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            SheetItem item = mItems.get(i);
            TextView row = row(item.name, item.color.color);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onSheetItemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A one-pixel gap above every row except the first lets root's background show through
            // as a divider line.
            lp.topMargin = i == 0 ? 0 : 1;
            mItemLayout.addView(row, lp);
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(dp(48));
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    /**
     * Converts density-independent pixels to pixels, truncating: dp(48) gives 96 at density 2.0
     * and 72 at density 1.5.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }
}
