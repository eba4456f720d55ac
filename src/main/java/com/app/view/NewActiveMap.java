/*
 * Map screen for choosing or viewing one location. The intent's "TypeID" sets the mode: "0" and
 * "1" let the user tap the map to drop a marker, while "2" shows a fixed position passed in the
 * intent. A tap turns its pixel position into a GeoPoint and places a marker. It also starts a
 * reverse geocode, whose result arrives in onGetAddrResult and is stored in address. The map
 * manager lives on the application object and is created once. It is started and stopped in step
 * with onResume and onPause, together with location updates and the location overlay.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.define.MapErrorListener;
import com.app.define.MyInfoApp;
import com.app.util.MarkerOverlay;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.app.mypoy2.R;

public class NewActiveMap extends MapActivity implements View.OnTouchListener ,MKSearchListener {
	MapView mapView = null;
	private MyLocationOverlay locationOverlay = null;
	MapController mapController = null;
	/**
	 * Set from the intent in mode "2" and from each tap otherwise.
	 */
	private GeoPoint selectedPoint;
	MyInfoApp appInstance;
	private ImageButton backButton;
	private TextView actionText;
	private ImageView centerButton;
	/**
	 * Plain degrees, derived from the microdegree GeoPoint values.
	 */
	double longitude, latitude;
	GeoPoint currentPoint;
	String address = "";
	String typeId;
	private LocationListener locationListener = null;
	private MKSearch searchService;

	BroadcastReceiver receiver = new MessageReceiver(this);
	IntentFilter filter = new IntentFilter();
	public Handler handler = new Handler();
	Runnable showMarkerTask = new ShowMarkerTask(this);

	/**
	 * Overlay index 0 holds the location overlay added in onCreate, so with two overlays the old
	 * marker at index 1 is replaced rather than stacked.
	 */
	public final void showMarker() {
	      this.mapView.getController().setZoom(12);
		    this.mapView.getController().animateTo(this.selectedPoint);
		    this.mapView.getController().setCenter(this.selectedPoint);
		    OverlayItem markerItem = new OverlayItem(this.selectedPoint, "地点", "地点");
		    Drawable markerIcon = getResources().getDrawable(R.drawable.iconmark);
		    markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(), markerIcon.getIntrinsicHeight());
		    MarkerOverlay markerOverlay = new MarkerOverlay(markerIcon, this, markerItem);
		    if (this.mapView.getOverlays().size() == 2)
		      this.mapView.getOverlays().remove(1);
		    this.mapView.getOverlays().add(markerOverlay);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_newactivemap);
		// The intent must carry extras with a "TypeID" entry, or this line throws.
		this.typeId = getIntent().getExtras().get("TypeID").toString();

		backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new FinishClickListener(this));

		this.actionText = (TextView) findViewById(R.id.titleTextView);
		this.actionText.setVisibility(View.VISIBLE);

		if (this.typeId.equals("0")) {
			this.actionText.setText("完成");
		} else if (this.typeId.equals("1")) {
			this.actionText.setText("发送");
		} else if (this.typeId.equals("2")) {
			this.actionText.setVisibility(View.GONE);
			// The position is expected as "longitude,latitude". Both values are converted to
			// microdegrees, for example latitude 39.915 becomes 39915000.
			String[] coordinates = getIntent().getExtras().get("position").toString().split(",");
			this.longitude = Double.valueOf(coordinates[0]);
			this.latitude = Double.valueOf(coordinates[1]);
			this.selectedPoint = new GeoPoint((int) (1000000.0D * this.latitude), (int) (1000000.0D * this.longitude));
		} else {
			// Any unknown type falls back to "0" and keeps the "完成" label set in the layout.
			this.typeId = "0";
		}
		// The listener is attached even in mode "2", where the text is hidden.
		this.actionText.setOnClickListener(new SendClickListener(this));
		this.centerButton = (ImageView) findViewById(R.id.cancelBtn);
		this.centerButton.setOnClickListener(new CenterClickListener(this));

		// Several map screens can share one manager; it is built and initialized with the
		// application key only the first time.
		MyInfoApp application = (MyInfoApp) getApplication();
		if (application.mapManager == null) {
			application.mapManager = new BMapManager(getApplication());
			application.mapManager.init(application.mapKey, new MapErrorListener());
		}
		application.mapManager.start();
		super.initMapActivity(application.mapManager);

		// 设置地图属性
		this.mapView = ((MapView) findViewById(R.id.map_view));
		this.mapView.setBuiltInZoomControls(true);
		this.mapView.setDrawOverlayWhenZooming(true);
		this.mapView.getController().setZoom(12);
		this.locationOverlay = new MyLocationOverlay(this, this.mapView);
		this.mapView.getOverlays().add(this.locationOverlay);
		// In mode "2" the map is view only, so taps never move the marker.
		if (!this.typeId.equals("2"))
			this.mapView.setOnTouchListener(this);
		this.locationListener = new LocationUpdateListener(this);

		this.searchService = new MKSearch();
		this.searchService.init(application.mapManager, this);
	}

	/**
	 * A null result keeps the previous address; the error code is not inspected.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo result,
			int error) {
		if (result != null)
			this.address = result.strAddr;
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result,
			int error) {
	}

	@Override
	public void onGetDrivingRouteResult(
			MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result,
			int type, int error) {
	}

	@Override
	public void onGetRGCShareUrlResult(String url, int error) {
	}

	@Override
	public void onGetSuggestionResult(
			MKSuggestionResult result, int error) {
	}

	@Override
	public void onGetTransitRouteResult(
			MKTransitRouteResult result, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(
			MKWalkingRouteResult result, int error) {
	}

	/**
	 * Updates and the overlay are released before the shared manager stops, mirroring onResume in
	 * reverse.
	 */
	@Override
	protected void onPause() {
		MyInfoApp application = (MyInfoApp) getApplication();
		application.mapManager.getLocationManager().removeUpdates(
				this.locationListener);
		this.locationOverlay.disableMyLocation();
		application.mapManager.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MyInfoApp application = (MyInfoApp) getApplication();
		application.mapManager.getLocationManager().requestLocationUpdates(
				this.locationListener);
		this.locationOverlay.enableMyLocation();
		application.mapManager.start();
		super.onResume();
		// The marker is drawn after a one second delay, and every resume posts the task again, so
		// the marker is redrawn each time.
		if (this.typeId.equals("2"))
			this.handler.postDelayed(this.showMarkerTask, 1000L);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Example: a tap that maps to latitudeE6 39915000 gives latitude 39.915. This marker uses
		// icon_marka, while showMarker uses iconmark.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.selectedPoint = this.mapView.getProjection().fromPixels(
					(int) event.getX(),
					(int) event.getY());
			this.longitude = this.selectedPoint.getLongitudeE6() / 1000000.0D;
			this.latitude = this.selectedPoint.getLatitudeE6() / 1000000.0D;
			OverlayItem markerItem = new OverlayItem(
					this.selectedPoint, "地点", "地点");
			Drawable markerIcon = getResources().getDrawable(
					R.drawable.icon_marka);
			markerIcon.setBounds(0, 0,
					markerIcon.getIntrinsicWidth(),
					markerIcon.getIntrinsicHeight());
			MarkerOverlay markerOverlay = new MarkerOverlay(
					markerIcon, this, markerItem);
			if (this.mapView.getOverlays().size() == 2)
				this.mapView.getOverlays().remove(1);
			this.mapView.getOverlays().add(markerOverlay);
			// The lookup runs asynchronously; the address field changes only when onGetAddrResult
			// fires.
			this.searchService.reverseGeocode(this.selectedPoint);
		}
		// Returning false lets MapView still handle the same event for panning and zooming.
		return false;
	}
}
