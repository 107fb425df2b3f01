/*
 * A horizontal tab strip for a pager. setTitles builds one equally weighted child per title;
 * onDraw draws a divider along the bottom, and dispatchDraw draws an indicator line over the
 * children that scroll shifts as paging moves. Tapping a tab or its drop-down arrow switches the
 * shared pager held in ListenerConstans and recolors the tabs through selectViewIndex. The arrow
 * also opens a popup list whose chosen row is posted on the event bus and remembered per tab in
 * selectList. setTitles must run before layout and before scroll, because both divide by
 * mTabCount.
 */
package com.peltaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltaria.listenter.ListenerConstans;
import com.td.app.R;
import com.td.app.eventbus.NearTabOrderEvent;
import com.td.app.ui.adapter.PopOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;

/**
 * @description 标签指示器
 */
public class NearlyPagerIndicator extends LinearLayout {
    private static final int COLOR_INDICATOR_COLOR = 0xFF000000;
    private static final int COLOR_TEXT_NORMAL = 0xFF000000;

    private Paint mPaint = new Paint();
    private Paint mDivlinePaint = new Paint();
    private float mTranslationX;
    private int mTabWidth;
    private int mTabCount;
    private String[] mTitles;
    /**
     * Inset subtracted from each tab's width and used as the indicator's start x; it stays 0 here,
     * so the line spans the whole tab.
     */
    private int mTabCutWidth = 0;
    private PopupWindow mPopMoreWindow;

    private List<View> tabView = new ArrayList<>();
    /**
     * One entry per tab holding the popup row last picked for that tab, reset to 0 whenever titles
     * are set; it highlights that row when the popup reopens.
     */
    private List<Integer> selectList = new ArrayList<>();

    private int mIndicatorColor = COLOR_INDICATOR_COLOR;

    public NearlyPagerIndicator(Context context) {
        this(context, null);
    }

    public NearlyPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorColor = getResources().getColor(R.color.title_color);

        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.tab_indicator_line));

        mDivlinePaint.setStrokeWidth(2f);
        mDivlinePaint.setColor(getResources().getColor(R.color.tab_nearly_div));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Indicator length per tab, e.g. width 720 with 3 tabs gives 240; mTabCount is only set by
        // setTitles.
        mTabWidth = (w / mTabCount) - mTabCutWidth;
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        mTabCount = mTitles.length;
        generateTitleView();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        mPaint.setColor(mIndicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Moves the origin to the current tab offset, 2 px above the bottom edge, the same y as
        // the divider drawn in onDraw.
        canvas.translate(mTranslationX, getHeight() - 2);
        // Drawn here after super.dispatchDraw, so the line lies on top of the tab child views
        // rather than under them.
        canvas.drawLine(mTabCutWidth, 0, mTabWidth, 0, mPaint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2, mDivlinePaint);
    }

    public void scroll(int position, float offset) {
        // getWidth()/mTabCount is integer division before the float product, e.g. width 720, 3
        // tabs, position 1, offset 0.5 gives 240 * 1.5 = 360.
        mTranslationX = getWidth() / mTabCount * (position + offset);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 动态生成标题view
     */
    private void generateTitleView() {
        // Rebuilding clears the old children and both per-tab lists, so repeated setTitles calls
        // leave exactly one view and one selection entry per title.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        tabView.clear();
        selectList.clear();
        final int count = mTitles.length;
        // Weight sum equal to the count, with zero width and weight 1 per child, splits the width
        // evenly among the tabs.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            View view = View.inflate(getContext(), R.layout.item_nearly_tab_title, null);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;

            TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
            tv.setText(mTitles[i]);
            view.setLayoutParams(lp);
            // Captured copy of the loop index for the click listeners below.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListenerConstans.mQunZuPager.setCurrentItem(finalI);
                    selectViewIndex(finalI);
                }
            });
            final View ivSpinner = view.findViewById(R.id.iv_drop_down);
            ivSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow first selects its tab like a plain tab tap, then opens the
                    // ordering popup for that same tab index.
                    ListenerConstans.mQunZuPager.setCurrentItem(finalI);
                    selectViewIndex(finalI);
                    showPopWindow(finalI);
                }
            });

            addView(view);

            tabView.add(view);
            selectList.add(0);
        }
    }

    private void showPopWindow(final int tabIndex) {
        View view = View.inflate(getContext(), R.layout.pop_nearly_order, null);
        final ListView lv_more = (ListView) view.findViewById(R.id.lv_more);
        lv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows 0 and 1 are posted as is, and rows from 2 up are posted shifted by one,
                // e.g. row 2 posts 3, so 2 is never sent; selectList still stores the raw row
                // index.
                if (i > 1) {
                    BusProvider.getInstance().post(new NearTabOrderEvent(tabIndex, i + 1));
                } else {
                    BusProvider.getInstance().post(new NearTabOrderEvent(tabIndex, i));
                }
                selectList.set(tabIndex, i);
                mPopMoreWindow.dismiss();
            }
        });
        PopOrderAdapter orderAdapter = new PopOrderAdapter(getContext());
        orderAdapter.setSelectIndex(selectList.get(tabIndex));
        lv_more.setAdapter(orderAdapter);
        // The popup fills the screen. A non-null, transparent background together with
        // outside-touchable and focusable lets a tap outside or the back key dismiss it.
        mPopMoreWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopMoreWindow.setOutsideTouchable(true);
        mPopMoreWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopMoreWindow.setFocusable(true);
        mPopMoreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Always anchored under the first tab, whichever tab's arrow was tapped, so the list opens
        // at the same place.
        mPopMoreWindow.showAsDropDown(tabView.get(0), 0, 0);
    }

    /**
     * Only two tabs change: position is highlighted, and tab 1 (when position is 0) or else tab 0
     * is grayed. Position 0 therefore needs at least two tabs.
     */
    public void selectViewIndex(int position) {//高亮选择当前view tab 对应的UI
        setSelectView(position);
        if (position == 0) {
            setNormalSelect(1);
        } else {
            setNormalSelect(0);
        }
    }

    private void setSelectView(int index) {
        View view = tabView.get(index);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
        ImageView ivSpinner = (ImageView) view.findViewById(R.id.iv_drop_down);

        tv.setTextColor(getResources().getColor(R.color.title_color));
        ivSpinner.setImageResource(R.drawable.ic_spinner_green);
    }

    /**
     * Resets one tab to the unselected look: gray arrow and gray title text.
     */
    private void setNormalSelect(int index) {
        View view1 = tabView.get(index);
        ImageView ivSpinner1 = (ImageView) view1.findViewById(R.id.iv_drop_down);
        ivSpinner1.setImageResource(R.drawable.ic_spinner_gray);
        TextView tv = (TextView) view1.findViewById(R.id.tv_tab_title);
        tv.setTextColor(getResources().getColor(R.color.gray_color));
    }
}
