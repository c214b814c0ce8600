/*
 * Runs the list request off the UI thread and merges the result into the activity's items, adapter
 * and footer on the UI thread. The task shares state with the activity: refreshing is read at
 * construction and cleared when the refresh ends. page selects which page is requested, and
 * hasMore and the footer text record whether more pages remain.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.entity.Experts;
import com.lansano.app.android.yiyuan.util.RefreshTimeUtil;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads one page of up to 10 experts for activity.page. A task started by a pull-to-refresh
 * replaces the list contents; otherwise the page is appended.
 */
class ExpertsListTask extends AsyncTask<Integer, Integer, List<Experts>> {
	final ExpertsListActivity activity;
	/**
	 * Captured when the task is built, so a later change to activity.refreshing does not switch
	 * this task between replacing and appending.
	 */
	final boolean refresh;

	ExpertsListTask(ExpertsListActivity activity) {
		this.activity = activity;
		refresh = activity.refreshing;
	}

	protected List<Experts> fetchExpertList(Integer... params) {
		List<Experts> experts = Collections.emptyList();
		// A canceled activity skips the request and returns the empty list, but onPostExecute
		// still updates the footer. A failed request returns null.
		if (!activity.isCanceled) {
			try {
				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter(activity.getString(R.string.ak), activity.mApplication.getAk());
				requestParams.addQueryStringParameter(activity.getString(R.string.pp2), String.valueOf(activity.page));
				// Page size of 10. showExpertList compares the returned count against the same 10
				// to decide whether more pages exist.
				requestParams.addQueryStringParameter(activity.getString(R.string.pp3), String.valueOf(10));
				requestParams.addQueryStringParameter(activity.getString(R.string.pp6), "10258");
				StringBuffer httpurl = new StringBuffer(activity.getString(R.string.appu))
						.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
						.append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss5))
						.append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2));
				HttpUtils client = new HttpUtils();
				// Sets this client's response cache expiry to 10 * 1000 ms, which is 10 seconds.
				client.configCurrentHttpCacheExpiry(10 * 1000);
				ResponseStream response = client.sendSync(HttpMethod.GET, httpurl.toString(), requestParams);

				String responsebody = response.readString();
				if (responsebody != null) {
					JSONObject jsonobj = new JSONObject(responsebody);
					String rows = jsonobj.getString("rows");
					Gson gson = new Gson();
					// A body without "rows", or with bad JSON, throws into the catch, which turns
					// it into null rather than an empty page.
					experts = gson.fromJson(rows, new ExpertsListType(this).getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
				experts = null;
			}
		}
		return experts;
	}

	protected void showExpertList(List<Experts> experts) {
		super.onPostExecute(experts);
		// Hidden first on every path, including the empty result of a canceled activity.
		activity.footProgress.setVisibility(View.GONE);
		if (experts != null) {
			if (refresh) {
				activity.listView.onRefreshComplete(new StringBuilder(activity.getString(R.string.pull_to_refresh_update))
						.append(RefreshTimeUtil.getRefreshTime()).toString());
				activity.listView.setSelection(0);
				activity.refreshing = false;
				// Clearing before addAll makes the refreshed page replace the old rows instead of
				// adding to them.
				activity.items.clear();
			}
			activity.items.addAll(experts);
			activity.adapter.notifyDataSetChanged();
			// footer state: 4 = empty, 3 = all loaded, 1 = more pages available
			if (activity.items.size() == 0) {
				activity.hasMore = 4;
				activity.footMoreText.setText(activity.getString(R.string.load_empty));
			} else if (experts.size() == 0 || experts.size() < 10) {
				activity.hasMore = 3;
				activity.footMoreText.setText(activity.getString(R.string.load_full));
			} else {
				activity.hasMore = 1;
				activity.footMoreText.setText(activity.getString(R.string.load_more));
			}
		} else {
			// 请求失败：已显示的行不变，下一页从已显示的行之后接着加载
			if (refresh) {
				activity.listView.onRefreshComplete(null);
				activity.refreshing = false;
			}
			// Example: 25 shown items give (25 + 9) / 10 = 3, and no items give max(1, 0) = 1.
			activity.page = Math.max(1, (activity.items.size() + 9) / 10);
			// After a failure with rows already shown, state 1 leaves loading more open.
			activity.hasMore = activity.items.size() == 0 ? 4 : 1;
			activity.footMoreText.setText(activity.getString(activity.hasMore == 4 ? R.string.load_empty : R.string.load_more));
		}
	}

	@Override
	protected List<Experts> doInBackground(Integer... params) {
		return fetchExpertList(params);
	}

	@Override
	protected void onPostExecute(List<Experts> experts) {
		showExpertList(experts);
	}
}
