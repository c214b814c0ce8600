/*
 * Fetches the rows for activity.id, parses them into News items with Gson, and copies content and
 * title into the activity before the page is built. The request and parsing run in doInBackground
 * off the UI thread. onPostExecute writes the fields and calls loadwebview on the UI thread.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.entity.News;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NewsDetailTask extends AsyncTask<Integer, Integer, List<News>> {
	final NewsDetailActivity activity;

	NewsDetailTask(NewsDetailActivity activity) {
		this.activity = activity;
	}

	protected List<News> fetchNews(Integer... params) {
		// Any failure below keeps this empty list, so the page is still built from whatever body
		// and title the activity already holds.
		List<News> newslist = Collections.emptyList();
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter(activity.getString(R.string.pp7), activity.id);
			StringBuffer httpurl = new StringBuffer(activity.getString(R.string.appu))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss18))
					.append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2));

			HttpUtils client = new HttpUtils();

			client.configCurrentHttpCacheExpiry(10 * 1000);
			ResponseStream response = client.sendSync(HttpMethod.GET, httpurl.toString(), requestParams);

			String responsebody = response.readString();

			if (responsebody != null) {
				// The inner catch handles malformed JSON or a missing "rows" key; the outer one
				// covers network and Gson errors.
				try {
					JSONObject jsonobj = new JSONObject(responsebody);
					String rows = jsonobj.getString("rows");
					Gson gson = new Gson();
					newslist = gson.fromJson(rows, new NewsListType(this).getType());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newslist;
	}

	protected void showNews(List<News> newslist) {
		super.onPostExecute(newslist);
		// When several rows come back, the last row wins.
		for (News news : newslist) {
			activity.body = news.content;
			activity.title = news.title;
		}
		activity.loadwebview();
	}

	@Override
	protected List<News> doInBackground(Integer... params) {
		return fetchNews(params);
	}

	@Override
	protected void onPostExecute(List<News> newslist) {
		showNews(newslist);
	}
}
