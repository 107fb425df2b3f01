/*
 * Builds one guide page from the page number in its arguments, which getInstance sets. The page
 * gets a background colour cycling through COLORS and a page label out of LAST_PAGE, and the last
 * page gets an enter button.
 */
package com.td.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.ui.MainActivity;

/**
 * One page of the guide (1 to LAST_PAGE). The last page's button opens MainActivity.
 */
public class GuideFragment extends Fragment {
    private static final String KEY_PAGE = "page";
    private static final int LAST_PAGE = 3;
    private static final int[] COLORS = {0xFF2A8FD8, 0xFF3FB37F, 0xFFFF8A00};

    public static GuideFragment getInstance(int page) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page numbers start at 1, and a missing value means the first page.
        int page = getArguments().getInt(KEY_PAGE, 1);
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Zero-based index that wraps: page 1 uses the first colour, page 3 the third, and a page
        // 4 would use the first again.
        view.setBackgroundColor(COLORS[(page - 1) % COLORS.length]);
        ((TextView) view.findViewById(R.id.tv_guide_page)).setText(page + " / " + LAST_PAGE);
        View enter = view.findViewById(R.id.btn_guide_enter);
        // The enter button is made visible and wired only here, on page 3.
        if (page == LAST_PAGE) {
            enter.setVisibility(View.VISIBLE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // The hosting activity is finished so that Back from MainActivity does not
                    // return to the guide.
                    getActivity().finish();
                }
            });
        }
        return view;
    }
}
