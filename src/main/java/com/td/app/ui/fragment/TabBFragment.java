/*
 * Shows the "find people" tab: a FindTabFragment in the content area and a title-bar button that
 * opens a popup of sort and filter options from the discover_order_list array. Entry 1 of that
 * array is replaced with the located city name, read from the application's last BDLocation when
 * the view is created and refreshed by LocationEvent. Picking an option builds a filter string
 * from the chosen title, posts it as a UserOrderEvent on the Otto bus, then shows that title on
 * the button. The bus registration spans onCreate to onDestroy, so location events arrive even
 * while the view is gone.
 */
package com.td.app.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.UserEntity;
import com.td.app.bean.request.UserOrderRequest;
import com.td.app.eventbus.LocationEvent;
import com.td.app.eventbus.UserOrderEvent;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.adapter.PopDiscoverAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class TabBFragment extends BaseTitleFragment {

    private RelativeLayout content_layout;
    private PopupWindow mPopMoreWindow;
    private int titleIndex = 0;
    /**
     * Option titles from the resource array; index 1 holds the city name once known and is used in
     * the filter string of every option except index 0.
     */
    String[] orderTitle;
    private String city;
    private String province;
    private TextView tvRightBtn;
    /**
     * Last chosen option, highlighted by the adapter the next time the popup opens.
     */
    private int tabIndex = 0;

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content_layout = (RelativeLayout) view.findViewById(R.id.content_layout);
        orderTitle = getResources().getStringArray(R.array.discover_order_list);
        toolBar.setClickable(true);
        initView(view);
        setTitle(R.string.title_find_people);

        tvRightBtn = getRightButton();
        BDLocation bdLocation = ExtendAppliction.getInstance().bdLocation;
        if (bdLocation != null) {
            city = bdLocation.getCity();
            province = bdLocation.getProvince();
            if (!TextUtils.isEmpty(city)) {
                // A name containing the city character loses its last character; for example, a
                // three-character name ending in it keeps the first two. Names without it are used
                // as is.
                if (city.contains("市")) {
                    orderTitle[1] = city.substring(0, city.length() - 1);
                } else {
                    orderTitle[1] = city;
                }

            }
        }
        // The button starts out showing option 1: the city name, or the array's own entry when no
        // city is known.
        tvRightBtn.setText(orderTitle[1]);
        tvRightBtn.setPadding(getResources().getDimensionPixelOffset(R.dimen.title_right_padding),
                getResources().getDimensionPixelOffset(R.dimen.title_right_padding),
                getResources().getDimensionPixelOffset(R.dimen.title_right_padding), 0);
        tvRightBtn.setCompoundDrawablePadding(20);
        tvRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_find_order_arrow, 0);
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisOrder();
            }
        });

    }

    private void initView(View view) {
        // Child fragment created with the fans request type; replace puts it in content_layout
        // through the child fragment manager, so it lives and dies with this fragment.
        Fragment findFragment = FindTabFragment.newInstance(UserOrderRequest.TYPE_FANS);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_layout, findFragment);
        transaction.commit();
    }

    private ParseHttpListener<UserEntity> listener = new ParseHttpListener<UserEntity>() {

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
        }

        // Empty input gives null; otherwise the "user" object is parsed, and a JSON error is
        // printed and also yields null.
        @Override
        protected UserEntity parseDateTask(String jsonData) {
            if (TextUtils.isEmpty(jsonData)) return null;
            JSONObject json = null;
            UserEntity entity = null;
            try {
                json = new JSONObject(jsonData);
                entity = DataParse.parseObjectJson(UserEntity.class, json.getJSONObject("user"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entity;
        }

        @Override
        protected void afterParseData(UserEntity entity) {

        }
    };

    /**
     * 排序方式选择框
     */
    private void showDisOrder() {
        View view = View.inflate(getActivity(), R.layout.pop_discover_order, null);
        ListView lv_more = (ListView) view.findViewById(R.id.lv_more);

        lv_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so the adapter highlights this option the next time the popup opens.
                tabIndex = position;
                String orderKey = "";
                // Position 2 adds a distance range of 0–10 and position 3 a range of 0–5 to the
                // city address match; positions 0 and 1 match only the address against their own
                // title. For example, position 2 with city X gives " Distance between 0 and 10 and
                // Address like '%X%' ". Any other position posts an empty string.
                switch (position) {
                    case 2:
                        orderKey = " Distance between 0 and 10 and Address like '%" + orderTitle[1] + "%' ";
                        break;
                    case 3:
                        orderKey = " Distance between 0 and 5 and Address like '%" + orderTitle[1] + "%'";
                        break;
                    default:
                        break;
                }
                if (position == 0 || position == 1) {
                    orderKey = "Address like  '%" + orderTitle[position] + "%'";
                }
                BusProvider.getInstance().post(new UserOrderEvent(orderKey));
                tvRightBtn.setText(orderTitle[position]);
                mPopMoreWindow.dismiss();
            }
        });
        PopDiscoverAdapter orderAdapter = new PopDiscoverAdapter(getActivity(), orderTitle);
        orderAdapter.setSelectIndex(tabIndex);
        lv_more.setAdapter(orderAdapter);
        // A new popup is built on every click, sized to its content.
        mPopMoreWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touch and focus lets a touch outside the
        // popup, or the back key, dismiss it.
        mPopMoreWindow.setOutsideTouchable(true);
        mPopMoreWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopMoreWindow.setFocusable(true);
        mPopMoreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Dropped below the right button and shifted 20 pixels left.
        mPopMoreWindow.showAsDropDown(tvRightBtn, -20, 0);
    }

    @Subscribe
    public void receivedLocation(LocationEvent event) {

        if (event != null) {
            try {
                BDLocation bdLocation = event.bdLocation;
                if (bdLocation != null) {
                    // Updates only the option array; the button text changes when the user next
                    // picks an option.
                    city = bdLocation.getCity();
                    province = bdLocation.getProvince();
                    if (!TextUtils.isEmpty(city)) {
                        if (city.contains("市")) {
                            orderTitle[1] = city.substring(0, city.length() - 1);
                        } else {
                            orderTitle[1] = city;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
