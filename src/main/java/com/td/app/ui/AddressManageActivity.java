/*
 * Shows the logged-in user's addresses in a swipe-menu list, loading 20 rows per page from
 * AddressEngine and asking for the next page when AutoLoadListener's callback fires. The paging
 * callback and addressListener share currentPage and totalRecord: page 1 replaces mDatas, later
 * pages append to it, and loading stops once mDatas holds totalRecord rows. Swiping a row offers
 * set-default, behind a confirm dialog, and delete; either reloads page 1 on success. The activity
 * registers on the Otto bus in onCreate and unregisters in onDestroy, and it reloads page 1 when
 * an add, modify or delete event arrives.
 */
package com.td.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.bean.request.AddressDeleteRequest;
import com.td.app.bean.request.AddressListRequest;
import com.td.app.bean.request.AddressModifyDefaultRequest;
import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.engine.AddressEngine;
import com.td.app.eventbus.AddAddressEvent;
import com.td.app.eventbus.DeleteAddRessEvent;
import com.td.app.eventbus.ModifyAddressEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.itemview.AddressItemView;
import com.td.app.utils.AppManager;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.network.DataParse;

public class AddressManageActivity extends ModelAcitivity implements View.OnClickListener {
    public static final String TITLE = "title";
    private String mTitle = "Defaut Value";
    /**
     * Holds the rows shown by the adapter. After a page-1 response this field points at the
     * response's own list, so later pages append to that list.
     */
    private List<AddressListInfo.DataEntity> mDatas = new ArrayList<AddressListInfo.DataEntity>();
    private DKBaseAdapter addressAdapter;
    @ViewInject(R.id.listView)
    private SwipeMenuListView mListView;
    /**
     * Moves the page counter forward, then lets loadSpareItem decide whether a request is needed.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            currentPage++;
            loadSpareItem();
        }
    };
    private int currentPage = 1;
    @ViewInject(R.id.empty)
    private ViewStub empty;
    private Context context;
    private Dialog dialog;
    /**
     * Stays 0 until the first response arrives; 0 is treated as "total unknown" and always allows
     * a load.
     */
    private int totalRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setTitle("地址管理");
        context = this;
        initView();
        BusProvider.getInstance().register(this);
    }

    private void initView() {
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack, null);
        mListView.setOnScrollListener(autoLoadListener);
        initPage();
    }

    AddressListRequest request;

    private void initPage() {
        request = new AddressListRequest();
        request.pageRows = 20;
        // Filter string built from the user code, e.g. code U1 gives UserCode='U1'.
        request.keyword = "UserCode='" + GlobalParams.LOGIN_USER.getUserCode() + "'";
        // Built on mDatas; every response pushes rows through updateData.
        addressAdapter = new DKBaseAdapter(context, mDatas).buildSingleItemView(new AddressItemView(0));
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "default" item
                SwipeMenuItem defaultItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                defaultItem.setBackground(new ColorDrawable(Color.rgb(49, 194, 124)));
                // set item width
                defaultItem.setWidth(dp2px(70));
                // set item title
                defaultItem.setTitle("默认");
                // set item title fontsize
                defaultItem.setTitleSize(18);
                // set item title font color
                defaultItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(defaultItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // Index follows the order of addMenuItem calls: 0 is set-default and 1 is delete.
                switch (index) {
                    case 0:
                        // Stored in a field so the inner click listener can dismiss it; the two
                        // buttons are told apart by the ids cancel_item and confilm_item.
                        dialog = new AppManager().getTwoBtnDialog(context, "设置默认地址", "确认要设置成默认地址吗?", "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {

                                    case R.id.cancel_item:
                                        dialog.dismiss();
                                        break;
                                    case R.id.confilm_item:
                                        modifyDefaultAddress(position);
                                        dialog.dismiss();
                                        break;
                                }

                            }
                        });
                        dialog.show();
                        break;
                    case 1:
                        // Delete runs at once, with no confirm dialog.
                        deletetAddress(position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;

            }
        });

