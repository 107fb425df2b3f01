package com.td.app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the main screen, which lays itself out: no title bar and no injection.
 */
public class BaseActivity extends FragmentActivity {
}
