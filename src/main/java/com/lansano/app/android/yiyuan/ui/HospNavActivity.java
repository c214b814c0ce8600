/*
 * Runs the hospital navigation screen with three pages in a ViewPager: an introduction, a map
 * centred on the hospital and a list of nearby drug stores, each also reachable from a tab.
 * onCreate initialises the map SDK before inflating the layout, then init builds the pages, shows
 * a dialog and starts HospInfoTask. The route buttons on the map page hand off to listeners, and
 * route-plan results are drawn as overlays. The MapView is driven through the activity's pause,
 * resume and destroy callbacks.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.entity.DrugStore;
import com.lansano.app.android.yiyuan.ui.adapter.DrugStoreAdapter;
import com.lansano.app.android.yiyuan.ui.adapter.ViewPagerAdapter;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class HospNavActivity extends BaseActivity implements AdapterView.OnItemClickListener,OnMapClickListener,OnMarkerClickListener,OnGetRoutePlanResultListener{
	@ViewInject(R.id.vp_hosp_nav)
	private ViewPager viewPager;
	@ViewInject(R.id.tv_common_title)
	private  TextView titleText;
	@ViewInject(R.id.tv_hosp_nav_intro)
	TextView introTab;
	@ViewInject(R.id.tv_hosp_nav_map)
	TextView mapTab;
	@ViewInject(R.id.tv_hosp_nav_drugstore)
	TextView drugStoreTab;
	private TextView busRouteButton;
	private TextView drivingRouteButton;
	TextView trafficText;
	TextView urlText;
	TextView introText;
	MapView mapView;
	BaiduMap baiduMap;
	 View drugStoreView;
	private View introView;
	LinearLayout navContainer;
	DrugStoreAdapter drugStoreAdapter;
	ArrayList<DrugStore> drugStores;
	boolean autoLoad=true;
	 /**
	  * Stays null unless a search is created; onDestroy destroys it only when it is set.
	  */
	 RoutePlanSearch routeSearch = null;
	//init view pager
	private void setupPages(){
		ArrayList<View> pages = new ArrayList<View>();
		LayoutInflater inflater  = getLayoutInflater();
		// Pages are inflated with the pager as parent but not attached; they are added in the
		// order intro 0, map 1, drug stores 2, and the tab handlers rely on that order.
		introView = inflater.inflate(R.layout.hosp_intro, viewPager, false);
		trafficText = (TextView) introView.findViewById(R.id.tv_hosp_intro_traffic);
		urlText = (TextView) introView.findViewById(R.id.tv_hosp_intro_url);
		introText = (TextView) introView.findViewById(R.id.tv_hosp_intro);
		drugStoreView = inflater.inflate(R.layout.near_drug_store_list, viewPager, false);
		View mapPage = inflater.inflate(R.layout.hosp_nav_map, viewPager, false);
		LinearLayout mapIntraContainer = (LinearLayout) mapPage.findViewById(R.id.ll_hosp_nav);
		busRouteButton = (TextView)mapPage.findViewById(R.id.tv_hosp_nav_gj);
		drivingRouteButton = (TextView) mapPage.findViewById(R.id.tv_hosp_nav_jc);
		// The map starts centred on AppConfig's hospital coordinates at zoom level 15, passed in
		// through BaiduMapOptions because the MapView is built in code rather than in the layout.
		LatLng hospLatLng = new LatLng(AppConfig.hospLatitude,AppConfig.hospLongitude);
		MapStatus ms =new MapStatus.Builder().target(hospLatLng).zoom(15).build();
	    // 定义地图状态		 
		
		this.mapView = new MapView(this, new BaiduMapOptions().mapStatus(ms));
		mapIntraContainer.addView(this.mapView);
		pages.add(introView);
		pages.add(mapPage);
		pages.add(drugStoreView);		
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setCurrentItem(0);
		// NavTabListener receives this activity to react to page changes.
		viewPager.setOnPageChangeListener(new NavTabListener(this));
		busRouteButton.setOnClickListener(new TransitRouteClickListener(this));
		drivingRouteButton.setOnClickListener(new DrivingRouteClickListener(this));
		
	}
	
	@OnClick(R.id.iv_common_back)
	public void back(View view){
		this.finish();
	}
	
	@OnClick(R.id.tv_hosp_nav_intro)
	public void introClick(View view){
		viewPager.setCurrentItem(0);
	}
	
	@OnClick(R.id.tv_hosp_nav_map)
	public void mapClick(View view){
		viewPager.setCurrentItem(1);
	
	}
	
	@OnClick(R.id.tv_hosp_nav_drugstore)
	public void drugstoreClick(View view){
		viewPager.setCurrentItem(2);		
	}
	@Override
	protected void init() {
		titleText.setText(getString(R.string.ISTR17));
		introTab.setSelected(true);
		setupPages();
		showAlertDialog();
		new HospInfoTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised with the application context before setContentView, so it is
		// ready before any map view is created.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.hosp_nav);
		ViewUtils.inject(this);
		init();
	}
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		if(routeSearch != null)
			routeSearch.destroy();
		// The MapView is created in setupPages and follows the activity lifecycle here, as it does
		// in onPause and onResume.
		mapView.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any failed search shows a toast; an ambiguous address then returns without drawing
		// anything.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到驾车路线", Toast.LENGTH_SHORT).show();
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		// On success the map is cleared, the first route line is drawn as an overlay that also
		// handles marker clicks, and the view zooms to fit that route.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到公交路线", Toast.LENGTH_SHORT).show();
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();
			TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到步行路线", Toast.LENGTH_SHORT).show();
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		// Unlike driving and transit results, a walking route is added without clearing the map
		// first, so earlier overlays remain.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			// The position indexes drugStores directly, with no header offset.
			DrugStore drugStore = drugStores.get(position);
			drugStoreAdapter.notifyDataSetChanged();
			
			// The name, address, latitude and longitude travel to NearbyMapdetialActivity as the
			// "topname", "topaddr", "toplat" and "toplng" extras.
			Bundle b = new Bundle();
			b.putString("topname", drugStore.name);
			b.putString("topaddr", drugStore.address);
			b.putString("toplat", drugStore.lat);
			b.putString("toplng", drugStore.lng);
			Intent drugStoreIntent = new Intent(this, NearbyMapdetialActivity.class);
			drugStoreIntent.putExtras(b);
			this.startActivity(drugStoreIntent);
				}catch (Exception ex) {
			Log.v("news to detail：", ex.getMessage());
		}
		
		
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false marks the click as not consumed.
		return false;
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
}
