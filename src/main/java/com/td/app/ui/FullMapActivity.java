/*
 * Full-screen Baidu map on which the centre point is reverse-geocoded into an address label.
 * Location fixes arrive as LocationEvent posts on the Otto bus, which is subscribed only between
 * onStart and onStop. Each fix updates the my-location layer and the search-bar text, and the
 * first fix also recentres the map. Orientation-sensor callbacks redraw the same layer using the
 * last stored position and a new heading. When a drag or zoom finishes, the new centre goes to the
 * GeoCoder, whose reverse-geocode callback fills the label; the MapView lifecycle is forwarded
 * from onResume, onPause and onDestroy.
 */
package com.td.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.bdmap.MyOrientationListener;
import com.td.app.eventbus.LocationEvent;
import com.td.app.eventbus.SearchLocEvent;

import zjz.baselibrary.BusProvider;

public class FullMapActivity extends FragmentActivity implements View.OnClickListener,OnGetGeoCoderResultListener {
	public static final String KEY_PICK_LAT = "key_pick_lat";
	public static final String KEY_PICK_LNG = "key_pick_lng";

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;

	GeoCoder mSearch = null; // 搜索模块

	/**
	 * Cleared by the first location event that carries a location, so only that fix moves the map;
	 * later fixes leave the user's view alone.
	 */
	private volatile boolean isFristLocation = true;

