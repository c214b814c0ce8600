/*
 * Shows news in four swipeable tabs, each a pull-to-refresh list with a footer that loads the next
 * page when scrolled into view. The tab buttons move the pager, and every scroll, refresh and
 * click handler dispatches on currentTab to that tab's list, data, footer and page number. Pages
 * are fetched by LoadNewsTask, and appendNews applies a loaded page, or null on failure, to the
 * given tab's views. init wires only tab 0's list, footer and data.
 */
package com.lansano.app.android.yiyuan.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.entity.News;
import com.lansano.app.android.yiyuan.ui.adapter.NewsAdapter;
import com.lansano.app.android.yiyuan.ui.adapter.ViewPagerAdapter;
import com.lansano.app.android.yiyuan.util.RefreshTimeUtil;
import com.lansano.app.android.yiyuan.view.OnRefreshListener;
import com.lansano.app.android.yiyuan.view.PullToRefreshListView;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息资讯
 */
public class NewsActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		OnRefreshListener {
	@ViewInject(R.id.tv_common_title)
	private TextView titleView;
	@ViewInject(R.id.vp_news)
	private ViewPager newsPager;
	// 下拉刷新列表
	PullToRefreshListView newsList0;
	PullToRefreshListView newsList1;
	PullToRefreshListView newsList2;
	PullToRefreshListView newsList3;
	// 数据集
	ArrayList<News> items0;
	ArrayList<News> items1;
	ArrayList<News> items2;
	ArrayList<News> items3;
	// 适配器
	NewsAdapter adapter;
	// 底部项目
	private View footer0;
	View footer1;
	View footer2;
	View footer3;
	// 加载状态
	private int loadState;
	// ImageView光标
	ImageView cursorImage;

	private BitmapDisplayConfig imageConfig;

	/**
	 * Index 0 to 3 of the visible tab; every handler below dispatches on it and does nothing for
	 * other values.
	 */
	int currentTab;

	// 底部项目
	TextView footText0;
	TextView footText1;
	TextView footText2;
	TextView footText3;
	// 进度条
	ProgressBar footProgress0;
	ProgressBar footProgress1;
	ProgressBar footProgress2;
	ProgressBar footProgress3;
	// 正在刷新
	boolean refreshing;
	// 页面
	private View page0;
	View page1;
	View page2;
	View page3;

	// 页号
	int pageNo0 = 1;
	int pageNo1 = 1;
	int pageNo2 = 1;
	int pageNo3 = 1;

	// 光标宽度
	float cursorWidth = 0.0F;
	// 光标偏移
	int cursorOffset = 0;
	String categoryId = "42";

	@OnClick(R.id.btn_common_back)
	public void backClick(View source) {
		this.finish();
	}

	// 抓图
	@OnClick(R.id.tv_catch_screen)
	public void zhuabtuClick(View view) {
		newsPager.setCurrentItem(0);
	}

	// 热点
	@OnClick(R.id.tv_hd01)
	public void redianClick(View view) {
		newsPager.setCurrentItem(1);
	}

	// 保健
	@OnClick(R.id.tv_bj01)
	public void baojianClick(View view) {
		newsPager.setCurrentItem(2);
	}

	// 妇婴
	@OnClick(R.id.tv_fy01)
	public void fuyingClick(View view) {
		newsPager.setCurrentItem(3);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void init() {
		titleView.setText(getString(R.string.ISTR1));
		cursorImage = (ImageView) findViewById(R.id.iv_news_index);
		initCursor();
		initPages();

		// All four pages inflate the same news_list layout, so the list is looked up inside page0
		// rather than in the activity.
		newsList0 = (PullToRefreshListView) page0.findViewById(R.id.lv_news);
		footer0 = getLayoutInflater().inflate(R.layout.listview_footer, newsList0, false);
		footText0 = (TextView) footer0.findViewById(R.id.listview_foot_more);
		footProgress0 = (ProgressBar) footer0.findViewById(R.id.listview_foot_progress);

		items0 = new ArrayList<News>();
		// The one shared adapter is built over items0.
		adapter = new NewsAdapter(this, items0);
		// addFooterView comes before setAdapter, which older Android versions require for list
		// footers.
		newsList0.addFooterView(footer0);
		newsList0.setAdapter(adapter);
		newsList0.setOnItemClickListener(this);
		newsList0.setOnScrollListener(this);
		// 设置监听器
		newsList0.setOnRefreshListener(this);

		imageConfig = new BitmapDisplayConfig();
		Drawable loadingBitmap = getResources().getDrawable(R.drawable.pic);
		// The same placeholder drawable is shown while an image loads and when loading fails.
		imageConfig.setLoadFailedDrawable(loadingBitmap);
		imageConfig.setLoadingDrawable(loadingBitmap);

		new LoadNewsTask(this).execute(pageNo0);
	}

	private void initCursor() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Worked case for an 800-pixel-wide screen: cursorWidth = 800 / 4.2 ≈ 190.5, and the start
		// offset is 800 / 7.5 ≈ 106.7, rounded half-up to 107.
		cursorWidth = dm.widthPixels / 4.2F;

		BigDecimal deltaValue = new BigDecimal(dm.widthPixels / 7.5).setScale(0, BigDecimal.ROUND_HALF_UP);

		Matrix matrix = new Matrix();
		// Translating the image matrix only moves the cursor image when the ImageView's scale type
		// is matrix.
		matrix.postTranslate(deltaValue.intValue(), 0);
		cursorImage.setImageMatrix(matrix);
	}

	// 初始化Tab页面
	private void initPages() {
		ArrayList<View> pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		page0 = inflater.inflate(R.layout.news_list, newsPager, false);
		page1 = inflater.inflate(R.layout.news_list, newsPager, false);
		page2 = inflater.inflate(R.layout.news_list, newsPager, false);
		page3 = inflater.inflate(R.layout.news_list, newsPager, false);

		pages.add(page0);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);

