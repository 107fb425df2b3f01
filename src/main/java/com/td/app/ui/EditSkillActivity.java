/*
 * Lets the user edit one of their existing skills and resubmit it, using the post-topic layout
 * together with its skill stubs. The skill arrives as a Serializable extra and pre-fills the title
 * and price. The rest of the form comes from pickers started for result (location, service time,
 * photos) and from a price dialog. Sending happens in two stages: the send button hands the photo
 * list to CompressImageEngine, and the upload in postSkill starts only when a CompressImageEvent
 * reaches compressImageBack on the Otto bus. A LocationEvent on the same bus can supply
 * coordinates and an address; the activity registers on the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.td.app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.bean.request.SendKillRequest;
import com.td.app.bean.response.MySkillInfo;
import com.td.app.engine.CompressImageEngine;
import com.td.app.engine.SkillEngine;
import com.td.app.eventbus.CompressImageEvent;
import com.td.app.eventbus.LocationEvent;
import com.td.app.managers.GlobalParams;
import com.td.app.net.ParseHttpListener;
import com.td.app.ui.adapter.SelectPicAdapter;
import com.td.app.ui.base.widget.TextView;
import com.td.app.ui.widget.HorizontalListView;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PromptManager;
import com.td.app.utils.StringFromatUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.widget.MAlertDialog;
import zjz.network.ErrorBundle;

/**
 * 该类适用于技能与话题的发布，页面统一，根据类型显示不同的内容
 *
 */
public class EditSkillActivity extends ModelAcitivity implements View.OnClickListener,SelectPicAdapter.IDeletePicListenr{

	private static final String TYPE ="type";
	/**
	 * curType is compared against these to choose between the skill and topic layouts;
	 * handleExtras sets TYPE_POST_SKILL unconditionally.
	 */
	public static final int TYPE_POST_TOPIC = 1;
	public static final int TYPE_POST_SKILL = 2;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
	 * picker is returning.
	 */
	public static final int RCODE_PICK_TIME = 500;
	public static final int RCODE_PICK_LOCATION = 600;

	public static final int RCODE_PICK_PICTURE=700;
	public static final int RCODE_TAKE_PHOTO = 800;
	/**
	 * Sentinel entry appended at the end of mSelectPohotos while there is room for more photos; it
	 * is not a file path, and pickMultiPicture strips it before calling the picker.
	 */
	public static final String ADD_PICTURE = "add_picture";
	private static final String DATA = "data";


	private int curType;

	/**
	 * Upper bound on the selection: once the list holds this many real paths, ADD_PICTURE is no
	 * longer appended.
	 */
	public static int MAX_TOPIC_PICSIZE = 9;
	@ViewInject(R.id.HorizontalListView) private HorizontalListView mHLPohptp;
	private SelectPicAdapter mPicAdapter;
	/**
	 * Backs the adapter directly, so every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<String> mSelectPohotos = new ArrayList<String>();


	
	private List<MyActionSheetDialog.SheetItem> items = new ArrayList<MyActionSheetDialog.SheetItem>();

	private TextView tvPrice,tvSerTime;
	private EditText etSerRange;
	/**
	 * Fallback address and coordinates sent with the skill until the first LocationEvent replaces
	 * them; the location picker replaces only the address.
	 */
	private String locationAddress="未知位置";
	private double lat=24.493574;
	private double lng=118.203311;
	private Dialog dialog;
	private TimePickerDialog timePickerDialog;

	private String mServiceType,selUnit;
	/**
	 * Id of the checked unit button in the price dialog; it is reset to rb_times each time the
	 * dialog opens.
	 */
	private int selCBId = R.id.rb_times;
	/**
	 * Price and unit that postSkill actually sends; they change only when updatePriceText runs
	 * from the price dialog, so the price shown by initData is not copied here.
	 */
	private String skillPrice="150";
	MySkillInfo.MySkillListEntity skillListEntity;
	private String skillUnit="元/天";
	
