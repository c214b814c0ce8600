/*
 * Shows a pull-to-refresh list whose rows come from items through ArmariumAdapter, loading pages
 * with HospInfoLoadTask, which is given this activity. onCreate sets the layout and injects views,
 * then init builds the footer, adapter and listeners and starts the first load with page 1. A pull
 * resets page to 1 and sets refreshing before loading again. Scrolling the footer into view raises
 * page and starts another load. page, refreshing, hasMore and items hold the paging state that
 * these callbacks read and change.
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
import com.lansano.app.android.yiyuan.ui.adapter.ArmariumAdapter;
import com.lansano.app.android.yiyuan.view.OnRefreshListener;
import com.lansano.app.android.yiyuan.view.PullToRefreshListView;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ArmariumListActivity extends BaseActivity implements AbsListView.OnScrollListener, OnRefreshListener
{
    @ViewInject(R.id.tv_common_title)
    private TextView tvTitle;

    @ViewInject(R.id.lv_armarium)
    PullToRefreshListView listView;

    private View footerView;
    TextView footMoreText;
    ProgressBar footProgress;
    int page = 1;
    boolean refreshing;
    ArmariumAdapter adapter;
    /**
     * Only the value 1 lets onScrollStateChanged load a further page.
     */
    int hasMore;
    ArrayList<HashMap<String,String>> items;
    @OnClick(R.id.iv_common_back)
    public void backClick(View v)
    {
        finish();
    }
        @Override
    protected void init()
    {
        tvTitle.setText(getString(R.string.ISTR16));
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // before addFooterView adds it.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, listView, false);
        footMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        items = new ArrayList<HashMap<String,String>>();
        // The adapter is given this same items list, so rows change by changing items, not by
        // replacing the adapter.
        adapter = new ArmariumAdapter(this, items,mApplication);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);

        new HospInfoLoadTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.armarium_list);
        ViewUtils.inject(this);
        init();
    }

    @Override
    public void onRefresh()
    {
        refreshing = true;
        page = 1;
        new HospInfoLoadTask(this).execute();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // This activity holds the list's scroll listener slot, so forwarding keeps the list's own
        // scroll handling working.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        listView.onScrollStateChanged(view, scrollState);
        if (items.size() > 0)
        {
            boolean loadMore = false;
            try
            {
                // True when the footer sits at the last visible position, which means the list is
                // scrolled to its end. Any exception leaves it false.
                loadMore = view.getPositionForView(footerView) == view.getLastVisiblePosition();
            }
            catch (Exception e)
            {
            }
            // A visible footer spinner marks a load in flight, so repeated scroll stops don't
            // start a second load. For example, after page 1, reaching the footer sets page to 2
            // before the task starts.
            if (loadMore && hasMore == 1 && footProgress.getVisibility() == View.GONE)
            {
                page++;
                new HospInfoLoadTask(this).execute();
                footMoreText.setText(R.string.load_ing);
                footProgress.setVisibility(View.VISIBLE);
            }
        }
    }
}
