/*
 * Shows a destination on a Baidu map and plans transit or driving routes to it from the user's
 * position. onCreate reads the name, address and coordinates from the intent extras and builds a
 * MapView centred on the destination at zoom 15. It also drops a marker there and registers this
 * activity as the RoutePlanSearch result listener. The route buttons start asynchronous searches
 * whose results come back through the onGet...RouteResult callbacks, which draw the first route
 * found. The map view's lifecycle is forwarded from onPause, onResume and onDestroy.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.AppManager;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

public class NearbyMapdetialActivity extends BaseActivity implements OnGetRoutePlanResultListener
{
	@ViewInject(value = R.id.tv_common_title)
	private TextView titleView;
	@ViewInject(value = R.id.ll_mapView)
	private LinearLayout mapContainer;
	@ViewInject(value = R.id.toptitle)
	private TextView nameView;
	@ViewInject(value = R.id.topaddr)
	private TextView addrView;

	MapView mapView;
	BaiduMap baiduMap;

	/**
	 * Destination coordinates; onCreate overwrites the zero defaults with the toplat and toplng
	 * extras.
	 */
	double destLat = 0;
	double destLng = 0;
	String addr;
	String name;
	
	OverlayOptions markerOptions;
	
	InfoWindow infoWindow;
	
	View popView = null;
	
	/**
	 * Created in onCreate and destroyed in onDestroy; the route buttons call it without a null
	 * check.
	 */
	RoutePlanSearch routeSearch = null;
	
	@OnClick(value={R.id.btn_back})
	public void back(View v) {
		finish();
	}

	@OnClick(value = R.id.imggongjiao)
	public void imggongjiao(View v)
	{
		// 公交规划
		PlanNode stNode = PlanNode.withLocation(new LatLng(mApplication.getLatitude(),mApplication.getLongitude()));
		// The start point is the location held by mApplication, and the end point is the
		// destination from the extras.
		PlanNode enNode = PlanNode.withLocation(new LatLng(destLat,destLng));
		// Transit planning also passes the city from mApplication, while the driving search below
		// gives only the two points.
		routeSearch.transitSearch(new TransitRoutePlanOption()
		.from(stNode).city(mApplication.getCity()).to(enNode));
	}

	@OnClick(value={R.id.imgjiache})
	public void imgjiache(View v) {
		// 驾车规划
		PlanNode stNode = PlanNode.withLocation(new LatLng(mApplication.getLatitude(),mApplication.getLongitude()));
		PlanNode enNode = PlanNode.withLocation(new LatLng(destLat,destLng));
		routeSearch.drivingSearch(new DrivingRoutePlanOption()
		.from(stNode)
		.to(enNode));
	}

	@Override
	protected void init()
	{
	}

	@OnClick(value={R.id.lintopline})
	public void lintopline(View v) {
		// Tapping the top line collapses or expands the info panel and swaps the line's image to
		// match the new state.
		LinearLayout lintopinfo = (LinearLayout) this.findViewById(R.id.lintopinfo);
		ImageView linselline = (ImageView) findViewById(R.id.linselline);
		
		if (lintopinfo.getVisibility() == View.VISIBLE) {
			lintopinfo.setVisibility(View.GONE);
			linselline.setBackgroundResource(R.drawable.nearbydetail_top_sel2);
			
		} else {
			lintopinfo.setVisibility(View.VISIBLE);
			linselline.setBackgroundResource(R.drawable.nearbydetail_top_sel1);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nearbymapdetail);
		
		AppManager.getAppManager().addActivity(this);
		
		ViewUtils.inject(this);
		
		Bundle extras = getIntent().getExtras();
		addr = extras.getString("topaddr");
		name = extras.getString("topname");
		// Coordinates arrive as strings, so a missing or non-numeric extra makes parseDouble throw
		// and onCreate fails.
		destLat = Double.parseDouble(extras.getString("toplat"));
		destLng = Double.parseDouble(extras.getString("toplng"));

		titleView.setText(name);
		nameView.setText(name);
		addrView.setText(addr);

		// 定义地图状态
		LatLng llA = new LatLng(destLat, destLng);
		MapStatus mMapStatus = new MapStatus.Builder().target(llA).zoom(15.0f).build();

		// //设置地图显示范围
		BaiduMapOptions bOptions = new BaiduMapOptions().mapStatus(mMapStatus);

		// The map view is built in code with the initial status rather than declared in the
		// layout, so it appears only once it is added to mapContainer.
		mapView = new MapView(this,bOptions);

		mapContainer.addView(mapView);

		baiduMap = mapView.getMap();

		baiduMap.setMyLocationEnabled(true);

		/* 构建Marker图标 */
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

		markerOptions = new MarkerOptions().position(llA).icon(bitmap);

		baiduMap.addOverlay(markerOptions);
		
		// 地图规划路线
		routeSearch = RoutePlanSearch.newInstance();
		
		routeSearch.setOnGetRoutePlanResultListener(this);
		
		popView = super.getLayoutInflater().inflate(R.layout.popview, null);
		
		// This marker listener stays in place only until a route result arrives, because each
		// route handler installs its overlay as the listener.
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		// Releases the route search and then the map view's resources before the activity itself
		// is torn down.
		routeSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result)
	{
		// Null results and every error code, ambiguous addresses included, show a toast and
		// return, so the code below runs only for NO_ERROR.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
			Toast.makeText(this,"抱歉，未找到驾车路线", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clearing removes the destination marker and any earlier route before the new overlay
			// is drawn.
			baiduMap.clear();

			DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);

			baiduMap.setOnMarkerClickListener(overlay);

			// Only the first route line is drawn, and zoomToSpan then fits the camera to it.
			overlay.setData(result.getRouteLines().get(0));

			overlay.addToMap();

			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result)
	{
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
			Toast.makeText(this,"抱歉，未找到公交路线", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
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
	public void onGetWalkingRouteResult(WalkingRouteResult result)
	{
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
			Toast.makeText(this,"抱歉，未找到步行路线", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			
			// Unlike the driving and transit handlers, this one does not clear the map, so the new
			// route is drawn over the marker and any earlier overlay.
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);

			baiduMap.setOnMarkerClickListener(overlay);

			overlay.setData(result.getRouteLines().get(0));

			overlay.addToMap();

			overlay.zoomToSpan();
		}
	}

	@Override
	protected void onPause()
	{
		// The map view is paused and resumed together with the activity, as the Baidu map SDK
		// expects.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		mapView.onResume();
		super.onResume();
	}
}
