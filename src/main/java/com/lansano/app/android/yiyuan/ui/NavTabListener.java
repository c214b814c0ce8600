/*
 * Reacts to page changes in the hospital navigation pager by marking the matching tab selected and
 * setting up that page's content. Page 0 is the introduction. Page 1 prepares route search and a
 * hospital marker on the map. Page 2 builds a fresh drug store list and starts DrugStoreTask to
 * fill it. All shared state lives on the activity: the route click listeners later read
 * routeSearch, and DrugStoreTask reads drugStores and drugStoreAdapter.
 */
package com.lansano.app.android.yiyuan.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.lansano.app.android.yiyuan.AppConfig;
import com.lansano.app.android.yiyuan.entity.DrugStore;
import com.lansano.app.android.yiyuan.ui.adapter.DrugStoreAdapter;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

class NavTabListener implements ViewPager.OnPageChangeListener {
    final HospNavActivity activity;

    NavTabListener(HospNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // All three tabs are cleared first, so exactly one ends up selected for positions 0 to 2
        // and none for any other position.
        activity.mapTab.setSelected(false);
        activity.drugStoreTab.setSelected(false);
        activity.introTab.setSelected(false);
        if (position == 0) {
            activity.introTab.setSelected(true);
        } else if (1 == position) {
            activity.mapTab.setSelected(true);
            // 线路规划功能
            if (activity.routeSearch != null)
                activity.routeSearch.destroy();
            activity.routeSearch = RoutePlanSearch.newInstance();
            // The activity receives the driving and transit results for searches started from this
            // instance.
            activity.routeSearch.setOnGetRoutePlanResultListener(activity);
            LatLng hosp = new LatLng(
                    AppConfig.hospLatitude,
                    AppConfig.hospLongitude);
            // 百度地图
            activity.baiduMap = activity.mapView.getMap();
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            MarkerOptions mko = new MarkerOptions().position(hosp).icon(bd);
            // A marker at the AppConfig hospital position is added on each selection of page 1.
            activity.baiduMap.addOverlay(mko);
        } else if (2 == position) {
            activity.drugStoreTab.setSelected(true);
            // 附近药店列表
            ListView lvDrugStore = (ListView) activity.drugStoreView
                    .findViewById(R.id.lv_near_drugstore);
            lvDrugStore.setOnItemClickListener(activity);
            activity.navContainer = (LinearLayout) activity.drugStoreView
                    .findViewById(R.id.ll_progress);
            activity.navContainer.setVisibility(View.VISIBLE);
            // The list and adapter are replaced before execute so that DrugStoreTask appends into
            // the list this adapter shows.
            activity.drugStores = new ArrayList<DrugStore>();
            activity.drugStoreAdapter = new DrugStoreAdapter(activity, activity.drugStores);
            lvDrugStore.setAdapter(activity.drugStoreAdapter);
            new DrugStoreTask(activity).execute();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
