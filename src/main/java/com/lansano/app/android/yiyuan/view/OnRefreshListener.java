/*
 * Callback that PullToRefreshListView calls once each time a released pull starts a refresh.
 */
package com.lansano.app.android.yiyuan.view;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
	void onRefresh();
}
