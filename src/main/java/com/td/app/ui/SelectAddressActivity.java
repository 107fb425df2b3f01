/*
 * Lists the logged-in user's saved addresses 20 at a time and returns a tapped one to the caller
 * as the "address" extra with RESULT_OK. When the type extra is 上门服务, a tap first asks the server
 * whether the address is allowed for skillId. The address is returned on success, and on failure a
 * two-button dialog lets the user keep it or pick again. Paging flows from the scroll callback
 * through loadSpareItem and getAddressList to the shared addressListener, which fills mDatas. Add,
 * modify and delete events from the bus reload page 1.
 */
package com.td.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;
import com.td.app.bean.request.AddressDeleteRequest;
import com.td.app.bean.request.AddressListRequest;
import com.td.app.bean.request.CheckAddressPermitRequest;
import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.bean.response.BaseModel;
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

public class SelectAddressActivity extends ModelAcitivity implements View.OnClickListener {

    @ViewInject(R.id.listView)
    private SwipeMenuListView mListView;
    @ViewInject(R.id.empty)
    private ViewStub empty;

    private DKBaseAdapter addressAdapter;

    /**
     * The activity itself, kept for the adapter, the loading dialogs and the permit dialog.
     */
    private Context context;

    private Dialog dialog;
    /**
     * Built once in initPage and reused for every page; getAddressList changes only pageNo.
     */
    AddressListRequest request;


    private String mTitle = "Defaut Value";
    public static final String TITLE = "title";
    /**
     * Can be swapped for the server's list on page 1, so every change is pushed to the adapter
     * through updateData.
     */
    private List<AddressListInfo.DataEntity> mDatas = new ArrayList<>();
    /**
     * Stays "" when the intent has no extras, so the equals check in the item click still works.
     */
    private String type = "";
    private int skillId;

