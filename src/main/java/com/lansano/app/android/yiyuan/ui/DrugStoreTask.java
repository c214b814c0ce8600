/*
 * Fetches nearby drug stores for the current position on a background thread and appends them to
 * the activity's drug store list. doInBackground builds a GET request from string resources plus
 * the application's ak and coordinates, then reads the "results" array with Gson through
 * DrugStoreListTypeToken. onPostExecute runs on the UI thread, hides the progress container and
 * notifies the adapter. NavTabListener creates activity.drugStores and activity.drugStoreAdapter
 * before calling execute, and this task relies on both existing.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.entity.DrugStore;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近药店列表AsyncTask
 */
class DrugStoreTask extends AsyncTask<Void, Void, List<DrugStore>> {
    final HospNavActivity activity;

    DrugStoreTask(HospNavActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<DrugStore> doInBackground(Void... params) {
        // Returned unchanged in three cases: the activity is canceled, the request fails, or the
        // body is not JSON with a "results" key. In each case onPostExecute sees an empty list
        // rather than null.
        List<DrugStore> drugStores = Collections.emptyList();
        if (!activity.isCanceled) {
            // 设置请求参数
            RequestParams args = new RequestParams();
            args.addQueryStringParameter(
                    activity.getString(R.string.ak),
                    activity.mApplication.getAk());
            // Longitude is sent before latitude here, each as the decimal string of its double
            // value.
            args.addQueryStringParameter(
                    activity.getString(R.string.pp4),
                    String.valueOf(activity.mApplication.getLongitude()));
            args.addQueryStringParameter(
                    activity.getString(R.string.pp5),
                    String.valueOf(activity.mApplication.getLatitude()));
            // 拼接请求地址
            String strUrl = new StringBuffer()
                    .append(activity.getString(R.string.appu))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.u1))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.ss4))
                    .append(activity.getString(R.string.sevtag1))
                    .append(activity.getString(R.string.sevtag2))
                    .toString();
            // 执行GET请求
            HttpUtils http = new HttpUtils();
            // Sets the cache expiry for this HttpUtils' requests to 20000, twice the 10000 used by
            // the list tasks.
            http.configCurrentHttpCacheExpiry(20000L);
            String response = null;
            try {
                // sendSync blocks this worker thread; network and read errors are printed and
                // leave response null, which skips parsing.
                ResponseStream responseStream = http.sendSync(HttpMethod.GET, strUrl, args);
                response = responseStream.readString();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // json解析列表
            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    String strTemp = json.getString("results");
                    Gson gson = new Gson();
                    drugStores = gson.fromJson(strTemp, new DrugStoreListTypeToken(this).getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return drugStores;
    }

    @Override
    protected void onPostExecute(List<DrugStore> drugStores) {
        super.onPostExecute(drugStores);
        // 刷新界面
        activity.navContainer.setVisibility(View.GONE);
        // Rows are appended, not replacing earlier ones; the list is a new one each time
        // NavTabListener selects the drug store page.
        for (DrugStore drugStore : drugStores) {
            activity.drugStores.add(drugStore);
        }
        activity.drugStoreAdapter.notifyDataSetChanged();
    }
}
