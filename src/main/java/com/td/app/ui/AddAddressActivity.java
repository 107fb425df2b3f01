/*
 * Collects a recipient's name, phone, postcode, picked location and street, then sends them to the
 * server as either a new address or an edit of an existing one. An Intent from newIntent carries
 * an existing entry, which switches the screen into edit mode (type 1) and prefills the fields; a
 * plain Intent leaves it in add mode. Tapping the location field opens a three-wheel picker whose
 * province, city and region lists are rebuilt from CityProvider's tree as the wheels move. After a
 * successful save, addAddressListener shows a toast, posts an AddAddressEvent on the bus and
 * closes the screen.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.td.app.R;
import com.td.app.bean.LinkCityBean;
import com.td.app.bean.request.AddressAddRequest;
import com.td.app.bean.request.AddressModifyRequest;
import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.BaseModeInfo;
import com.td.app.engine.AddressEngine;
import com.td.app.eventbus.AddAddressEvent;
import com.td.app.managers.CityProvider;
import com.td.app.managers.GlobalParams;
import com.td.app.managers.SelectAddreddManager;
import com.td.app.net.ParseHttpListener;
import com.td.app.utils.LogUtil;
import com.td.app.utils.OnAddressListener;
import com.td.app.utils.ToastUtil;
import com.td.app.utils.Tools;
import com.td.app.utils.UIUtils;
import com.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class AddAddressActivity extends ModelAcitivity implements View.OnClickListener {
    public static final String EXTRA_DATA = "extra_data";
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_zipcode)
    private EditText et_zipcode;
    @ViewInject(R.id.et_location)
    private TextView et_location;
    @ViewInject(R.id.btn_save_address)
    private Button btn_save_address;
    @ViewInject(R.id.et_street)
    private EditText et_street;
    /**
     * Read from the inputs only when save is tapped; they hold nothing before the first save
     * attempt.
     */
    private String name, phone, zipcode, location, street;
    private Context context;
    private List<LinkCityBean> cityList;
    private List<String> provinceList;
    private List<String> subCityList;
    private List<String> regionList;
    /**
     * Current wheel selections; they index provinceList, subCityList and regionList, and also the
     * matching levels of the cityList tree.
     */
    private int pronvicePosition;
    private int subCityPosition;
    private int regionPosition;
    private SelectAddreddManager selectAddreddManager;

    /**
     * Only the three names are used; the positions it receives are ignored here.
     */
    OnAddressListener onAddressListener = new OnAddressListener() {
        @Override
        public void onComplete(String pronvice, String city, String region, int pronvicePosition, int cityPosition,
                               int regionPosition) {
            LogUtil.d("test", "省 :" + pronvice);
            LogUtil.d("test", "市 :" + city);
            LogUtil.d("test", "区:" + region);
            // Names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC". Save later
            // sends this text as City and as the start of ServiceAddress.
            et_location.setText(pronvice + city + region);
        }
    };
    /**
     * 0 means add and 1 means edit; only handleExtras sets it.
     */
    private int type;
    private AddressListInfo.DataEntity addressEntity;

    /**
     * Any Intent carrying extras turns on edit mode in handleExtras, so add mode needs an Intent
     * with no extras.
     */
    public static Intent newIntent(Context context, AddressListInfo.DataEntity addressInfo) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, addressInfo);
        intent.putExtras(bundle);
        return intent;
    }

    private void handleExtras() {
        Bundle extras = getIntent().getExtras();
        // Edit mode depends on whether any extras exist, not on EXTRA_DATA being present.
        if (extras != null) {
            type = 1;
            addressEntity = (AddressListInfo.DataEntity) extras.getSerializable(EXTRA_DATA);
            setInfo();
            setTitle("修改地址");
        }
    }

    /**
     * The street field is not prefilled; the location field gets the stored ServiceAddress, which
     * save builds as location plus street.
     */
    private void setInfo() {
        et_name.setText(addressEntity.getContactName());
        et_zipcode.setText(addressEntity.getPostCode());
        et_location.setText(addressEntity.getServiceAddress());
        et_phone.setText(addressEntity.getPhone());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Set before handleExtras so that edit mode can overwrite this title.
        setTitle("添加地址");
        handleExtras();
        context = this;
        initView();
    }

    private void initView() {
        // When this returns true the picker is never built.
        if (UIUtils.iStartLoginActivity(context)) {
            return;
        }
        selectAddreddManager = new SelectAddreddManager(context);
        cityList = CityProvider.getInstance(context).getCityList();
        // Seeds the wheels with the first province and that province's first city; these lists are
        // handed to initSelectAddress.
        getPronviceList();
        getSubCityList(0);
        getRegionList(0, 0);
        selectAddreddManager.initSelectAddress(context, provinceList, subCityList, regionList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddreddManager.selectAddressdialog.dismiss();
                if (onAddressListener != null) {
                    try {
                        // A position beyond its list, or a null list, throws here; the catch
                        // swallows it and the location text stays unchanged.
                        onAddressListener.onComplete(provinceList.get(pronvicePosition), subCityList.get(subCityPosition),
                                regionList.get(regionPosition), pronvicePosition, subCityPosition, regionPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                selectAddreddManager.selectAddressdialog.dismiss();
            }
        }, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("test", "省");
                // Changing province resets city and region to 0 and rebuilds both lower lists.
                // E.g. picking province 3 loads entry 3's cities and then the regions of its first
                // city.
                pronvicePosition = index;
                subCityPosition = regionPosition = 0;
                getSubCityList(pronvicePosition);
                selectAddreddManager.setCityList(subCityList);
                getRegionList(pronvicePosition, subCityPosition);
                selectAddreddManager.setRegionList(regionList);
            }
        }, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing city keeps the province, resets region to 0 and rebuilds only the
                // region list.
                LogUtil.d("test", "市");
                subCityPosition = index;
                regionPosition = 0;
                getRegionList(pronvicePosition, subCityPosition);
                selectAddreddManager.setRegionList(regionList);
            }
        }, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("test", "区");
                regionPosition = index;
            }
        });
    }

    private void getPronviceList() {
        List<String> pronviceList = new ArrayList<String>();
        // The last three entries of cityList are left off the province wheel. E.g. 37 entries give
        // 34 provinces; fewer than three entries give an empty wheel.
        for (int i = 0; i < cityList.size() - 3; i++) {
            pronviceList.add(cityList.get(i).getRegionName());
        }
        provinceList = pronviceList;
        LogUtil.d("test", "pronviceList size" + provinceList.size());
    }

    private void getSubCityList(int positon) {
        // positon indexes cityList directly, so it must follow the same order as provinceList.
        List<LinkCityBean> list = cityList.get(positon).getSubList();
        List<String> subCityList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            subCityList.add(list.get(i).getRegionName());
        }
        this.subCityList = subCityList;
        LogUtil.d("test", "subCityList size" + this.subCityList.size());
    }

    private void getRegionList(int positon, int regionpositon) {
        // If that city has no sub list or an index is out of range, the exception is caught and
        // the previous regionList stays in place.
        try {
            List<LinkCityBean> list = cityList.get(positon).getSubList().get(regionpositon).getSubList();
            List<String> regionList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                regionList.add(list.get(i).getRegionName());
            }
            this.regionList = regionList;
            LogUtil.d("test", "regionList size" + this.regionList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps from both views: the location field opens the picker, and the save button
     * validates and submits.
     */
    @OnClick({R.id.btn_save_address, R.id.et_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_location:
                selectAddreddManager.selectAddressdialog.show();
                break;
            case R.id.btn_save_address:
                name = et_name.getText().toString();
                phone = et_phone.getText().toString();
                zipcode = et_zipcode.getText().toString();
                location = et_location.getText().toString();
                street = et_street.getText().toString();
                // Checks run in this order: name, phone present, phone format by Tools.isMobileNO,
                // then location. The first failure shows a toast and stops the save.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请输入收件人姓名");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入收件人电话");
                    return;
                }

                if (!Tools.isMobileNO(phone)) {
                    ToastUtil.show("请输入正确的电话号码");
                    return;
                }

                if (TextUtils.isEmpty(location)) {
                    ToastUtil.show("请输入收件人所在地址");
                    return;
                }

                // Keeps the later location + street concatenation free of null.
                if (TextUtils.isEmpty(street)) {
                    street = "";
                }

                // No postal code entered sends "1", AddressAddRequest's default.
                if (TextUtils.isEmpty(zipcode)) {
                    zipcode = "1";
                }

                AddressAddRequest request = new AddressAddRequest();
                request.City = location;
                request.ContactName = name;
                // GlobalParams.ADDRESSLIST is filled by the address list screen whenever a page
                // returns data. A new address is therefore sent as default only when no list has
                // been stored.
                if (GlobalParams.ADDRESSLIST != null) {
                    request.IsDefault = 0;
                } else {
                    request.IsDefault = 1;
                }
                request.Phone = phone;
                // E.g. location "ABC" and street "No. 5" give "ABCNo. 5".
                request.ServiceAddress = location + street;
                request.PostCode = zipcode;
                request.UserCode = GlobalParams.LOGIN_USER.getUserCode();
                // Edit mode sends an AddressModifyRequest keyed by the entry's UserAddressId; it
                // carries no UserCode or IsDefault.
                if (type == 1) {
                    AddressModifyRequest addressModifyRequest = new AddressModifyRequest();
                    addressModifyRequest.UserAddressId = addressEntity.getUserAddressId();
                    addressModifyRequest.City = location;
                    addressModifyRequest.ContactName = name;
                    addressModifyRequest.Phone = phone;
                    addressModifyRequest.ServiceAddress = location + street;
                    addressModifyRequest.PostCode = zipcode;
                    // Set before the request so that the toast in afterParseData matches the
                    // action taken.
                    result = "地址修改成功";
                    new AddressEngine().modifyAddress(addressModifyRequest, addAddressListener.setLoadingDialog(context, false));
                } else {
                    result = "地址添加成功";
                    new AddressEngine().addAddress(request, addAddressListener.setLoadingDialog(context, false));
                }
                break;
        }
    }

    /**
     * Written by onClick and read by addAddressListener when a save succeeds.
     */
    String result = "";
    /**
     * A single listener serves both the add and the modify request.
     */
    ParseHttpListener addAddressListener = new ParseHttpListener<BaseModeInfo>() {
        @Override
        protected BaseModeInfo parseDateTask (String jsonData){
            BaseModeInfo userInfo = DataParse.parseObjectJson(BaseModeInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg){
            super.onFailure(errCode, errMsg);
            LogUtil.d("添加地址接口失败");
        }

        @Override
        public void onSuccess(String jsonObject){
            super.onSuccess(jsonObject);
            LogUtil.d("添加地址接口成功");
        }

        // Runs for both add and edit. The AddAddressEvent with isAdded true makes
        // AddressManageActivity reload page 1 before this screen finishes.
        @Override
        protected void afterParseData (BaseModeInfo pserson){
            ToastUtil.show(result);
            AddAddressEvent event = new AddAddressEvent();
            event.isAdded = true;
            BusProvider.getInstance().post(event);
            finish();
        }
    };
}
