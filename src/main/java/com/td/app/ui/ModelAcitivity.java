/*
 * onCreate builds the title-bar frame first. Subclasses then call setContentView(int), which
 * inflates into the content container instead of replacing the window's content, and title changes
 * reach the bar through onTitleChanged. Subclasses must therefore call super.onCreate before
 * setContentView, and the bar helpers work only after that.
 */
package com.td.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.td.app.R;
import com.td.app.utils.PromptManager;

import me.imid.swipebacklayout.lib.SwipeBackActivity;

/**
 * Base of the app's screens: a title bar (back, title, right button, search field) above a
 * container that setContentView(int) fills and injects. Extras go to handleExtras during onCreate.
 */
public class ModelAcitivity extends SwipeBackActivity {
    /** Message for mHandler: pop the soft keyboard. */
    public static final int MSG_POP_SOFT_KEYBOARD = 4096;

    protected Context mContext;
    protected Handler mHandler;
    private View mTitleBar;
    private TextView mTitle;
    private com.td.app.ui.base.widget.TextView mBtnBack;
    private TextView mBtnRight;
    private EditText mEtSearch;
    private ViewGroup mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created in onCreate, so it runs on the main thread. Subclasses send
        // MSG_POP_SOFT_KEYBOARD to it, for example after a delay; any other what value returns
        // false and is otherwise ignored.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_POP_SOFT_KEYBOARD) {
                    PromptManager.popSoftKeyBoard(ModelAcitivity.this);
                    return true;
                }
                return false;
            }
        });
        // Calls the superclass method on purpose: the override needs mContent, which can only be
        // found once this frame layout is set.
        super.setContentView(R.layout.activity_model);
        mContent = (ViewGroup) findViewById(R.id.base_content);
        mTitleBar = findViewById(R.id.base_title_bar);
        mTitle = (TextView) mTitleBar.findViewById(R.id.base_title);
        mBtnBack = (com.td.app.ui.base.widget.TextView) mTitleBar.findViewById(R.id.btn_back);
        mBtnRight = (TextView) mTitleBar.findViewById(R.id.btn_right);
        mEtSearch = (EditText) mTitleBar.findViewById(R.id.et_search);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // handleExtras runs at the end of this onCreate, before a subclass has called
        // setContentView, so views injected from its layout are still null inside handleExtras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }
    }

    protected void handleExtras(Bundle extras) {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Injection follows inflation so that annotated fields find the inflated views. A second
        // call appends another layout to the container.
        getLayoutInflater().inflate(layoutResID, mContent, true);
        ViewUtils.inject(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The null check covers title changes that arrive before the bar has been found.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void hideHead() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * Asking for the button also makes it visible; nothing here hides it again.
     */
    public TextView getRightButton() {
        mBtnRight.setVisibility(View.VISIBLE);
        return mBtnRight;
    }

    public TextView getBtnBack() {
        return mBtnBack;
    }

    /**
     * The search field takes the title's place in the same bar.
     */
    public void showSeachTitle() {
        mTitle.setVisibility(View.GONE);
        mEtSearch.setVisibility(View.VISIBLE);
    }

    public void updateWhiteBackgroud() {
        mContent.setBackgroundColor(Color.WHITE);
    }

    public void replaceContentFragment(Fragment fragment) {
        replaceViewToFragment(R.id.content_layout, fragment);
    }

    public void replaceViewToFragment(int containerId, Fragment fragment) {
        // R.id.content_layout must exist in the subclass's layout. commit() applies the change
        // asynchronously and throws if it is called after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
