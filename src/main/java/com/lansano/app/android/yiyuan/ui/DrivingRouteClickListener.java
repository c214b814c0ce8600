/*
 * Starts a driving route search from the device's current position to the hospital when its view
 * is clicked. The search runs through the RoutePlanSearch held by the activity, and its results go
 * to the route-plan listener on that search, which NavTabListener sets to the activity.
 */
package com.lansano.app.android.yiyuan.ui;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.lansano.app.android.yiyuan.AppConfig;

/**
 * 驾车路线规划点击监听
 */
class DrivingRouteClickListener implements View.OnClickListener {
    final HospNavActivity activity;

    DrivingRouteClickListener(HospNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 起点为当前位置，终点为医院
        PlanNode stNode = PlanNode.withLocation(
                new LatLng(
                        activity.mApplication.getLatitude(),
                        activity.mApplication.getLongitude()));
        // LatLng takes latitude first, then longitude; the hospital point comes from AppConfig,
        // not from the network.
        PlanNode enNode = PlanNode.withLocation(
                new LatLng(
                        AppConfig.hospLatitude,
                        AppConfig.hospLongitude));
        // activity.routeSearch is assigned when NavTabListener sees page 1 selected, so a click
        // must come after that.
        activity.routeSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode)
                .to(enNode));
    }
}