	private MyOrientationListener myOrientationListener;
	/**
	 * Last fix position, written by receivedLocation and read by the orientation callback and
	 * center2myLoc; before any fix both are 0.0.
	 */
	private double mCurrentLantitude;
	private double mCurrentLongitude;
	private float mCurrentAccracy;
	/**
	 * Heading truncated from the sensor float, e.g. 123.9 becomes 123.
	 */
	private int mXDirection;
	private TextView tvPopLocation;//pop 窗口地址　
	private TextView tvSearch;//搜索

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullmapview);
		// Binds the @OnClick handler for the back and back-to-location buttons; the other views
		// are looked up by hand in initView.
		ViewUtils.inject(this);

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// This activity receives both forward and reverse geocode results.
		mSearch.setOnGetGeoCodeResultListener(this);

		// initView assigns mBaiduMap, which onStart and every orientation callback use, so it must
		// run first.
		initView();
		initOritationListener();
	}

	private void initOritationListener() {
		myOrientationListener = new MyOrientationListener(
				getApplicationContext());
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
					@Override
					public void onOrientationChanged(float x) {
						// Each sensor change rebuilds the location data from the stored accuracy
						// and position plus the new heading, so the arrow turns even when no new
						// fix arrives.
						mXDirection = (int) x;

						// 构造定位数据
						MyLocationData locData = new MyLocationData.Builder()
								.accuracy(mCurrentAccracy)
								// 方向信息，顺时针0-360
								.direction(mXDirection)
								.latitude(mCurrentLantitude)
								.longitude(mCurrentLongitude).build();
						// 设置定位数据
						mBaiduMap.setMyLocationData(locData);
						// 设置自定义图标
						BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
								.fromResource(R.drawable.ic_mine_location);
						MyLocationConfiguration config = new MyLocationConfiguration(
								MyLocationConfiguration.LocationMode.NORMAL,
								true, mCurrentMarker);
						mBaiduMap.setMyLocationConfigeration(config);

					}
				});
	}
	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.d(" on Start ");
		// Registering here and unregistering in onStop limits LocationEvent delivery to while the
		// activity is started.
		BusProvider.getInstance().register(this);
		mBaiduMap.setMyLocationEnabled(true);
		// The shared application location client is started only if it is not running, but onStop
		// stops it unconditionally.
		if (!ExtendAppliction.getInstance().getLocationClient().isStarted()) {
			ExtendAppliction.getInstance().getLocationClient().start();
		}
		// 开启方向传感器
		myOrientationListener.start();
	}
	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.d(" on onStop ");
		BusProvider.getInstance().unregister(this);
		mBaiduMap.setMyLocationEnabled(false);
		ExtendAppliction.getInstance().getLocationClient().stop();
		//停止方向传感器
		myOrientationListener.stop();
	}
	private LinearLayout ll_bg_location;

	/**
	 * Sets up the map at zoom 15 and, when the application holds a cached location, centres on it
	 * and requests its address for the label.
	 */
	private void initView() {
		ll_bg_location = (LinearLayout) findViewById(R.id.ll_bg_location);
		tvPopLocation = (TextView) findViewById(R.id.tv_location);

		mMapView = (MapView) findViewById(R.id.bmapView);
		//去掉默认的放大缩小控件
		mMapView.showZoomControls(false);
		//去掉比例尺控件
		mMapView.showScaleControl(false);


		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Zoom is set first; the later newLatLng update only moves the centre, so zoom 15 is kept.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

		mBaiduMap
				.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						String title = marker.getTitle();
						LogUtils.d("============ OnMarkerClickListener title: "
								+ title);
						return false;
					}
				});

		tvSearch = (TextView) findViewById(R.id.tv_search_text);
		// Opens SearchLocActivity and finishes this activity, so it is not kept beneath the search
		// screen.
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(FullMapActivity.this,
						SearchLocActivity.class);
				startActivity(intent);

				finish();

			}
		});

		mBaiduMap
				.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
					@Override
					public void onMapStatusChangeStart(MapStatus status) {
						// The address panel is hidden while the map moves and shown again once
						// movement ends; the old text stays until the new reverse-geocode result
						// arrives.
						ll_bg_location.setVisibility(View.GONE);
					}

					@Override
					public void onMapStatusChange(MapStatus status) {

					}

					@Override
					public void onMapStatusChangeFinish(MapStatus status) {
						LogUtils.d("移动结束，在这里需要计算出中心点坐标");
						ll_bg_location.setVisibility(View.VISIBLE);
						searchMoveFinish(status);
					}
				});

		// When no cached location exists, the map keeps its default centre and the label stays
		// empty until the first completed move.
		final BDLocation bdLoc = ExtendAppliction.getInstance().bdLocation;
		if (bdLoc != null) {
			LatLng defLatlng = new LatLng(bdLoc.getLatitude(),
					bdLoc.getLongitude());
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newLatLng(defLatlng));

			addPointMarket(defLatlng);
		}
	}

	private void searchMoveFinish(MapStatus status) {
		addPointMarket(status.target);
	}

	/**
	 * Only sends an asynchronous reverse-geocode request; the address reaches the label later
	 * through onGetReverseGeoCodeResult.
	 */
	private void addPointMarket(LatLng point) {
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	/**
	 * The coordinate argument is ignored; only the address text is shown.
	 */
	private void createPointInfo( LatLng ll,String addresStr) {
		// 显示地址
		tvPopLocation.setText(addresStr);
		LogUtils.d("====== showInfoWindow =======");
	}


	private class ViewHolder {
		TextView infoDistance;
		ImageView infoImg;
	}
	private void addMyLocationMarket(LatLng point) {
		LogUtils.d("====== addMyLocationMarket =======");
	}


	@Override
	@OnClick({R.id.btn_map_back, R.id.view_back_location})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map_back:
			finish();
			break;
		case R.id.view_back_location:
			center2myLoc();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the chosen coordinates on the bus as a SearchLocEvent, then closes the map.
	 */
	private void pickResultBack(LatLng ll) {
		BusProvider.getInstance().post(new SearchLocEvent(ll.latitude,ll.longitude));
		finish();
	}

	/**
	 * Animates to the last stored fix; with no fix yet this moves to latitude 0, longitude 0.
	 */
	private void center2myLoc() {
		LatLng ll = new LatLng(mCurrentLantitude, mCurrentLongitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);

		addMyLocationMarket(ll);
	}


	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code shows a long toast and nothing else.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// 有查询 结果，地理编码查询地址的结果
		else {
			// %f prints six decimals, e.g. a latitude of 39.915 appears as 39.915000.
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude, result.getLocation().longitude);
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();

		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Same failure handling as the forward lookup; a success passes the address to the label.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// 有查询结果，反地理编码得到的地址
		else {
			createPointInfo(result.getLocation(),result.getAddress());
		}

	}

	@Subscribe
	public void receivedLocation(LocationEvent event) {
		LogUtils.d("ReceivedLocation " + event);
		if (event != null) {
			LogUtils.d("ReceivedLocation " + event);
			try {
				BDLocation location = event.bdLocation;
				// The mMapView check skips events that arrive after onDestroy has nulled it.
				if (location != null && location != null
						&& mMapView != null) {

					// 构造定位数据
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							// 方向信息，顺时针0-360
							.direction(mXDirection)
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					// The accuracy and position stored here are reused by the orientation callback
					// and center2myLoc.
					mCurrentAccracy = location.getRadius();
					// 设置定位数据
					mBaiduMap.setMyLocationData(locData);

					mCurrentLantitude = location.getLatitude();
					mCurrentLongitude = location.getLongitude();

					// 设置自定义图标
					BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.ic_mine_location);
					MyLocationConfiguration config = new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.NORMAL, true,
							mCurrentMarker);
					mBaiduMap.setMyLocationConfigeration(config);

					if (isFristLocation) {
						isFristLocation = false;
						LatLng ll = new LatLng(location.getLatitude(),
								location.getLongitude());
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
						addMyLocationMarket(ll);
					}

					// City, district and street are joined with no separator; a null part appears
					// as the text "null".
					tvSearch.setText(location.getCity()
							+ location.getDistrict() + location.getStreet());

				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		// Nulling the view makes receivedLocation ignore any later events.
		mMapView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

}