    public static Intent getIntent(Context context, String type, int skillid) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_skillid", skillid);
        return intent;
    }

    /**
     * Its own no-argument reader, called from onCreate; both values stay at their defaults when
     * the intent has no extras.
     */
    protected void handleExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("extra_type");
            skillId = extras.getInt("extra_skillid");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setTitle("地址管理");
        context = this;
        // Extras are read and the list is set up before registering on the bus. A reload event
        // calls getAddressList, which needs request to exist already.
        handleExtras();
        initView();
        BusProvider.getInstance().register(this);
    }


    private void initView() {
        // Scrolling near the end runs callBack, which moves to the next page and loads it if more
        // records remain.
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack, null);
        mListView.setOnScrollListener(autoLoadListener);
        initPage();
    }

    private void initPage() {
        request = new AddressListRequest();
        request.pageRows = 20;
        // The server filters by this condition string built from the current user's code.
        request.keyword = "UserCode='" + GlobalParams.LOGIN_USER.getUserCode() + "'";
        addressAdapter = new DKBaseAdapter(context, mDatas).buildSingleItemView(new AddressItemView(1));
        mListView.setAdapter(addressAdapter);
        // The empty stub is shown whenever the adapter has no rows.
        mListView.setEmptyView(empty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Others are cleared first, then the tapped row is toggled; tapping a row that is
                // already selected deselects it, and nothing is returned.
                resetList(position);
                AddressListInfo.DataEntity info = mDatas.get(position);
                info.setIsSelected(!info.isSelected());
                isSelected = info.isSelected();
                addressAdapter.updateData(mDatas);
                if (isSelected) {
                    if (type.equals("上门服务")) {
                        checkAddressPermit(info);
                    } else {
                        LogUtil.d("contractname" + mDatas.get(position).getContactName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", mDatas.get(position));
                        // Adds the address to the intent this screen was started with, so the
                        // result carries the original extras plus "address".
                        setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
                        finish();
                    }
                }
            }
        });
        // First load: totalRecord is still 0, so page 1 is always requested.
        loadSpareItem();
    }

    private void checkAddressPermit(final AddressListInfo.DataEntity adressEntity) {
        CheckAddressPermitRequest request = new CheckAddressPermitRequest();
        request.skillId = skillId;
        request.serviceAddress = adressEntity.getServiceAddress();
        // Any successful response returns the address; the parsed model's content is not checked.
        new AddressEngine().checkAddressPermit(request, new ParseHttpListener<BaseModel>() {
            @Override
            protected BaseModel parseDateTask(String jsonData) {
                BaseModel baseModel = DataParse.parseObjectJson(BaseModel.class, jsonData);
                return baseModel;
            }

            @Override
            protected void afterParseData(BaseModel baseModel) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", adressEntity);
                setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
                finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On a cancel_item click the address is returned anyway; on a confilm_item click
                // the dialog just closes and the screen stays open for another pick.
                dialog = new AppManager().getTwoBtnDialog(context, "删除订单", "你的地址超出商家的服务范围哦", "重选地址", "仍然保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.cancel_item:
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("address", adressEntity);
                                setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
                                finish();
                                break;
                            case R.id.confilm_item:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    private void loadSpareItem() {
        // A totalRecord of 0 means no count is known yet, so the load goes ahead. Otherwise it
        // loads only while fewer rows are shown than exist: with a total of 45, 40 shown loads
        // more, and 45 shown stops.
        if (totalRecord == 0 || mDatas.size() < totalRecord) {
            getAddressList(currentPage);
        }
    }

    private void getAddressList(int pageNum) {
        // Recording the page here means getAddressList(1) makes afterParseData replace the list
        // rather than append to it.
        currentPage = pageNum;
        request.pageNo = pageNum;
        new AddressEngine().getAddressList(request, addressListener.setLoadingDialog(context, false));
    }

    private int currentPage = 1;

    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {

        @Override
        public void execute() {
            // The page is advanced before loadSpareItem checks whether anything is left.
            currentPage++;
            loadSpareItem();
        }
    };

    @Override
    @OnClick({R.id.btn_add_address, R.id.txt_topright})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                Intent intent = new Intent(context, AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shared by every page request; it reads currentPage to decide whether a response replaces or
     * extends the list.
     */
    ParseHttpListener addressListener = new ParseHttpListener<AddressListInfo>() {
        @Override
        protected AddressListInfo parseDateTask(String jsonData) {
            AddressListInfo userInfo = DataParse.parseObjectJson(AddressListInfo.class,
                    jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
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
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
            LogUtil.d("地址列表接口成功");
        }

        @Override
        protected void afterParseData(AddressListInfo info) {
            // Refreshed on each response, so loadSpareItem always compares against the latest
            // total.
            totalRecord = info.getTotalRecord();
            if (info.getData() != null) {
                // Holds only the data of the page just received, not the whole accumulated list.
                GlobalParams.ADDRESSLIST = info.getData();
                if (currentPage == 1) {
                    mDatas.clear();
                    // The old list is emptied and then replaced by the server's list object;
                    // updateData below passes the new reference to the adapter.
                    mDatas = info.getData();
                } else {
                    mDatas.addAll(info.getData());
                }
            }
            addressAdapter.updateData(mDatas);
        }
    };

    private int totalRecord;

    private void modifyAddress(int position) {
        Intent intent = AddAddressActivity.newIntent(context, mDatas.get(position));
        startActivity(intent);
    }

    /**
     * After a successful delete, page 1 is reloaded so the list matches the server.
     */
    ParseHttpListener deleteListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask(String jsonData) {
            BaseModeInfo userInfo = DataParse.parseObjectJson(BaseModeInfo.class,
                    jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            LogUtil.d("删除地址接口失败");
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
            LogUtil.d("删除地址接口成功");
        }

        @Override
        protected void afterParseData(BaseModeInfo info) {
            ToastUtil.show("删除成功");
            getAddressList(1);
        }
    };

    private void deletetAddress(int position) {
        AddressEngine engine = new AddressEngine();
        AddressDeleteRequest request = new AddressDeleteRequest();
        request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
        request.UserAddressId = mDatas.get(position).getUserAddressId();
        engine.deleteAddress(request, deleteListener.setLoadingDialog(context, false));
    }


    /**
     * Leaves the tapped row untouched so the click handler can toggle it afterwards.
     */
    private void resetList(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != position) {
                mDatas.get(i).setIsSelected(false);
            }
        }
    }

    /**
     * Selection state of the last tapped row; only true leads to returning an address.
     */
    boolean isSelected;

    @Subscribe
    public void receiveDeleteAddress(DeleteAddRessEvent event) {
        // Each of these bus handlers reloads from page 1 only when its event flag is true.
        if (event.isDeleted)
            getAddressList(1);
    }

    @Subscribe
    public void receiveAddAddress(AddAddressEvent event) {
        LogUtil.d("receiveAddAddress");
        if (event.isAdded)
            getAddressList(1);
    }

    @Subscribe
    public void receiveModifyAddress(ModifyAddressEvent event) {
        LogUtil.d("receiveAddAddress");
        if (event.isModify)
            getAddressList(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        BusProvider.getInstance().unregister(this);
    }

    private int dp2px(int dp) {
        // For example, 10 dp at a display density of 2 gives 20 px; the float result is truncated
        // to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
