/*
 * Shows one Baidu map marker at the coordinates passed in the launching intent's "latitude" and
 * "longitude" string extras. It falls back to fixed coordinates when either extra is missing or
 * empty. initView builds the views and the map, initData fills the title from a view initView
 * found, and setListener wires the back button, which finishes the activity. The map view's pause,
 * resume and destroy are forwarded from the activity's own lifecycle.
 */
package com.e1858.childassistant.ui.activity.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.e1858.childassistant.R;
import com.e1858.childassistant.ui.base.BaseInitActivity;

@SuppressWarnings("deprecation")
public class MapActivity extends BaseInitActivity implements View.OnClickListener {

	private MapView mapView = null;
	/**
	 * Shared with the map in initView; it marks every marker click as handled.
	 */
	BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

	private RelativeLayout backButton;
	private TextView titleView;

	private LatLng location;
	
	@Override
	protected void initData() {
		// Relies on titleView having been looked up in initView.
		titleView.setText("活动地点");
	}

	@Override
	protected void initView() {
		// The Baidu SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map);
		mapView = (MapView) findViewById(R.id.bmapView);
		backButton = (RelativeLayout) findViewById(R.id.headerBtnLeft);
		titleView = (TextView) findViewById(R.id.headerTxtMainTitle);
		BaiduMap baiduMap = mapView.getMap();
		Intent intent = getIntent();
		String lat = intent.getStringExtra("latitude");
		String lng = intent.getStringExtra("longitude");

		// Both extras must be non-empty; a non-numeric value makes Double.parseDouble throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
			location = new LatLng(Double.parseDouble(lat),Double.parseDouble(lng));
		}else {
			location = new LatLng(34.817174, 113.670358);
		}
		// Centers the camera on the chosen location at zoom level 14 before the marker is added.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(location).zoom(14).build());
		baiduMap.setMapStatus(mapStatusUpdate);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
		OverlayOptions options = new MarkerOptions().position(location).icon(bitmapDescriptor);
		baiduMap.addOverlay(options);
		baiduMap.setOnMarkerClickListener(markerClickListener);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is only told to release its resources after the activity's own teardown.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headerBtnLeft:
				finish();
				break;
		}
	}
}
