package com.lansano.app.android.yiyuan.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lansano.app.android.yiyuan.entity.Hosp;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* package */ class LoadHospitalsTask extends AsyncTask {
    /* package */ final JibingActivity activity;

    LoadHospitalsTask(JibingActivity activity) {
        super();
        this.activity = activity;
    }

	/**
	 * Runs on the worker thread. Stores the "swtnums" count in activity.departmentCount, then
	 * returns the parsed rows. On HTTP, IO or JSON errors it returns the empty list instead.
	 */
	protected List<Hosp> loadHospitals(Void... params) {
		List<Hosp> hospitalList = Collections.emptyList();
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter(activity.getString(R.string.pp7), "10258");
			String url = new StringBuffer(activity.getString(R.string.appu)).append(activity.getString(R.string.slash)).append(activity.getString(R.string.u1)).append(activity.getString(R.string.slash)).append(activity.getString(R.string.ss12)).append(activity.getString(R.string.sevtag1)).append(activity.getString(R.string.sevtag2)).toString();
			HttpUtils httpUtils = new HttpUtils();
			// Cached responses expire after 10 * 1000 = 10,000 ms, so a repeat request within ten
			// seconds can be answered from the cache.
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
			String result = httpUtils.sendSync(HttpRequest.HttpMethod.GET, url, requestParams).readString();

			if (result != null) {
				JSONObject jo = new JSONObject(result);
				// The count is written here on the worker thread and read in showHospitalChoice
				// once the task completes.
				activity.departmentCount = Integer.parseInt(jo.getString("swtnums"));
				String rows = jo.getString("rows");
				Gson gson = new Gson();
				hospitalList = gson.fromJson(rows, new HospitalListTypeToken(this).getType());
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hospitalList;
	}

    /**
     * Runs on the UI thread. If the count is 1, it skips the dialog and loads entry 0 directly
     * (nothing when no entry came). Otherwise it lists the first departmentCount departments, no
     * more than the list holds.
     */
    protected void showHospitalChoice(List<Hosp> hospitalList) {
        super.onPostExecute(hospitalList);
		if (activity.departmentCount != 1) {
			String[] items = new String[Math.min(activity.departmentCount, hospitalList.size())];
			for (int i = 0; i < items.length; i++) {
				items[i] = hospitalList.get(i).keshi;
			}
			new AlertDialog.Builder(activity).setTitle("选择科室") // 设置dialog标题
					.setCancelable(false).setItems(items, new HospitalChoiceListener(this, hospitalList))
					.setNegativeButton("取消", new FinishOnCancelListener(this)).create().show();
		} else if (!hospitalList.isEmpty()) {
			activity.department = hospitalList.get(0).keshi;
			LoadJibingsTask loadJibingsTask = new LoadJibingsTask(activity);
			loadJibingsTask.execute(new String[] { activity.department });
		}
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadHospitals();
    }

    @Override
    protected void onPostExecute(Object result) {
        showHospitalChoice((List<Hosp>) result);
    }
}
