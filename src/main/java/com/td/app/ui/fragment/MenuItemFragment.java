/*
 * Keeps the selected tab id in mSelectedId and repaints the five tab labels from it. onClick sends
 * the middle tab straight to SelectPostActivity and the others through selectTab. selectTab stops
 * for the message tab if the login check starts the login screen; otherwise it records the id,
 * repaints the tabs and asks MainActivity to show the matching content. The host must be
 * MainActivity because of the cast in selectTab.
 */
package com.td.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.ui.MainActivity;
import com.td.app.ui.SelectPostActivity;
import com.td.app.utils.UIUtils;

/**
 * The bottom tab bar of MainActivity. A tab switches MainActivity's content by its view id; the
 * middle tab opens the publish sheet instead, and the message tab needs a logged-in user.
 */
public class MenuItemFragment extends Fragment implements View.OnClickListener {
    private static final int[] TABS = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5};
    /**
     * Text colour of unselected tabs; the selected tab uses title_color.
     */
    private static final int COLOR_NORMAL = 0xFF666666;
    private int mSelectedId = R.id.tab_1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_item, container, false);
        for (int id : TABS) {
            view.findViewById(id).setOnClickListener(this);
        }
        markTabs(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Opens the publish screen without changing the selected tab.
        if (v.getId() == R.id.tab_3) {
            startActivity(new Intent(getActivity(), SelectPostActivity.class));
            return;
        }
        selectTab(getActivity(), v.getId());
    }

    /**
     * Selects the message tab. MainActivity may call this before the fragment is attached.
     */
    public void showMessageFragment() {
        Activity activity = getActivity();
        selectTab(activity != null ? activity : MainActivity.getInstance(), R.id.tab_4);
    }

    private void selectTab(Activity activity, int id) {
        // When iStartLoginActivity returns true, the selection and the content stay unchanged.
        if (id == R.id.tab_4 && UIUtils.iStartLoginActivity(activity)) {
            return;
        }
        mSelectedId = id;
        // getView() is null before the view exists. markTabs then does nothing, and onCreateView
        // paints the tabs from mSelectedId later.
        markTabs(getView());
        ((MainActivity) activity).showContentIndex(id);
    }

    private void markTabs(View root) {
        if (root == null) {
            return;
        }
        for (int id : TABS) {
            TextView tab = (TextView) root.findViewById(id);
            tab.setSelected(id == mSelectedId);
            // The middle tab keeps its own text colour and only gets the selected state.
            if (id != R.id.tab_3) {
                tab.setTextColor(id == mSelectedId ? root.getResources().getColor(R.color.title_color) : COLOR_NORMAL);
            }
        }
    }
}