	/**
	 * Puts the skill under the DATA key as a Serializable.
	 */
	public static Intent getIntent(final Context context,MySkillInfo.MySkillListEntity skillListEntity){
		
		Intent intent = new Intent(context,EditSkillActivity.class);
		Bundle bundle = new Bundle();
		// handleExtras reads the skill back under this same DATA key.
		bundle.putSerializable(DATA, skillListEntity);
		intent.putExtras(bundle);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_post_topic);
		setTitle("编辑技能");
		getSwipeBackLayout().setEnableGesture(false);
		// handleExtras must run before initView, because initView ends in initData, which reads
		// skillListEntity.
		handleExtras();
		initView();
		// Registration lets compressImageBack and receivedLocation receive events.
		BusProvider.getInstance().register(this);
	}
	
	protected void handleExtras(){
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			skillListEntity = (MySkillInfo.MySkillListEntity) extras.getSerializable(DATA);
		}
		// The type is fixed to skill editing whatever the extras hold, so initView always takes
		// the skill branch.
		curType = TYPE_POST_SKILL;
		
	}

	@ViewInject(R.id.btn_send_topic) private Button btnSend;
	@ViewInject(R.id.vs_skill_option) private ViewStub vsSkillOption;
	@ViewInject(R.id.vs_topic_padding) private ViewStub vsTopicPadding;
	@ViewInject(R.id.et_content) private EditText etContent;
	@ViewInject(R.id.et_title) private EditText etTitle;
	@ViewInject(R.id.et_tag) private EditText etTag;
	@ViewInject(R.id.tv_post_location) private TextView tvLocation;

	/**
	 * A ViewStub can be inflated only once, so curType picks exactly one of the two stubs.
	 * tvPrice and tvSerTime are set only on the skill branch.
	 */
	private void initView() {
		TextView backBtn= (TextView) getBtnBack();
		backBtn.setCompoundDrawables(null, null, null, null);
		backBtn.setText(R.string.cancel);
		btnSend.setOnClickListener(this);
		//技能选项
		if(curType == TYPE_POST_SKILL){
			((ViewStub) findViewById(R.id.vs_skill_header)).inflate();
			// Injection has to run here, after the header stub is in the hierarchy and before
			// vsSkillOption is used on the next line, since this call fills that stub field.
			ViewUtils.inject(this);
			// Views inside the options stub are looked up by hand from the inflated root, and
			// clicks on the price and time fields are routed to onClick.
			View optionView =  vsSkillOption.inflate();
			tvPrice = (TextView) optionView.findViewById(R.id.tv_skill_price);
			tvPrice.setOnClickListener(this);
			tvSerTime = (TextView) optionView.findViewById(R.id.tv_serive_time);
			tvSerTime.setOnClickListener(this);
			RadioGroup radioGroup = (RadioGroup) optionView.findViewById(R.id.rg_service_type);
			// The online option starts checked, and the listener below keeps mServiceType equal to
			// the text of whichever service-type button is checked.
			final RadioButton btTimes = (RadioButton) optionView.findViewById(R.id.rb_online);btTimes.setChecked(true);
			mServiceType = btTimes.getText().toString();
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					int rbId=group.getCheckedRadioButtonId();
					mServiceType = ((RadioButton)group.findViewById(rbId)).getText().toString();
				}
			});
			etTitle.setHint(R.string.hint_skill_title);
			etContent.setHint(R.string.hint_skill_content);
			findViewById(R.id.rl_tag).setVisibility(View.VISIBLE);
			btnSend.setText(R.string.title_post_skill);
		}else{
			etTitle.setHint(R.string.hint_topic_title);
			etContent.setHint(R.string.hint_topic_content);
			vsTopicPadding.inflate();
		}

		// Seeds the list with only the ADD_PICTURE sentinel; the adapter reports add requests back
		// through addImage and deletions through delFinish.
		mSelectPohotos.add(ADD_PICTURE);
		mPicAdapter = new SelectPicAdapter(EditSkillActivity.this, mSelectPohotos);
		mHLPohptp.setAdapter(mPicAdapter);
		mPicAdapter.setDeletePicListenr(this);
		
		initData();
	}
	
	 /**
	  * Requires skillListEntity from the extras and tvPrice from the skill branch; only the price
	  * text and the title are pre-filled.
	  */
	 private void initData() {
		 tvPrice.setText(skillListEntity.getSkillPrice());
		 etTitle.setText(skillListEntity.getSkillTitle());
	}


	@Override
	@OnClick({R.id.tv_agreement, R.id.rl_location, R.id.tv_serive_time, R.id.btn_send_topic})
	public void onClick(View v) {
		// tv_skill_price is not in the @OnClick list; its clicks arrive through the listener set
		// in initView.
		switch (v.getId()) {
		case R.id.rl_location:
			pickLocation();
			break;
		case R.id.btn_send_topic:
			// Sending only starts compression; postSkill runs later, from compressImageBack.
			CompressImageEngine engine = new CompressImageEngine();
			engine.setOriginPhotoList(mSelectPohotos);
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(this, AgreementTextActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_serive_time:
			pickTimeIntent();
			break;
		case R.id.tv_skill_price:
			showPriceDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the form state into a SendKillRequest: text from the edit boxes, coordinates
	 * formatted by StringFromatUtils, price and unit from the fields set by updatePriceText, and
	 * the service range from locationAddress.
	 */
	private void postSkill(List<File> compressFileList){

		SendKillRequest skillRequest = new SendKillRequest();

		// skillId ties the request to the skill being edited.
		skillRequest.skillId = skillListEntity.getSkillId();
		skillRequest.skillTitle = etTitle.getText().toString();
		skillRequest.skillExplain = etTag.getText().toString();
		skillRequest.skillDescription = etContent.getText().toString();
		skillRequest.userCode = GlobalParams.LOGIN_USER.getUserCode();
		skillRequest.lng = StringFromatUtils.getDoubleLocation(lng);
		skillRequest.lat = StringFromatUtils.getDoubleLocation(lat);
		skillRequest.skillPrice = skillPrice;
		skillRequest.Unit=skillUnit;

		
		skillRequest.serviceRange=locationAddress;
		skillRequest.serviceTime=tvSerTime.getText().toString();
		
		skillRequest.imageFile = compressFileList;

		// The response body is not parsed. Success shows a toast and closes the screen; failure
		// re-enables the send button and keeps the form.
		SkillEngine.sendSkill(skillRequest, new ParseHttpListener<Object>() {
			@Override
			protected Object parseDateTask(String jsonData) {
				return null;
			}
			
			@Override
			protected void afterParseData(Object object) {
				
				PromptManager.showToast("发布技能成功");
				
				finish();
			}

			@Override
			public void onFailure(ErrorBundle errorBundle) {
				super.onFailure(errorBundle);
				btnSend.setEnabled(true);
			}
		}.setLoadingDialog(this));
	}

	private void pickLocation(){
		Intent intent = new Intent(this,PickLocationActivity.class);
		startActivityForResult(intent, RCODE_PICK_LOCATION);
	}
	
	private void pickTimeIntent(){
		Intent intent = new Intent(this,PickTimeActivity.class);
		startActivityForResult(intent, RCODE_PICK_TIME);
	}

	/**
	 * Builds the sheet from items. Position 0 launches the camera and position 1 opens the
	 * multi-picker; other positions do nothing.
	 */
	private void showPicDialog(){
		MyActionSheetDialog dialog = new MyActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
		for (int i = 0; i < items.size(); i++) {
			dialog.addSheetItem(items.get(i));
		}
		dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
			@Override
			public void onSheetItemClick(int position) {
				switch(position){
				case 0:
					dispatchTakePictureIntent();
					break;
				case 1://pick from album
					pickMultiPicture();
					break;
				}
			}
		});
		dialog.show();
	}

	private void showPriceDialog(){
		//设置参数
		View v = View.inflate(this,R.layout.dialog_input_price,null);
		final  EditText etPrice = (EditText) v.findViewById(R.id.et_price);
		RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rg_time_type);
		final RadioButton btTimes = (RadioButton) v.findViewById(R.id.rb_times);
		btTimes.setChecked(true);
		selCBId = R.id.rb_times;
		selUnit = btTimes.getText().toString();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selCBId=group.getCheckedRadioButtonId();
				selUnit = ((RadioButton)group.findViewById(selCBId)).getText().toString();
			}
		});
		View btnOk = v.findViewById(R.id.btn_ok);
		// OK rejects an empty price with a toast and leaves the dialog open.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(etPrice.getText())) {
					PromptManager.showToast("请输入价格");
					return;
				}
				updatePriceText(etPrice.getText().toString(),selUnit);
				// dialog is the field assigned below; by the time OK can be clicked it holds this
				// dialog.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(this, R.style.dialog);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		// The content is stretched to the full screen width in pixels, and its height wraps the
		// content.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				this.getResources().getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.setContentView(v, params);
		dialog.show();
	}
	
	/**
	 * Stores the raw price and a unit prefixed with 元/ for the request, but shows price and unit
	 * joined without the prefix: price "80" with unit text "天" gives skillUnit "元/天" and the label
	 * "80天".
	 */
	private void updatePriceText(String price,String units ){
		skillPrice=price;
		skillUnit="元/"+units;
		final StringBuilder sb = new StringBuilder(price).append(units);
		tvPrice.setText(sb.toString());
		
	}
	/**
	 * The callback is empty, so a time chosen in this dialog is not stored; the service time shown
	 * comes from PickTimeActivity.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		}
	};

	private void showTimePickDialog(){
		// Opens at 9:00 in 12-hour mode.
		timePickerDialog = new TimePickerDialog(this,timeSetListener,9,0,false);
		timePickerDialog.show();
	}
	/**
	 * Passes the picker only the real paths, without the sentinel; its result replaces the whole
	 * list in selectPickBack.
	 */
	public void pickMultiPicture(){
		ArrayList<String> sPhotos = new ArrayList<String>();
		sPhotos.addAll(mSelectPohotos);
		sPhotos.remove(ADD_PICTURE);
		Intent intent = PhotoPickerActivity.getIntent(this,sPhotos);
		startActivityForResult(intent, RCODE_PICK_PICTURE);
	}

	/**
	 * Shares RCODE_PICK_PICTURE with the multi-picker, so its result also goes through
	 * selectPickBack and replaces the list.
	 */
	public void pickSinglePicture() {
		Intent intent = PhotoPickerActivity.getSinglePicIntent(this);
		startActivityForResult(intent, RCODE_PICK_PICTURE);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are ignored and leave every field unchanged. Each picker returns its
		// value under its own key in the extras.
		if (resultCode == RESULT_OK) {
			if (requestCode == RCODE_PICK_PICTURE) {

				selectPickBack(data.getExtras());
			}
			if (requestCode != RCODE_TAKE_PHOTO) {
				if (requestCode == RCODE_PICK_LOCATION) {
					String locationText = data.getExtras().getString("key_pick_location");
					updateLocationText(locationText);
				}else if (requestCode == RCODE_PICK_TIME) {
					LogUtil.d("pick time back");
					String timeText = data.getExtras().getString("key_pick_time");
					updateTimeText(timeText);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateTimeText(String timeText){
		tvSerTime.setText(timeText);
	}

	/**
	 * Changes only the address; lat and lng keep whatever the LocationEvent or the defaults set.
	 */
	private void updateLocationText(String locText){
		locationAddress=locText;
		tvLocation.setText(locText);
	}

	String mCurrentPhotoPath;

	/**
	 * createTempFile inserts a generated number between the timestamped prefix and .jpg so that
	 * names stay unique; the path is kept in mCurrentPhotoPath for takePhotoBack.
	 */
	private File createImageFile() throws IOException {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);
		// Save a file: path for use with ACTION_VIEW intents
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * The camera starts only when an activity can handle the intent and the target file was
	 * created; EXTRA_OUTPUT tells it to write the image to that file.
	 */
	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				ex.printStackTrace();
				// Error occurred while creating the File
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, RCODE_TAKE_PHOTO);
			}
		}
	}
	
	/**
	 * Replaces the selection with the picker's list and re-appends the sentinel while under the
	 * limit: 3 photos give 4 entries, 9 photos give 9. A null bundle leaves the list as it was.
	 */
	private void selectPickBack(Bundle bundle){
		//multiselect
		if(bundle!=null){
			List<String> photos = bundle.getStringArrayList("SELECTED_PHOTOS");
			mSelectPohotos.clear();
			mSelectPohotos.addAll(photos);
			if(photos.size()< MAX_TOPIC_PICSIZE)
				mSelectPohotos.add(ADD_PICTURE);
			mPicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Moves the sentinel behind the new camera photo: with 8 photos plus the sentinel, removing it
	 * and adding the photo gives 9 entries, and 9 is not below 9, so no sentinel is added back.
	 */
	private void takePhotoBack(){
		mSelectPohotos.remove(ADD_PICTURE);
		mSelectPohotos.add(mCurrentPhotoPath);
		if(mSelectPohotos.size()< MAX_TOPIC_PICSIZE)
			mSelectPohotos.add(ADD_PICTURE);
		mPicAdapter.notifyDataSetChanged();
	}
	


	
	@Override
	public void onBackPressed() {
		showAlertDialog();
	}

	/**
	 * Runs on each CompressImageEvent, logs every compressed path, then uploads the files; a null
	 * event is ignored.
	 */
	@Subscribe
	public void compressImageBack(CompressImageEvent event){
		if (event != null) {
			int len = event.compressFileList.size();
			for (int i = 0; i < len; i++) {
				LogUtils.d("compressImageBack path:"+event.compressFileList.get(i).getAbsolutePath());
			}
			
			postSkill(event.compressFileList);
		}
	}


	/**
	 * Latch that lets only the first usable location event be applied.
	 */
	private boolean hasLocation;
	/**
	 * 定位结果返回
	 * @param event
	 */
	@Subscribe
	public void receivedLocation(LocationEvent event) {
		// Once a location is stored, later events are ignored. If no event arrived before the user
		// picked a place, the first one still overwrites the picked address.
		if (event != null && !hasLocation) {
			LogUtils.d("ReceivedLocation "+ event);
			// Any exception while reading the location is swallowed, and the previous values are
			// kept.
			try {
				BDLocation location = event.bdLocation;
				if (location != null) {

					new LatLng(location.getLatitude(), location.getLongitude());
					locationAddress = location.getAddrStr();
					lat = location.getLatitude();
					lng = location.getLongitude();
					hasLocation = true;
				}
			} catch (Exception e) {

			}
		}

	}
	
	/**
	 * The negative button carries the confirm label and closes the screen; the positive button
	 * carries cancel and only dismisses the dialog.
	 */
	private void showAlertDialog(){
		MAlertDialog builder = new MAlertDialog(this);
		builder.setMessage(R.string.dialog_msg_leave)
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();

                    }
                })

				.setPositiveButton(R.string.cancel, new
						DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		builder.show();
	}

	@Override
	public void delFinish() {

	}

	/**
	 * Called by the adapter when more photos are requested; it reuses the multi-picker.
	 */
	@Override
	public void addImage() {

		pickMultiPicture();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate so the bus stops delivering events to the
		// destroyed activity.
		BusProvider.getInstance().unregister(this);
	}
}
