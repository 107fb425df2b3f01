/*
 * Collects the details of one order for a skill and submits it to the server, then hands the
 * created order to the payment screen. The skill data arrives as intent extras, which are written
 * by getIntent and read by handleExtras. The serviceType string decides which rows are visible,
 * which fields are required and which numeric type code is sent. The service time comes back from
 * PickServerTimectivity and the address from SelectAddressActivity, both through onActivityResult.
 * The address list is fetched through AddressEngine. The screen registers on the event bus while
 * alive, so adding an address elsewhere refreshes the list.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bean.request.AddressListRequest;
import com.td.app.bean.request.OrderIdRequest;
import com.td.app.bean.response.AddressListInfo;
import com.td.app.bean.response.CommitOrdeResponse;
import com.td.app.bean.response.MyOrderListInfo;
import com.td.app.engine.AddressEngine;
import com.td.app.engine.OrderEngine;
import com.td.app.eventbus.AddAddressEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.base.widget.Button;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.network.DataParse;

public class CommitOrderActivity extends ModelAcitivity implements View.OnClickListener {

    /**
     * Tag used by the LogUtil calls that take a tag.
     */
    private static final String TAG="CommitOrderActivity";

    @ViewInject(R.id.tv_order_title)
    private TextView tv_order_title;
    private String title;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    private String serviceprice;
    @ViewInject(R.id.tv_unit)
    private TextView tv_unit;
    private String serviceUnit;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;
    private String imgUrl;
    private int skillId;
    @ViewInject(R.id.tv_service_type)
    private TextView tv_service_type;
    private String serviceType;
    private String userCode;
    private Context context;

    @ViewInject(R.id.tv_add_address)
    private TextView tv_add_address;

    @ViewInject(R.id.ll_service_address)
    private LinearLayout ll_service_address;
    @ViewInject(R.id.rl_address_manage)
    private RelativeLayout rl_address_manage;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.btn_commit)
    private Button btn_commit;
    @ViewInject(R.id.et_desc)
    private EditText et_desc;
    @ViewInject(R.id.order_address)
    private LinearLayout order_address;

    @ViewInject(R.id.et_number)
    private EditText et_number;

    @ViewInject(R.id.btn_number_jia)
    private TextView btn_number_jia;
    @ViewInject(R.id.btn_number_jian)
    private TextView btn_number_jian;
    @ViewInject(R.id.tv_order_price)
    private TextView tv_order_price;

    /**
     * A new request object is built on every commit click, so values from an earlier attempt never
     * carry over.
     */
    OrderIdRequest orderIdRequest;
    /**
     * Replaced by the server list in addressListener, and the first entry of that list is what the
     * form shows.
     */
    private List<AddressListInfo.DataEntity> addresList = new ArrayList<AddressListInfo.DataEntity>();
    @ViewInject(R.id.rl_service_time)
    private RelativeLayout rl_service_time;
    @ViewInject(R.id.et_servicer_time)
    private TextView tvSerTime;
    private String serviceTime;
    private String startTime;
    private String endTime;
    @ViewInject(R.id.rl_server_range)
    private RelativeLayout rl_server_range;
    @ViewInject(R.id.tv_service_range)
    private TextView tv_service_range;
    private String serverRang;
    /**
     * Numeric type code sent with the order, derived from serviceType in handleExtras.
     */
    private int commitServiceType;

    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    public static final int RCODE_PICK_TIME = 500;
    public static final int SELECT_ADDRESS = 600;

    private static final String ARGUMENT_KEY_ID="argument_key_id";
    private static final String ARGUMENT_KEY_LAT="argument_key_lat";
    private static final String ARGUMENT_KEY_LNG="argument_key_lng";
    private static final String ARGUMENT_KEY_ADDRESS="argument_key_address";


    /**
     * Packs every argument under an "extra_" key. handleExtras reads back exactly these keys, so
     * renaming one here requires the same change there.
     */
    public static Intent getIntent(Context context,int skillId,String title,String imgUrl,String serviceprice,
                                          String serviceUnit,String serviceType,String userCode,String serviceTime,
                                          String startTime,String endTime,String serverRang){
        Intent intent=new Intent(context,CommitOrderActivity.class);
        intent.putExtra("extra_id",skillId);
        intent.putExtra("extra_title",title);
        intent.putExtra("extra_url",imgUrl);
        intent.putExtra("extra_price",serviceprice);
        intent.putExtra("extra_unit",serviceUnit);
        intent.putExtra("extra_serviceType",serviceType);
        intent.putExtra("extra_code",userCode);
        intent.putExtra("extra_serviceTime",serviceTime);
        intent.putExtra("extra_startTime",startTime);
        intent.putExtra("extra_endTime",endTime);
        intent.putExtra("extra_serverRang",serverRang);
        return intent;
    }

    /**
     * Fills the fields from the extras. If there are no extras, everything keeps its default.
     * serviceType must be non-null, because equals is called on it.
     */
    protected void handleExtras(){
        Bundle extras=getIntent().getExtras();
        if(null!=extras){
            skillId=extras.getInt("extra_id");
            title=extras.getString("extra_title");
            imgUrl=extras.getString("extra_url");
            serviceprice=extras.getString("extra_price");
            serviceUnit=extras.getString("extra_unit");
            serviceType=extras.getString("extra_serviceType");
            userCode=extras.getString("extra_code");
            serviceTime=extras.getString("extra_serviceTime");
            startTime=extras.getString("extra_startTime");
            endTime=extras.getString("extra_endTime");
            serverRang=extras.getString("extra_serverRang");

            LogUtil.d(TAG,"serviceTime"+serviceTime);
            LogUtil.d(TAG,"startTime"+startTime);
            LogUtil.d(TAG,"endTime"+endTime);

            // Maps the type label to the code sent as ServiceType, for example "邮寄服务" gives 3. Any
            // label not matched, including "到我这", falls through to 2.
            if(serviceType.equals("线上服务")) {
                commitServiceType=1;
            }else if(serviceType.equals("邮寄服务")){
                commitServiceType=3;
            }else if(serviceType.equals("上门服务")){
                commitServiceType=0;
            }else{
                commitServiceType=2;
            }
            LogUtil.d("serviceprice = " + serviceprice);
            LogUtil.d("skillId = " + skillId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        setTitle("提交订单");
        // Runs before initView, which reads these fields. context is also set before initView,
        // because getAddressList uses it for the loading dialog.
        handleExtras();
        context=this;
        initView();

        // Registration lets receiveAddAddress get AddAddressEvent posts. onDestroy undoes it.
        BusProvider.getInstance().register(this);
        ExtendAppliction.getInstance().addActivity(this);
    }

    private void initView() {
        tv_order_title.setText(title);
        tv_price.setText(serviceprice);
        tv_unit.setText(serviceUnit);

        ImageLoaderUtil.setHeanderImage(imgUrl, iv_header);

        SimpleDateFormat df   =   new   SimpleDateFormat( "yyyy-MM-dd HH:mm");
        System.out.println(df.format(new Date()));// new   Date()为获取当前系统时间

        // This exact placeholder text is what the commit check treats as "no time chosen".
        tvSerTime.setText("请选择");

        tv_service_type.setText(serviceType);

        // The service range row only makes sense for "到我这", so it is shown only for that label.
        if(serviceType.equals("到我这")){
            rl_server_range.setVisibility(View.VISIBLE);
            tv_service_range.setText(serverRang);
        }else{
            rl_server_range.setVisibility(View.GONE);
        }

        // The time row is shown for the same three labels that the commit check requires a time
        // for.
        if(serviceType.equals("线上服务") || serviceType.equals("上门服务")||serviceType.equals("到我这")){
            rl_service_time.setVisibility(View.VISIBLE);
        }else{
            rl_service_time.setVisibility(View.GONE);
        }

        // Online and "到我这" orders need no address. For other labels the section is shown and the
        // user's addresses are fetched, and the first one then fills the form.
        if(serviceType.equals("线上服务")||serviceType.equals("到我这")){
            order_address.setVisibility(View.GONE);
        }else{
            order_address.setVisibility(View.VISIBLE);
            getAddressList();
        }

        tv_order_price.setText(serviceprice);
        // Puts the cursor after the text, whose length equals that of "1".
        et_number.setSelection(Integer.toString(1).length());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, or a value below 1, is reset to "1". That setText fires this
                // watcher again, which then sees "1" and leaves it alone.
                if(s.length()<1){
                    et_number.setText("1");
                }else if(Integer.parseInt(et_number.getText().toString())<1){
                    et_number.setText("1");
                }
            }
        });
    }

    private void getAddressList() {
        AddressListRequest request = new AddressListRequest();
        request.pageRows = 20;
        request.pageNo = 1;
        // Asks for the first page of up to 20 addresses. The results are filtered by a keyword
        // clause on the logged-in user's code.
        request.keyword="UserCode='"+ GlobalParams.LOGIN_USER.getUserCode()+"'";
        new AddressEngine().getAddressList(request, addressListener.setLoadingDialog(context, false));
    }

    private void pickTimeIntent(){
        // Passes the skill's time settings to the picker. The chosen text returns under
        // RCODE_PICK_TIME.
        Intent intent= PickServerTimectivity.getIntent(context,serviceTime,startTime,endTime);
        startActivityForResult(intent,RCODE_PICK_TIME);
    }

    private void updateTimeText(String time){
        tvSerTime.setText(time);
    }

    /**
     * Shows the address block and fills it. The commit branch later reads these three TextViews
     * back as the contact data, so they are the only store of the chosen address.
     */
    private void updateAddressListView(AddressListInfo.DataEntity info){
            tv_add_address.setVisibility(View.GONE);
            rl_address_manage.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_address.setVisibility(View.VISIBLE);

            tv_name.setText(info.getContactName());
            tv_phone.setText(info.getPhone());
            tv_address.setText(info.getServiceAddress());

    }

    @Override
    @OnClick({R.id.tv_add_address, R.id.btn_commit, R.id.rl_address_manage,R.id.rl_service_time,
            R.id.btn_number_jian,R.id.btn_number_jia,R.id.btn_commit})
    public void onClick(View view) {
        // Parsed before the switch, so every branch sees the current count. The watcher keeps the
        // text at 1 or more.
        int numbers = Integer.parseInt(et_number.getText().toString());
        switch (view.getId()) {

            case R.id.tv_add_address:
                Intent intent = new Intent(context, AddAddressActivity.class);
                startActivity(intent);

                break;
            case R.id.btn_commit://提交订单
                OrderEngine engine=new OrderEngine();
                orderIdRequest=new OrderIdRequest();
                String serTime=tvSerTime.getText().toString();
                String desc=et_desc.getText().toString();
                // For the three types that need a time, an empty label or the placeholder shows a
                // toast. The break then leaves the switch without placing the order.
                if(serviceType.equals("线上服务")||serviceType.equals("上门服务")||serviceType.equals("到我这")){
                    if(TextUtils.isEmpty(serTime)||serTime.equals("请选择")){
                        ToastUtil.show("请选择服务时间");
                        break;
                    }
                }else{
                    // For the other types the time is optional. Only an empty label is turned into
                    // an empty string, and any other text is sent as shown.
                    if(TextUtils.isEmpty(tvSerTime.getText())){
                        serTime="";
                    }
                }
                if(TextUtils.isEmpty(desc)){
                    desc="";
                }

                String contactPpnename;
                String contactPhone;
                String serverAddress;
                // Online and "到我这" orders send empty contact fields. The others take whatever
                // updateAddressListView put into the views.
                if(serviceType.equals("线上服务")||serviceType.equals("到我这")){
                    contactPhone="";
                    contactPpnename="";
                    serverAddress="";
                }else{
                    contactPhone=tv_phone.getText().toString();
                    contactPpnename=tv_name.getText().toString();
                    serverAddress = tv_address.getText().toString();
                }

                orderIdRequest.skillId=skillId;
                orderIdRequest.ContactPhone= contactPhone;
                orderIdRequest.UserCode=userCode;
                orderIdRequest.Count=numbers;
                orderIdRequest.OrderUserCode= GlobalParams.LOGIN_USER.getUserCode();
                // The price comes from the serviceprice extra. TotalPrice is count times price, so
                // 3 × 25.0 gives 75.0.
                orderIdRequest.Price=Double.parseDouble(serviceprice);
                orderIdRequest.ServiceAddress = serverAddress;
                orderIdRequest.ServiceDate=serTime;
                orderIdRequest.ServiceRemark = desc;
                orderIdRequest.TotalPrice=numbers*orderIdRequest.Price;
                orderIdRequest.ContactPerson=contactPpnename;
                orderIdRequest.ServiceType = commitServiceType;
                orderIdRequest.PayType=1;
                // The server reply is handled in placeListener, which opens payment on success.
                engine.placeOrder(orderIdRequest, placeListener.setLoadingDialog(context, false));
                break;

            case R.id.btn_number_jian:
                // The count cannot go below 1, so pressing minus at 1 gives 0, which is reset to
                // 1. The shown total is recomputed from tv_price, for example "12.5" × 2 gives
                // "25.0".
                numbers--;
                if(numbers<=0){
                    numbers = 1;
                }
                et_number.setText(Integer.toString(numbers));
                et_number.setSelection(Integer.toString(numbers).length());
                tv_order_price.setText(Double.toString(Double.parseDouble(tv_price.getText().toString())*numbers));

                break;

            case R.id.btn_number_jia:
                // The plus button raises the count with no upper bound and recomputes the total
                // the same way.
                numbers++;

                et_number.setText(Integer.toString(numbers));
                et_number.setSelection(Integer.toString(numbers).length());

                tv_order_price.setText(Double.toString(Double.parseDouble(tv_price.getText().toString())*numbers));
                break;

            case R.id.rl_service_time:
                pickTimeIntent();
                break;

            // The selection screen gets the type and skill, and the picked address returns under
            // SELECT_ADDRESS.
            case R.id.rl_address_manage:
                Intent intent1 = SelectAddressActivity.getIntent(context,serviceType,skillId);
                startActivityForResult(intent1, SELECT_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are acted on. super is still called for every result.
        if(resultCode == RESULT_OK) {
            if(requestCode==RCODE_PICK_TIME){
                LogUtil.d("pick time back");
                // The picker returns the display text, which replaces the placeholder and so
                // passes the commit check.
                String timeText = data.getExtras().getString(PickServerTimectivity.KEY_PICK_SEVER_TIME);
                updateTimeText(timeText);
            }else if(requestCode==SELECT_ADDRESS){
                if(data.getExtras()==null){
                    return;
                }
                Bundle bundle=data.getExtras();
                if(bundle!=null){
                    // The picked address travels as a Serializable under "address". It is logged
                    // and then shown in the form.
                    AddressListInfo.DataEntity entity= (AddressListInfo.DataEntity) bundle.getSerializable("address");
                    if(entity==null){
                        LogUtil.d(TAG,"entity is null");
                    }else{
                        LogUtil.d(TAG,"name"+entity.getContactName());
                    }
                    updateAddressListView(entity);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses the reply into AddressListInfo. On failure the "add address" prompt is shown instead
     * of the address block. On a non-empty list, the list is also stored in
     * GlobalParams.ADDRESSLIST and its first entry fills the form. An empty list changes nothing.
     */
    ParseHttpListener addressListener = new ParseHttpListener<AddressListInfo>() {
        @Override
        protected AddressListInfo parseDateTask(String jsonData) {
            AddressListInfo userInfo = DataParse.parseObjectJson(AddressListInfo.class, jsonData);
            return userInfo;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            LogUtil.d("地址列表接口失败");
            tv_add_address.setVisibility(View.VISIBLE);
            rl_address_manage.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String jsonObject) {
            super.onSuccess(jsonObject);
            LogUtil.d("地址列表接口成功");
        }

        @Override
        protected void afterParseData(AddressListInfo info) {
            if(info.getData()!=null && !info.getData().isEmpty()){
                tv_add_address.setVisibility(View.GONE);
                rl_address_manage.setVisibility(View.VISIBLE);
                GlobalParams.ADDRESSLIST = info.getData();
                addresList = info.getData();
                updateAddressListView(addresList.get(0));
            }
        }
    };

    /**
     * Copies the created order into an order entity, converting the numeric fields to strings and
     * taking the title from this screen. It then opens PayActivity in mode 1 and finishes, so
     * going back does not return to the submitted form.
     */
    ParseHttpListener placeListener=new ParseHttpListener<CommitOrdeResponse>(){
        @Override
        protected CommitOrdeResponse parseDateTask(String jsonData) {
            CommitOrdeResponse baseModeInfo=DataParse.parseObjectJson(CommitOrdeResponse.class,jsonData);

            return baseModeInfo;
        }

        @Override
        protected void afterParseData(CommitOrdeResponse response) {
            MyOrderListInfo.OrderListEntity orderListEntity=new MyOrderListInfo.OrderListEntity();
            orderListEntity.setTotalPrice(Double.toString(response.getTotalPrice()));
            orderListEntity.setSkillId(Integer.toString(response.getSkillId()));
            orderListEntity.setOrderNo(response.getOrderNo());
            orderListEntity.setTitle(title);
            orderListEntity.setPayNo(response.getPayNo());
            orderListEntity.setUserCode(response.getUserCode());
            orderListEntity.setOrderUserCode(response.getOrderUserCode());
            orderListEntity.setSkillOrderId(Integer.toString(response.getSkillOrderId()));
            orderListEntity.setOrderDateTime(response.getOrderDateTime());

            Intent intent=PayActivity.getIntent(context,orderListEntity,1);
            startActivity(intent);//调到支付详情
            finish();
        }
    };

    /**
     * Refetches the address list only when the event reports that an address was actually added.
     */
    @Subscribe
    public void receiveAddAddress(AddAddressEvent event){
        LogUtil.d("receiveAddAddress");
        if(event.isAdded){
            getAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in onCreate, so no events reach a destroyed screen.
        BusProvider.getInstance().unregister(this);
    }
}
