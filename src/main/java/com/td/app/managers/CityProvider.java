/*
 * Loads the city list once from the city.txt asset through a lazily created singleton and hands it
 * out with getCityList. The first getInstance call creates the instance and runs loadCity. The
 * AreaThred constructor there reads the asset via getFromAssets and parses it with Gson into
 * cityList before the thread starts. The Context passed to getInstance is stored statically on
 * every call, so getFromAssets reads through the most recently given Context.
 */
package com.td.app.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.td.app.bean.LinkCityBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 缓存城市
 */

public class CityProvider {

    private static final String TAG = CityProvider.class.getSimpleName();
    private static CityProvider instance = null;
    private static Context context;

    private ArrayList<LinkCityBean> cityList;

    private CityProvider() {
    }

    public static CityProvider getInstance(Context c) {
        // This is overwritten on each call, even after the instance exists.
        context = c;
        if (instance == null) {
            synchronized (CityProvider.class) {
                // The second check inside the lock keeps two racing first calls from building two
                // instances and parsing the file twice.
                if (instance == null) {
                    instance = new CityProvider();
                    instance.loadCity();
                }
            }
        }
        return instance;
    }

    public String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any partly read text is discarded, so callers get either the whole file or an empty
            // string, never a fragment.
            Result = "";
        }
        return Result;
    }

    private void loadCity() {
        // Parsing finishes inside the AreaThred constructor, so cityList is already set when this
        // returns; start then launches a thread that does nothing further.
        new AreaThred().start();
    }

    /**
     * Returns the shared list itself; it stays null if parsing threw.
     */
    public ArrayList<LinkCityBean> getCityList() {
        return cityList;
    }

    public class AreaThred extends Thread {

        // 城市数据在构造时即同步解析
        public AreaThred() {
            try {
                long time = System.currentTimeMillis();
                String areaJson = getFromAssets("city.txt");
                Gson gson = new Gson();
                // TypeToken keeps the generic ArrayList<LinkCityBean> type, which a plain class
                // literal would lose to erasure.
                cityList = gson.fromJson(areaJson, new TypeToken<ArrayList<LinkCityBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            super.run();
        }
    }
}
