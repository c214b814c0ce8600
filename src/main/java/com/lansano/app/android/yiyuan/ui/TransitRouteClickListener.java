/*
 * Starts a public transit route search from the device's current position to the hospital when its
 * view is clicked. The search goes through the activity's RoutePlanSearch, whose result listener
 * NavTabListener sets to the activity.
 */
package com.lansano.app.android.yiyuan.ui;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.lansano.app.android.yiyuan.AppConfig;

/**
 * 公交路线规划点击监听
 */
class TransitRouteClickListener implements View.OnClickListener {
    final HospNavActivity activity;

    TransitRouteClickListener(HospNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 起点为当前位置，终点为医院
        PlanNode startNode = PlanNode.withLocation(
                new LatLng(
                        activity.mApplication.getLatitude(),
                        activity.mApplication.getLongitude()));
        // Uses the same hospital point as the driving search, taken from AppConfig.
        PlanNode endNode = PlanNode.withLocation(
                new LatLng(
                        AppConfig.hospLatitude,
                        AppConfig.hospLongitude));
        // 设置起、终点和城市信息
        activity.routeSearch.transitSearch(new TransitRoutePlanOption()
                .from(startNode)
                .city(activity.mApplication.getCity())
                .to(endNode));
    }
}