// set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        mListView.setAdapter(addressAdapter);
        // The stub is shown whenever the adapter has no rows.
        mListView.setEmptyView(empty);
        // First load, with currentPage at 1.
        loadSpareItem();
    }

    private void loadSpareItem() {
        // E.g. with totalRecord 45, a list of 40 rows triggers a request and a list of 45 does
        // not.
        if (totalRecord == 0 || mDatas.size() < totalRecord) {
            getAddressList(currentPage);
        }
    }

    private void getAddressList(int pageNum) {
        // keep the page counter in step so a reload of page 1 replaces the list
        currentPage = pageNum;
        // The single request object is reused, so only the page number changes between calls.
        request.pageNo = pageNum;
        AddressEngine engine = new AddressEngine();
        engine.getAddressList(request, addressListener.setLoadingDialog(context, false));

    }

    ParseHttpListener addressListener = new ParseHttpListener<AddressListInfo>() {
        @Override
        protected AddressListInfo parseDateTask (String jsonData){
            AddressListInfo userInfo = DataParse.parseObjectJson(AddressListInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg){
            super.onFailure(errCode, errMsg);
            // Page 1 failing (no address left, say) empties the list; a later page keeps what is
            // shown and is asked again on the next scroll.
            if (currentPage == 1) {
                mDatas.clear();
                addressAdapter.updateData(mDatas);
            } else {
                currentPage--;
            }
            LogUtil.d("地址列表接口失败");
        }

        @Override
        public void onSuccess(String jsonObject){
            super.onSuccess(jsonObject);
            LogUtil.d("地址列表接口成功");
        }

        @Override
        protected void afterParseData (AddressListInfo info){
            // Refreshed on every response, so the stop condition in loadSpareItem follows the
            // server's latest count.
            totalRecord = info.getTotalRecord();
            if (info.getData() != null) {
                // AddAddressActivity reads this to decide whether a new address is sent as
                // default.
                GlobalParams.ADDRESSLIST = info.getData();
                if (currentPage == 1) {
                    // Empties the old list object before the field is pointed at the response's
                    // list.
                    mDatas.clear();
                    mDatas = info.getData();
                } else {
                    // E.g. page 2 of 20 rows adds rows 21 to 40 after the first 20.
                    mDatas.addAll(info.getData());
                }
            }
            // Runs even when the response has no data, so existing rows are kept and shown again.
            addressAdapter.updateData(mDatas);
        }
    };

    @OnClick({R.id.btn_back, R.id.btn_add_address})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_add_address:
                // The Intent has no extras, so AddAddressActivity opens in add mode.
                Intent intent = new Intent(context, AddAddressActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * position indexes mDatas as it is when the user confirms the dialog.
     */
    private void modifyDefaultAddress(int position) {
        AddressModifyDefaultRequest request = new AddressModifyDefaultRequest();
        request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        request.UserAddressId = mDatas.get(position).getUserAddressId();
        AddressEngine engine = new AddressEngine();
        engine.modifyDefaultAddress(request, modifyDefaultAddressListener.setLoadingDialog(context, false));
    }

    /**
     * Opens AddAddressActivity in edit mode, prefilled from the entry at position.
     */
    private void modifyAddress(int position) {
        Intent intent = AddAddressActivity.newIntent(context, mDatas.get(position));
        startActivity(intent);
    }

    private void deletetAddress(int position) {
        AddressEngine engine = new AddressEngine();
        AddressDeleteRequest request = new AddressDeleteRequest();
        request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        request.UserAddressId = mDatas.get(position).getUserAddressId();
        engine.deleteAddress(request, deleteListener.setLoadingDialog(context, false));
    }

    ParseHttpListener modifyDefaultAddressListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask (String jsonData){
            BaseModeInfo userInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg){
            super.onFailure(errCode, errMsg);
            LogUtil.d("修改默认地址接口失败");
        }

        @Override
        public void onSuccess(String jsonObject){
            super.onSuccess(jsonObject);
            LogUtil.d("修改默认地址接口成功");
        }

        @Override
        protected void afterParseData (BaseModeInfo info){
            ToastUtil.show("修改默认地址成功");
            // Reloads page 1 so that the list shows the server's updated default.
            getAddressList(1);
        }
    };
    ParseHttpListener deleteListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask (String jsonData){
            BaseModeInfo userInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg){
            super.onFailure(errCode, errMsg);
            LogUtil.d("删除地址接口失败");
        }

        @Override
        public void onSuccess(String jsonObject){
            super.onSuccess(jsonObject);
            LogUtil.d("删除地址接口成功");
        }

        @Override
        protected void afterParseData (BaseModeInfo info){
            ToastUtil.show("删除成功");
            // Reloads page 1 so that the deleted row disappears and the paging restarts.
            getAddressList(1);
        }
    };

    /**
     * Each bus handler reloads page 1 only when its event's flag is true.
     */
    @Subscribe
    public void receiveDeleteAddress( DeleteAddRessEvent event){
        if (event.isDeleted) {
            getAddressList(1);
        }
    }

    @Subscribe
    public void receiveAddAddress( AddAddressEvent event){
        LogUtil.d("receiveAddAddress");
        if (event.isAdded) {
            getAddressList(1);
        }
    }

    @Subscribe
    public void receiveModifyAddress( ModifyAddressEvent event){
        LogUtil.d("receiveAddAddress");
        if (event.isModify) {
            getAddressList(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Converts dp to whole pixels, e.g. 70 dp at density 2.0 gives 140 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
