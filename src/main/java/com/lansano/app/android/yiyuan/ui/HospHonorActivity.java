/*
 * Shows the hospital's honours as a paged pull-to-refresh list fed by HonorTask. init wires the
 * "load more" footer and a HonorAdapter over honorList and the application object, then loads the
 * first page. Pulling resets to page 1 with isRefreshing set, and reaching the footer asks for the
 * next page.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.entity.HospInfo;
import com.lansano.app.android.yiyuan.ui.adapter.HonorAdapter;
import com.lansano.app.android.yiyuan.view.OnRefreshListener;
import com.lansano.app.android.yiyuan.view.PullToRefreshListView;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class HospHonorActivity extends BaseActivity implements
		AbsListView.OnScrollListener, OnRefreshListener {
	int pageIndex = 1;
	/**
	 * Paging continues only while this equals 1; it is never set in this class.
	 */
	int curLvDataState;
	@ViewInject(R.id.tv_common_title)
	private TextView titleText;
	@ViewInject(R.id.lv_honor)
	PullToRefreshListView honorListView;
	private View footerView;
	TextView footMore;
	ProgressBar footProgress;
	HonorAdapter honorAdapter;
	boolean isRefreshing;
	ArrayList<HospInfo> honorList;

	@OnClick(R.id.iv_common_back)
	public void backClick(View view) {
		finish();
	}

	@Override
	protected void init() {
		titleText.setText(getString(R.string.ISTR18));
		footerView = getLayoutInflater().inflate(R.layout.listview_footer,
				honorListView, false);
		footMore = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		honorList = new ArrayList<HospInfo>();
		honorAdapter = new HonorAdapter(this, honorList, mApplication);
		honorListView.addFooterView(footerView);
		honorListView.setAdapter(honorAdapter);
		honorListView.setOnScrollListener(this);
		honorListView.setOnRefreshListener(this);
		new HonorTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosp_honor);
		ViewUtils.inject(this);
		init();
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		pageIndex = 1;
		new HonorTask(this).execute();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull-to-refresh list can track its own header state.
		honorListView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		honorListView.onScrollStateChanged(view, scrollState);
		// Loads more only when the list has rows, the footer is the last visible item,
		// curLvDataState is 1 and no load is showing its spinner.
		if (honorList.size() > 0) {
			boolean scrollEnd = false;
			try {
				scrollEnd = (view.getPositionForView(footerView) == view
						.getLastVisiblePosition());
			} catch (Exception e) {
			}
			if (scrollEnd && (curLvDataState == 1)
					&& (footProgress.getVisibility() == View.GONE)) {
				// The page number advances before the task starts, and the footer switches to its
				// loading text and spinner, which blocks further paging until the spinner is
				// hidden again.
				pageIndex++;
				new HonorTask(this).execute();
				footMore.setText(R.string.load_ing);
				footProgress.setVisibility(View.VISIBLE);
			}
		}

	}
}
