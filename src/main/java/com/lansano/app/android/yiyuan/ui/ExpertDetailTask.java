/*
 * Requests the rows for activity.id, parses them into Experts with Gson, and copies their text
 * fields into the activity before the page is built. doInBackground runs the blocking request off
 * the UI thread. onPostExecute then writes the fields on the UI thread, so they are set before
 * loadwebview runs.
 */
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

class ExpertDetailTask extends AsyncTask<Integer, Integer, List<Experts>> {
	final ExpertDetailActivity activity;

	ExpertDetailTask(ExpertDetailActivity activity) {
		this.activity = activity;
	}

	protected List<Experts> fetchExpertDetail(Integer... params) {
		// Any failure below leaves this empty list. The activity keeps its current fields and
		// still builds the page.
		List<Experts> experts = Collections.emptyList();
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter(activity.getString(R.string.pp7), activity.id);
			StringBuffer httpurl = new StringBuffer(activity.getString(R.string.appu))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss7))
					.append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2));

			HttpUtils client = new HttpUtils();
			client.configCurrentHttpCacheExpiry(10 * 1000);
			ResponseStream response = client.sendSync(HttpMethod.GET, httpurl.toString(), requestParams);

			String responsebody = response.readString();
			System.out.println(responsebody);
			if (responsebody != null) {
				JSONObject jsonobj = new JSONObject(responsebody);
				String rows = jsonobj.getString("rows");
				Gson gson = new Gson();
				// ExpertDetailType supplies the generic List<Experts> type that Gson needs, so a
				// "rows" JSON array becomes this list.
				experts = gson.fromJson(rows, new ExpertDetailType(this).getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return experts;
	}

	protected void showExpertDetail(List<Experts> experts) {
		super.onPostExecute(experts);
		// With several rows, each pass overwrites the same fields, so the last row wins.
		for (Experts expert : experts) {
			activity.jianjie = expert.jianjie;
			activity.shanchang = expert.shanchang;
			activity.menzhenquyu = expert.menzhenquyu;
			activity.guahaofei = expert.guahaofei;
			activity.menzhenshijian = expert.menzhenshijian;
		}
		activity.loadwebview();
	}

	@Override
	protected List<Experts> doInBackground(Integer... params) {
		return fetchExpertDetail(params);
	}

	@Override
	protected void onPostExecute(List<Experts> experts) {
		showExpertDetail(experts);
	}
}
