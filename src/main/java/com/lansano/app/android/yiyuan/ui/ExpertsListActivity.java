/*
 * Shows a pull-to-refresh list of Experts in pages loaded by ExpertsListTask and opens
 * ExpertDetailActivity for a tapped row. onCreate sets the layout and injects views and click
 * handlers, then init adds the footer, adapter and listeners and starts the first load. A refresh
 * resets page to 1. Reaching the footer while hasMore is 1 and no load is showing raises page and
 * loads again. page, refreshing, hasMore and items are the paging state shared by these callbacks.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lansano.app.android.yiyuan.entity.Experts;
import com.lansano.app.android.yiyuan.ui.adapter.ExpertsAdapter;
import com.lansano.app.android.yiyuan.view.OnRefreshListener;
import com.lansano.app.android.yiyuan.view.PullToRefreshListView;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

public class ExpertsListActivity extends BaseActivity  implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, OnRefreshListener {
	
	@ViewInject(R.id.tv_common_title)
	private TextView tvTitle;

	@ViewInject(R.id.lv_experts)
	 PullToRefreshListView listView;

	private View footerView;
	 TextView footMoreText;
	 ProgressBar footProgress;
	 int page = 1;
	 boolean refreshing;
	 ExpertsAdapter adapter;
	 int hasMore;
	 ArrayList<Experts> items;
	@OnClick(R.id.iv_common_back)
	public void backClick(View v)
	{
		finish();
	}

		@Override
	protected void init() {
		tvTitle.setText(getString(R.string.ISTR9));
		footerView = getLayoutInflater().inflate(
				R.layout.listview_footer, listView, false);
		footMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		items = new ArrayList<Experts>();
		adapter = new ExpertsAdapter(this, items,mApplication);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		
		new ExpertsListTask(this).execute();
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experts_list);
		ViewUtils.inject(this);
		init();
		
	}
	
	@Override
	@OnItemClick(R.id.lv_experts)
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		try
		{
			// Position 0 and the footer are not data rows. Other positions are shifted by one, so
			// position 3 opens items.get(2).
			if(position==0 || view==footerView)
				return;
			Experts exp = items.get(position-1);
			Intent intent = new Intent(this, ExpertDetailActivity.class);
			// These keys are read back by ExpertDetailActivity.init.
			intent.putExtra("id", exp.id);
			intent.putExtra("expertname", exp.expertname);
			intent.putExtra("hospname", exp.hospname);
			intent.putExtra("zhicheng", exp.zhicheng);
			intent.putExtra("zhichengtag", exp.zhichengtag);
			intent.putExtra("keshi", exp.keshi);
			intent.putExtra("zhiliaojibing", exp.zhiliaojibing);
					
			startActivity(intent);
		}
		catch(Exception e)
		{
			// Any failure, such as an out-of-range index from items.get, is only logged, and no
			// screen opens.
			Log.v("news to detail：",e.getMessage());
		}
	}

	@Override
	public void onRefresh()
	{
		// refreshing is set before the task starts, and page 1 restarts paging from the first
		// page.
		refreshing = true;
		page = 1;
		new ExpertsListTask(this).execute();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded first, since this activity holds the list's scroll listener slot and the list
		// still needs the events.
		listView.onScrollStateChanged(view, scrollState);
		if (items.size() > 0) {
			boolean loadMore = false;
			try {
				loadMore = view.getPositionForView(footerView) == view
						.getLastVisiblePosition();
			} catch (Exception e) {
			}
			// A visible footer spinner marks a load in flight, so a second stop at the end doesn't
			// request the same page again. page goes from 1 to 2 before the task runs.
			if (loadMore && hasMore == 1
					&& footProgress.getVisibility() == View.GONE) {
				page++;
				new ExpertsListTask(this).execute();
				footMoreText.setText(R.string.load_ing);
				footProgress.setVisibility(View.VISIBLE);
			}
		}
	}
}
