/*
 * Lists hospital guide entries in a pull-to-refresh list with a "load more" footer, loading the
 * pages through GuideListTask. init builds the footer and an adapter over the shared guideList,
 * then starts the first load. A pull resets to page 1 and flags a refresh, and scrolling the
 * footer into view requests the next page. Tapping an entry opens HospGuideDetailActivity with the
 * entry's id.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.entity.HospEvent;
import com.lansano.app.android.yiyuan.ui.adapter.HospEventAdapter;
import com.lansano.app.android.yiyuan.view.OnRefreshListener;
import com.lansano.app.android.yiyuan.view.PullToRefreshListView;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class HospGuideActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	int pageIndex = 1;
	/**
	 * Only the value 1 lets scrolling fetch another page; this class never assigns it, so it
	 * starts at 0.
	 */
	int curLvDataState;
	@ViewInject(R.id.tv_common_title)
	private TextView tvTitle;
	@ViewInject(R.id.lv_guide)
	PullToRefreshListView lvGuide;
	private View footerView;
	TextView footMore;
	ProgressBar footProgress;
	HospEventAdapter mAdapter;
	boolean isRefresh;
	ArrayList<HospEvent> guideList;

	@OnClick(R.id.iv_common_back)
	public void backClick(View view) {
		finish();
	}

	@Override
	protected void init() {
		tvTitle.setText(getString(R.string.ISTR29));
		// Inflated with the list as parent but not attached, so the layout params suit the list
		// before addFooterView adds the footer.
		footerView = getLayoutInflater().inflate(R.layout.listview_footer,
				lvGuide, false);
		footMore = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		guideList = new ArrayList<HospEvent>();
		mAdapter = new HospEventAdapter(this, guideList);
		lvGuide.addFooterView(footerView);
		lvGuide.setAdapter(mAdapter);
		lvGuide.setOnItemClickListener(this);
		lvGuide.setOnScrollListener(this);
		lvGuide.setOnRefreshListener(this);
		new GuideListTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosp_guide_list);
		ViewUtils.inject(this);
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 and the footer are not data rows, and the remaining positions are shifted by
		// one, so tapping position 3 opens guideList.get(2).
		if (position == 0 || view == footerView) {
			return;
		}
		HospEvent guide = guideList.get(position - 1);
		Intent intent = new Intent(this, HospGuideDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putString("id", guide.id);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pageIndex = 1;
		new GuideListTask(this).execute();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lvGuide.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		lvGuide.onScrollStateChanged(view, scrollState);
		// An empty list never triggers paging.
		if (guideList.size() > 0) {
			boolean scrollEnd = false;
			// Any exception here is swallowed and leaves scrollEnd false.
			try {
				scrollEnd = (view.getPositionForView(footerView) == view
						.getLastVisiblePosition());
			} catch (Exception e) {
			}
			// A visible footer spinner marks a load in flight, so repeated scroll events cannot
			// start a second request for the same page.
			if (scrollEnd && (curLvDataState == 1)
					&& (footProgress.getVisibility() == View.GONE)) {
				pageIndex++;
				new GuideListTask(this).execute();
				footMore.setText(R.string.load_ing);
				footProgress.setVisibility(View.VISIBLE);
			}
		}
	}
}
