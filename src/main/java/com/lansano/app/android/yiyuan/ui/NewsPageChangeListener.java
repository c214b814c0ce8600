/*
 * Switches the news screen's tab when the ViewPager settles on a page. onPageSelected records the
 * tab as currentTab, slides the cursor image to the new slot, sets the tab's categoryId and starts
 * a LoadNewsTask. That task reads currentTab, categoryId and refreshing in its constructor, so
 * these assignments must come before it is created. Tabs 1 to 3 set up their list views on first
 * selection, while tab 0 always restarts from page 1.
 */
package com.lansano.app.android.yiyuan.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.ui.adapter.NewsAdapter;
import com.lansano.app.android.yiyuan.view.PullToRefreshListView;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;

/* package */ class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewsActivity activity;

	NewsPageChangeListener(NewsActivity newsActivity) {
		super();
		activity = newsActivity;
	}

	/**
	 * Scroll state and offsets are ignored; only a settled selection triggers work.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		// With cursorWidth 120, moving from tab 1 to tab 3 slides the image from x = 120 to x =
		// 360 pixels, relative to its layout position.
		Animation animation = new TranslateAnimation(activity.cursorWidth * activity.cursorOffset, activity.cursorWidth * position, 0, 0);
		// Saved so the next selection animates from this slot.
		activity.cursorOffset = position;
		// Keeps the cursor at its end position once the 300 ms slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);
		// Tab 0's list is used with no null check, so it must be set up before any page change; it
		// always reloads from page 1 in refresh mode.
		if (position==0) {
			activity.categoryId = "42";
			activity.newsList0.setSelection(0);
			activity.refreshing = true;
			activity.pageNo0 = 1;
			new LoadNewsTask(activity).execute(activity.pageNo0);
		} else if (position == 1) {
			activity.categoryId = "41";
			// The first visit builds the tab's list, footer, item list and adapter, and
			// activity.adapter now points at this tab's adapter.
			if (activity.newsList1 == null) {
				activity.newsList1 = (PullToRefreshListView) activity.page1.findViewById(R.id.lv_news);
				activity.footer1 = activity.getLayoutInflater().inflate(R.layout.listview_footer, activity.newsList1, false);
				activity.footText1 = (TextView) activity.footer1.findViewById(R.id.listview_foot_more);
				activity.footProgress1 = (ProgressBar) activity.footer1.findViewById(R.id.listview_foot_progress);
				activity.items1 = new ArrayList<>();
				activity.adapter = new NewsAdapter(activity, activity.items1);
				// The footer is added before setAdapter, which older Android list views require.
				activity.newsList1.addFooterView(activity.footer1);
				activity.newsList1.setAdapter(activity.adapter);
				activity.newsList1.setOnItemClickListener(activity);
				activity.newsList1.setOnScrollListener(activity);
				// 设置监听器
				activity.newsList1.setOnRefreshListener(activity);

			} else {
				// Later visits reset to page 1 in refresh mode and scroll to the top.
				activity.refreshing = true;
				activity.pageNo1 = 1;
				activity.newsList1.setSelection(0);
			}
			// On the first visit, refreshing and pageNo1 stay as they were when the task reads
			// them.
			new LoadNewsTask(activity).execute(activity.pageNo1);
		} else if (position == 2) {
			// Several category ids are sent together as one comma-separated value.
			activity.categoryId = "59,60,61,62";
			if (activity.newsList2 == null) {
				activity.newsList2 = (PullToRefreshListView) activity.page2.findViewById(R.id.lv_news);
				activity.footer2 = activity.getLayoutInflater().inflate(R.layout.listview_footer, activity.newsList2, false);
				activity.footText2 = (TextView) activity.footer2.findViewById(R.id.listview_foot_more);
				activity.footProgress2 = (ProgressBar) activity.footer2.findViewById(R.id.listview_foot_progress);
				activity.items2 = new ArrayList<>();
				activity.adapter = new NewsAdapter(activity, activity.items2);
				activity.newsList2.addFooterView(activity.footer2);
				activity.newsList2.setAdapter(activity.adapter);
				activity.newsList2.setOnItemClickListener(activity);
				activity.newsList2.setOnScrollListener(activity);
				// 设置监听器
				activity.newsList2.setOnRefreshListener(activity);

			} else {
				activity.refreshing = true;
				activity.pageNo2 = 1;
				activity.newsList2.setSelection(0);
			}
			new LoadNewsTask(activity).execute(activity.pageNo2);
		} else if (position == 3) {
			// Same lazy setup and reload pattern as tabs 1 and 2, using the page3 views.
			activity.categoryId = "46";
			if (activity.newsList3 == null) {
				activity.newsList3 = (PullToRefreshListView) activity.page3.findViewById(R.id.lv_news);
				activity.footer3 = activity.getLayoutInflater().inflate(R.layout.listview_footer, activity.newsList3, false);
				activity.footText3 = (TextView) activity.footer3.findViewById(R.id.listview_foot_more);
				activity.footProgress3 = (ProgressBar) activity.footer3.findViewById(R.id.listview_foot_progress);
				activity.items3 = new ArrayList<>();
				activity.adapter = new NewsAdapter(activity, activity.items3);
				activity.newsList3.addFooterView(activity.footer3);
				activity.newsList3.setAdapter(activity.adapter);
				activity.newsList3.setOnItemClickListener(activity);
				activity.newsList3.setOnScrollListener(activity);
				// 设置监听器
				activity.newsList3.setOnRefreshListener(activity);

			} else {
				activity.refreshing = true;
				activity.pageNo3 = 1;
				activity.newsList3.setSelection(0);
			}
			new LoadNewsTask(activity).execute(activity.pageNo3);
		}
	}
}
