// Stand-in for the Baidu map SDK's RoutePlanSearch (not served by any registry): answers on the main thread with one straight route from start to end, or RESULT_NOT_FOUND when a node has no location (0, 0) or a transit search has no city.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = hasLocation(option.from) && hasLocation(option.to)
                ? new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new DrivingRouteLine(option.from.location, option.to.location)))
                : new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                        Collections.<DrivingRouteLine>emptyList());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = hasLocation(option.from) && hasLocation(option.to)
                && option.city != null && !option.city.isEmpty()
                ? new TransitRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                        new TransitRouteLine(option.from.location, option.to.location)))
                : new TransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                        Collections.<TransitRouteLine>emptyList());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
    }

    /** Drops the listener: answers still pending are not delivered. */
    public void destroy() {
        listener = null;
    }

    private static boolean hasLocation(PlanNode node) {
        return node.location.latitude != 0 || node.location.longitude != 0;
    }
}
