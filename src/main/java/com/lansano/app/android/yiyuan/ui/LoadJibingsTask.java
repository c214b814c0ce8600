/*
 * Loads the Jibing list for one department into JibingActivity's list. doInBackground hands the
 * execute arguments to loadJibings, which sends a blocking GET with the ak key, the department
 * from params[0] and, if set, the activity's keyword, then parses the "rows" array. onPostExecute
 * passes the rows to showJibings on the UI thread. showJibings closes the activity's dialog,
 * rebuilds the backing list as maps and refreshes the adapter.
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadJibingsTask extends AsyncTask {
	
	/**
	 * The activity.
	 */
	final JibingActivity activity;

	/**
	 * Instantiates a new load jibings task.
	 * 
	 * @param jibingActivity
	 *            the jibing activity
	 */
	LoadJibingsTask(JibingActivity jibingActivity) {
		super();
		activity = jibingActivity;
	}
	
	protected List<Jibing> loadJibings(String... params) {
		List<Jibing> jibingList = Collections.emptyList();
		try {
			String url = new StringBuffer(activity.getString(R.string.appu)).append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1)).append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss19)).append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2)).toString();
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter(activity.getString(R.string.ak),activity.mApplication.getAk());
			requestParams.addQueryStringParameter(activity.getString(R.string.pp22), params[0]);
			// The keyword is sent only when it is neither null nor empty; "".equals(null) is
			// false, so a null keyword still reaches the null check and is skipped.
			if (!"".equals(activity.keyword) && activity.keyword!=null) {
				requestParams.addQueryStringParameter(activity.getString(R.string.pp23), activity.keyword);
			}
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
			String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, requestParams).readString();

			if (result != null) {
				JSONObject jo = new JSONObject(result);
				String rows = jo.getString("rows");
				Gson gson = new Gson();
				
				jibingList = gson.fromJson(rows, new JibingListTypeToken(this).getType());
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

    protected void showJibings(List<Jibing> jibingList) {
        super.onPostExecute(jibingList);
		activity.closeAlertDialog();
		if (activity.jibingList != null) {
			// Clearing first means each load replaces the rows instead of adding to them.
			activity.jibingList.clear();
		}
		for (Jibing jibing : jibingList) {
			// The keys id, jibingname and pinyin match what SectionIndexAdapter reads for its rows
			// and letter headers.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", jibing.id);
			map.put("jibingname", jibing.jibingname);
			map.put("pinyin", jibing.pinyin);
			activity.jibingList.add(map);
		}
		activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The callers shown pass a String[] as the whole varargs array, so params is that String[]
        // at runtime and the cast holds.
        return loadJibings((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showJibings((List<Jibing>) result);
    }
}
