package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.entity.Experts;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches rows for activity.id, then starts one ExpertDetailTask for each row returned. With no
 * row, the page is made from what the activity already holds.
 */
class ExpertIdTask extends AsyncTask<Integer, Integer, List<Experts>> {
	final ExpertDetailActivity activity;

	ExpertIdTask(ExpertDetailActivity activity) {
		this.activity = activity;
	}

	protected List<Experts> fetchExperts(Integer... params) {
		// Any exception leaves this empty list, so no detail task is started and the page is made
		// from the extras alone.
		List<Experts> experts = Collections.emptyList();
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter(activity.getString(R.string.pp7), activity.id);
			StringBuffer httpurl = new StringBuffer(activity.getString(R.string.appu))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss6))
					.append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2));

			HttpUtils client = new HttpUtils();

			client.configCurrentHttpCacheExpiry(10 * 1000);
			ResponseStream response = client.sendSync(HttpMethod.GET, httpurl.toString(), requestParams);

			String responsebody = response.readString();
			if (responsebody != null) {
				JSONObject jsonobj = new JSONObject(responsebody);
				String rows = jsonobj.getString("rows");
				Gson gson = new Gson();
				experts = gson.fromJson(rows, new ExpertIdListType(this).getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return experts;
	}

	protected void handleExperts(List<Experts> experts) {
		super.onPostExecute(experts);
		// Stores each row's id in activity.hospid before starting that row's task.
		for (Experts expert : experts) {
			activity.hospid = expert.id;
			new ExpertDetailTask(activity).execute();
		}
		if (experts.isEmpty()) {
			activity.loadwebview();
		}
	}

	@Override
	protected List<Experts> doInBackground(Integer... params) {
		return fetchExperts(params);
	}

	@Override
	protected void onPostExecute(List<Experts> experts) {
		handleExperts(experts);
	}
}
