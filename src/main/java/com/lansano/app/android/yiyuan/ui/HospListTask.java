package com.lansano.app.android.yiyuan.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.entity.Hosp;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches entries for a fixed id and stores the server's "swtnums" value in
 * activity.departmentCount. Then it either lets the user pick an entry or loads the single one.
 */
class HospListTask extends AsyncTask<Void, Void, List<Hosp>> {
	final ConsultationActivity activity;

	HospListTask(ConsultationActivity activity) {
		this.activity = activity;
	}

	protected List<Hosp> fetchHosps(Void... voids) {
		// Stays empty unless parsing succeeds. HTTP, IO and JSON failures are caught here and
		// leave it empty.
		List<Hosp> hosplist = Collections.emptyList();
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(activity.getString(R.string.pp7), "10258");
			StringBuffer httpurl = new StringBuffer(activity.getString(R.string.appu))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1))
					.append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss12))
					.append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2));

			HttpUtils client = new HttpUtils();
			client.configCurrentHttpCacheExpiry(10 * 1000);
			ResponseStream response = client.sendSync(HttpMethod.GET, httpurl.toString(), params);
			String responsebody = response.readString();

			if (responsebody != null) {
				JSONObject jsonobj = new JSONObject(responsebody);
				// Set before rows are parsed, so a later failure on "rows" still leaves this new
				// count in activity.departmentCount.
				activity.departmentCount = Integer.parseInt(jsonobj.getString("swtnums"));

				String rows = jsonobj.getString("rows");
				Gson gson = new Gson();
				hosplist = gson.fromJson(rows, new HospListType(this).getType());
			}

		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hosplist;
	}

	protected void showHosps(List<Hosp> hosplist) {
		super.onPostExecute(hosplist);
		// Path shared with HospItemClickListener, so both branches build the same URL except for
		// the final value.
		String path = activity.pathSeparator + activity.getString(R.string.u1) + activity.pathSeparator
				+ activity.getString(R.string.ss9) + activity.getString(R.string.sevtag1)
				+ activity.getString(R.string.sevtag2);

		// Any count other than 1 builds a picker with that many entries (no more than the rows
		// sent), filled in list order from each keshi.
		if (activity.departmentCount != 1) {
			String[] choices = new String[Math.min(activity.departmentCount, hosplist.size())];
			int k = 0;
			while (k < choices.length) {
				choices[k] = hosplist.get(k).keshi;
				k++;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// The picker is not cancelable. The only way out without choosing is the negative
			// button, which finishes the activity.
			builder.setTitle("选择科室").setCancelable(false).setItems(choices, new HospItemClickListener(this, path, hosplist))
					.setNegativeButton("取消", new HospCancelListener(this)).create().show();
		} else if (!hosplist.isEmpty()) {
			// With exactly one entry, its shangwutongurl is loaded straight away, in the same URL
			// shape the picker uses.
			String url = new StringBuilder(activity.getString(R.string.appu)).append(activity.pathSeparator)
					.append(path).append(activity.queryMark).append(activity.getString(R.string.pp8))
					.append(hosplist.get(0).shangwutongurl).toString();
			activity.webView.loadUrl(url);
		}
	}

	@Override
	protected List<Hosp> doInBackground(Void... voids) {
		return fetchHosps(voids);
	}

	@Override
	protected void onPostExecute(List<Hosp> hosplist) {
		showHosps(hosplist);
	}
}
