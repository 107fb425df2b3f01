// Stand-in for the Baidu location SDK's LocationClient: after start() it reports fixes on the main thread
// (one, or one per scan span), from the system properties td.lat, td.lng and td.city
// (default: Xiamen).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private int scanSpan;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (scanSpan >= 1000) {
                handler.postDelayed(this, scanSpan);
            }
        }
    };

    /**
     * The context is ignored here; the Baidu client uses it to reach location services.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentFix() {
        BDLocation l = new BDLocation();
        boolean xiamen = System.getProperty("td.city") == null;
        l.latitude = Double.parseDouble(System.getProperty("td.lat", "24.4798"));
        l.longitude = Double.parseDouble(System.getProperty("td.lng", "118.0894"));
        // The radius is fixed at 30 metres rather than coming from a real measurement.
        l.radius = 30f;
        l.province = xiamen ? "福建省" : "";
        l.city = System.getProperty("td.city", "厦门市");
        l.district = xiamen ? "思明区" : "";
        l.street = xiamen ? "湖滨南路" : "";
        l.streetNumber = xiamen ? "1号" : "";
        return l;
    }
}
