/*
 * Fetches the Jibing rows for JibingDetailActivity's id and shows them. doInBackground calls
 * loadJibingDetail, which builds the endpoint URL from string resources. It sends a blocking GET
 * with the ak key and the activity's id, then parses the response's "rows" array with Gson.
 * onPostExecute passes the list to showJibingDetail on the UI thread, which stores a row in
 * activity.jibing and then calls loadwebview.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lansano.app.android.yiyuan.entity.Jibing;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadJibingDetailTask extends AsyncTask {
	
	/**
	 * The activity.
	 */
	final JibingDetailActivity activity;

	/**
	 * Instantiates a new load jibing detail task.
	 * 
	 * @param jibingDetailActivity
	 *            the jibing detail activity
	 */
	LoadJibingDetailTask(JibingDetailActivity jibingDetailActivity) {
		super();
		activity = jibingDetailActivity;
	}

	protected List<Jibing> loadJibingDetail(Void... params) {
		// Starts as the empty list, so a null response or an HTTP, IO or JSON error falls through
		// to an empty result.
		List<Jibing> jibingList = Collections.emptyList();
		try {
			String url = new StringBuffer(activity.getString(R.string.appu)).append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1)).append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss20)).append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2)).toString();
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter(activity.getString(R.string.ak),activity.mApplication.getAk());
			requestParams.addQueryStringParameter(activity.getString(R.string.pp7), activity.id);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
			// sendSync blocks until the response arrives, which is why this runs only from
			// doInBackground.
			String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, requestParams).readString();

			if (result != null) {
				JSONObject jo = new JSONObject(result);
				String rows = jo.getString("rows");
				Gson gson = new Gson();
				jibingList = gson.fromJson(rows, new JibingDetailTypeToken(this).getType());
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jibingList;
	}

    protected void showJibingDetail(List<Jibing> jibingList) {
        super.onPostExecute(jibingList);
		// Each row overwrites the one before, so activity.jibing ends as the final row; with no
		// rows it keeps its earlier value.
		for (Jibing jibing : jibingList) {
			activity.jibing = jibing;
		}
		// loadwebview runs even when nothing was loaded.
		activity.loadwebview();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadJibingDetail();
    }

    @Override
    protected void onPostExecute(Object result) {
        showJibingDetail((List<Jibing>) result);
    }
}
