package com.td.app.app;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.td.app.eventbus.LocationEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.utils.ExPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;

/**
 * The application: holds the last location fix and the one shared location client (each fix is
 * stored in bdLocation and posted as a LocationEvent), the activities registered through
 * addActivity, and restores the stored user at start-up.
 */
public class ExtendAppliction extends Application {
    private static final int LOCATION_SCAN_SPAN = 5000;
    private static ExtendAppliction instance;

    public BDLocation bdLocation;
    private LocationClient locationClient;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ExtendAppliction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalParams.LOGIN_USER = ExPreferenceManager.getUserInfo();

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(LOCATION_SCAN_SPAN);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                bdLocation = location;
                BusProvider.getInstance().post(new LocationEvent(location));
            }
        });
        locationClient.start();
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity registered through addActivity and forgets them. */
    public void clearActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Closes the app's screens; the process stays, since callers open the login screen next. */
    public void exitApp() {
        clearActivities();
    }
}
