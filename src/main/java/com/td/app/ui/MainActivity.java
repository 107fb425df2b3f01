/*
 * Runs the app's main screen: a bottom menu fragment plus five tab fragments that share one
 * content container, switched by hiding every tab and then showing or adding the chosen one. The
 * menu fragment is created only on a fresh start; after a restore it is looked up by its tag. Tab
 * fragments are also found by tag before a new one is made, so instances the fragment manager
 * restored are reused. onCreate and onNewIntent both pass the current intent to handIntent, which
 * can switch the menu to its message view. Startup also offers the location settings when location
 * is off, and binds a push alias for a logged-in user.
 */
package com.td.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.fragment.MenuItemFragment;
import com.td.app.ui.fragment.NewTabAFragment;
import com.td.app.ui.fragment.TabBFragment;
import com.td.app.ui.fragment.TabCFragment;
import com.td.app.ui.fragment.TabDFragment;
import com.td.app.ui.fragment.UserFragment;
import com.td.app.utils.AppManager;
import com.td.app.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    // Fragment标签
    private static final String TAG_FRAGMENT_E = "E";
    private static final String TAG_FRAGMENT_D = "D";
    private static final String TAG_FRAGMENT_C = "C";
    private static final String TAG_FRAGMENT_B = "B";
    private static final String TAG_FRAGMENT_A = "A";
    private static final String TAG_FRAGMENT_MENU = "MENU";
    /**
     * Null until the first onCreate, and each newly created instance overwrites it, so getInstance
     * returns the most recently created one.
     */
    public static MainActivity mainActivity; // 从别的页面得到MainActivity的Instance
    private Context context;
    /**
     * Set from the "arg" extra of the intent last handled by handIntent; null when that intent
     * carries none.
     */
    public Bundle mBundle;
    /**
     * Holds the tab D fragment found or created by the last displayFragmentD call; null until that
     * tab has been shown once.
     */
    public TabDFragment fragmentD;
    public MenuItemFragment mMenuFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first back press always shows the toast.
     */
    private long mExitTime; // 退出
    /**
     * Kept in a field so the click listener created together with the dialog can dismiss it.
     */
    private Dialog dialog;

    public static MainActivity getInstance() {
        return mainActivity;
    }

    // 判断gps是否开启
    public static final boolean isGpsOPen(Context context) {
        // Returns true if either the GPS or the network provider is enabled, so the prompt in
        // onCreate appears only when both are off.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS卫星定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // WLAN或移动网络定位
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    public void openGPS(Context context) {
        // Started with request code 0; onActivityResult only logs the return, so the location
        // state is not checked again afterwards.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 打开Activity
        ExtendAppliction.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        context = this;
        mainActivity = this;
        // On a fresh start the menu goes into bottom_layout and tab A is shown. After a restore
        // the fragment manager has already re-created the fragments, so only the menu reference is
        // fetched again by tag, which avoids adding a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            mMenuFragment = new MenuItemFragment();
            Bundle bunlde = new Bundle();
            mMenuFragment.setArguments(bunlde);
            transaction
                    .replace(R.id.bottom_layout, mMenuFragment, TAG_FRAGMENT_MENU);
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved;
            // the change is then simply not kept across a restore.
            transaction.commitAllowingStateLoss();
            displayFragmentA();
        } else {
            mMenuFragment = (MenuItemFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAG_FRAGMENT_MENU);
        }
        // 处理action的跳转
        handIntent();
        if (!isGpsOPen(this)) {

            dialog = new AppManager().getTwoBtnDialog(context, "提示",
                    "Gps未开启，是否打开?", "打开", "取消",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                // Cancel only dismisses; confirm opens the location settings and
                                // then dismisses.
                                case R.id.cancel_item:
                                    dialog.dismiss();
                                    break;

                                case R.id.confilm_item:
                                    openGPS(context);
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
            dialog.show();
        }

        // 检查个推服务是否开启
        if (PushManager.getInstance().isPushTurnedOn(context)) {
            // Only logs; the push service state does not change anything else in this method.
            LogUtil.d(TAG, "启动了服务");
        }
        // The alias is "alias_" plus the user code, so user code 1001 gives "alias_1001"; nothing
        // is bound when nobody is logged in.
        if (GlobalParams.LOGIN_USER != null) {
            PushManager.getInstance().bindAlias(this,
                    "alias_" + GlobalParams.LOGIN_USER.getUserCode());
        }
        // 关闭默认的页面时长统计
        MobclickAgent.openActivityDurationTrack(false);
        // 在线参数配置
        MobclickAgent.updateOnlineConfig(this);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handIntent reads getIntent() and would otherwise see
        // the intent that first started the activity.
        this.setIntent(intent);
        handIntent();
    }

    private void handIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "index" gives 0, which does nothing; only 4 opens the message view. The
            // "arg" bundle is stored whatever the index is.
            int index = intent.getIntExtra("index", 0);
            mBundle = intent.getBundleExtra("arg");
            if (index == 4) {
                mMenuFragment.showMessageFragment();
            }
        }
    }

    /**
     * Expects a tab view id such as R.id.tab_2, not a position; any other id is ignored.
     */
    public void showContentIndex(int index) {
        Log.d("displayFF", "showContentIndex index:" + index);
        switch (index) {
            case R.id.tab_1:
                displayFragmentA();
                break;
            case R.id.tab_2:
                LogUtil.d("MenuFragment setupview index: TabIndex 2");
                displayFragmentB();
                break;
            case R.id.tab_3:
                displayFragmentC();
                break;
            case R.id.tab_4:
                displayFragmentD();
                break;
            case R.id.tab_5:
                displayFragmentE();
                break;
            default:
                break;
        }
    }

    /**
     * Every displayFragment method works the same way: look the tab up by tag, create it if
     * absent, let hideAllFragment commit a separate hide transaction, then show the tab if it is
     * added or add it to content_layout under its tag. Going from A to B hides A and adds B under
     * "B"; going back finds A still added and only shows it, so A keeps its view state.
     */
    protected void displayFragmentA() {
        Log.d("displayFF", "displayFragmentA");
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // 判断存在
        Fragment fragmentA = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_A);
        if (fragmentA == null) {
            fragmentA = new NewTabAFragment();
        }
        // 隐藏所有
        hideAllFragment();
        // A newly constructed fragment is not added yet, so it always takes the add branch.
        if (fragmentA.isAdded()) {
            ft.show(fragmentA);
        } else {
            ft.add(R.id.content_layout, fragmentA, TAG_FRAGMENT_A);
        }
        ft.commitAllowingStateLoss();
    }

    protected void displayFragmentB() {
        LogUtil.d("displayFF", "displayFragmentB");
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // 判断存在
        Fragment fragmentB = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_B);
        if (fragmentB == null) {
            fragmentB = new TabBFragment();
        }

        // 隐藏所有
        hideAllFragment();
        if (fragmentB != null && fragmentB.isAdded()) {
            ft.show(fragmentB);
        } else {
            ft.add(R.id.content_layout, fragmentB, TAG_FRAGMENT_B);
        }
        ft.commitAllowingStateLoss();
    }

    protected void displayFragmentC() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // 判断存在
        Fragment fragmentC = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_C);
        if (fragmentC == null) {
            fragmentC = new TabCFragment();
        }

        // 隐藏所有
        hideAllFragment();
        if (fragmentC != null && fragmentC.isAdded()) {
            ft.show(fragmentC);
        } else {
            ft.add(R.id.content_layout, fragmentC, TAG_FRAGMENT_C);
        }
        ft.commitAllowingStateLoss();
    }

    protected void displayFragmentD() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // 判断存在
        fragmentD = (TabDFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_FRAGMENT_D);
        if (fragmentD == null) {
            fragmentD = new TabDFragment();
        }

        // 隐藏所有
        hideAllFragment();
        if (fragmentD != null && fragmentD.isAdded()) {
            ft.show(fragmentD);
        } else {
            ft.add(R.id.content_layout, fragmentD, TAG_FRAGMENT_D);
        }
        ft.commitAllowingStateLoss();
    }

    protected void displayFragmentE() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // 判断存在
        Fragment fragmentE = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_E);
        if (fragmentE == null) {
            fragmentE = new UserFragment();
        }

        // 隐藏所有
        hideAllFragment();
        if (fragmentE != null && fragmentE.isAdded()) {
            ft.show(fragmentE);
        } else {
            ft.add(R.id.content_layout, fragmentE, TAG_FRAGMENT_E);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides each of the five tabs that is currently added, in its own transaction. That
     * transaction is committed before the caller commits its show or add, so the hides run first.
     */
    private void hideAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        Fragment fragmentA = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_A);
        Fragment fragmentB = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_B);
        Fragment fragmentC = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_C);
        Fragment fragmentD = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_D);
        Fragment fragmentE = getSupportFragmentManager().findFragmentByTag(
                TAG_FRAGMENT_E);
        hideFragment(fragmentA, ft);
        hideFragment(fragmentB, ft);
        hideFragment(fragmentC, ft);
        hideFragment(fragmentD, ft);
        hideFragment(fragmentE, ft);

        ft.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        // Tabs never created come back null from the lookup, and tabs not added are skipped, so
        // hide is requested only for fragments held by the manager.
        if (fragment != null && fragment.isAdded()) {
            ft.hide(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the toast and consumes the key. A second press within 2000 ms
        // goes to super, which handles back normally. For example, presses at t=5000 and t=6500
        // give a toast and then a normal back, while a second press at t=7500 shows the toast
        // again. All other keys go to super.
        boolean isKeyDownComplete = false;
        // 两秒内再按一次返回键才交给系统处理
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN
                && (System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(
                            R.string.toast_click_once_more), Toast.LENGTH_SHORT)
                    .show();
            mExitTime = System.currentTimeMillis();
            isKeyDownComplete = true;
        } else {
            isKeyDownComplete = super.onKeyDown(keyCode, event);
        }
        return isKeyDownComplete;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // Only logs; the request code, result code and data are not examined.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult " + ("back") + " ok!!!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