		newsPager.setAdapter(new ViewPagerAdapter(pages));
		newsPager.setCurrentItem(0);
		newsPager.setOnPageChangeListener(new NewsPageChangeListener(this));
	}

	@Override
	public void onRefresh() {
		// refreshing is set before the task starts; appendNews reads it to clear the tab's old
		// rows and end the pull-to-refresh state.
		refreshing = true;
		// Each branch resets its tab to page 1, so after a refresh further scrolling continues
		// from page 2.
		if (currentTab == 0) {
			pageNo0 = 1;
			new LoadNewsTask(this).execute(pageNo0);
		}
		if (currentTab == 1) {
			pageNo1 = 1;
			new LoadNewsTask(this).execute(pageNo1);
		}
		if (currentTab == 2) {
			pageNo2 = 1;
			new LoadNewsTask(this).execute(pageNo2);
		}
		if (currentTab == 3) {
			pageNo3 = 1;
			new LoadNewsTask(this).execute(pageNo3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		ViewUtils.inject(this);
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of the data list: position 0 opens nothing and position 3
		// opens item 2.
		if (position == 0)
			return;

		// Clicks on the current tab's footer row open nothing.
		if (currentTab == 0 && view != footer0)
			openDetail(items0.get(position - 1));
		else if (currentTab == 1 && view != footer1)
			openDetail(items1.get(position - 1));
		else if (currentTab == 2 && view != footer2)
			openDetail(items2.get(position - 1));
		else if (currentTab == 3 && view != footer3)
			openDetail(items3.get(position - 1));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scroll events are forwarded only to the visible tab's list.
		if (currentTab == 0)
			newsList0.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		else if (currentTab == 1)
			newsList1.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		else if (currentTab == 2)
			newsList2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		else if (currentTab == 3)
			newsList3.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The helper returns the possibly incremented page number because Java passes the int by
		// value, so each branch stores it back.
		if (currentTab == 0)
			pageNo0 = loadNextPage(view, scrollState, newsList0, items0, footer0, pageNo0, footText0, footProgress0);
		else if (currentTab == 1)
			pageNo1 = loadNextPage(view, scrollState, newsList1, items1, footer1, pageNo1, footText1, footProgress1);
		else if (currentTab == 2)
			pageNo2 = loadNextPage(view, scrollState, newsList2, items2, footer2, pageNo2, footText2, footProgress2);
		else if (currentTab == 3)
			pageNo3 = loadNextPage(view, scrollState, newsList3, items3, footer3, pageNo3, footText3, footProgress3);
	}

	private int loadNextPage(AbsListView view, int scrollState, PullToRefreshListView newsList,
			ArrayList<News> newsItems, View newsFooter, int pageNo, TextView footText, ProgressBar footProgress) {
		newsList.onScrollStateChanged(view, scrollState);
		// Nothing loads while the tab is empty; its first page comes from init or a refresh.
		if (newsItems.size() > 0) {
			boolean loadMore = false;
			try {
				// More is loaded only when the footer is the last visible row; any exception from
				// the lookup leaves loadMore false.
				loadMore = view.getPositionForView(newsFooter) == view.getLastVisiblePosition();
			} catch (Exception ignored) {
			}
			// A visible spinner marks a request in flight, and loadState 1 means the last page was
			// full, so a tab at its end (3) or empty (4) stops paging.
			if (loadMore && loadState == 1 && footProgress.getVisibility() == View.GONE) {
				// Example: pageNo 2 becomes 3 before the task starts, and 3 is returned to the
				// caller.
				new LoadNewsTask(this).execute(++pageNo);
				footText.setText(R.string.load_ing);
				footProgress.setVisibility(View.VISIBLE);
			}
		}
		return pageNo;
	}

	private void openDetail(News news) {
		Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
		Bundle b = new Bundle();
		// Only the news id is passed; NewsDetailActivity reads it back under the key "id".
		b.putString("id", news.id);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Applies one loaded page to a tab; loadState is a single field for all tabs, set by whichever
	 * page arrived last.
	 */
	final void appendNews(List<News> result, PullToRefreshListView newsList, ArrayList<News> newsItems,
			TextView footText, ProgressBar footProgress) {
		// 加载进度
		footProgress.setVisibility(View.GONE);
		// 请求失败：已显示的行不变
		if (result == null) {
			if (refreshing) {
				newsList.onRefreshComplete(null);
				refreshing = false;
			}
			// After a failure, paging stays open unless the tab shows nothing.
			loadState = newsItems.size() == 0 ? 4 : 1;
			footText.setText(getString(loadState == 4 ? R.string.load_empty : R.string.load_more));
			return;
		}
		// A refresh drops the old rows only here, after a successful result.
		if (refreshing) {
			newsList.onRefreshComplete(getString(R.string.pull_to_refresh_update) + RefreshTimeUtil.getRefreshTime());
			newsList.setSelection(0);
			refreshing = false;
			newsItems.clear();
		}
		for (News news : result) {
			newsItems.add(news);
		}
		adapter.notifyDataSetChanged();
		// Example: 10 new rows gives loadState 1; 4 rows gives 3, since a short page is taken as
		// the end; no rows in total gives 4.
		if (newsItems.size() == 0) {
			loadState = 4;
			footText.setText(getString(R.string.load_empty));
		} else if ((result.size() == 0) || (result.size() < 10)) {
			loadState = 3;
			footText.setText(getString(R.string.load_full));
		} else {
			loadState = 1;
			footText.setText(getString(R.string.load_more));
		}
	}
}
