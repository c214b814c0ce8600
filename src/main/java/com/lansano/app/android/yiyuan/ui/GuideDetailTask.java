/*
 * Loads one guide article by the activity's guideId and hands its body and title to the activity.
 * doInBackground sends a GET with guideId as the only query parameter and parses the "rows" array
 * into News objects through NewsListTypeToken. onPostExecute copies the fields on the UI thread
 * and then calls loadHtmlContent.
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

/**
 * 获取导诊详情AsyncTask
 */
class GuideDetailTask extends AsyncTask<Integer, Void, List<News>> {
    final HospGuideDetailActivity activity;

    GuideDetailTask(HospGuideDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<News> doInBackground(Integer... params) {
        // Any exception in the block below, including parse errors from Gson, is printed and
        // leaves this empty list as the result.
        List<News> news = Collections.emptyList();
        try {
            // 设置请求参数
            RequestParams args = new RequestParams();
            // The id is read from activity.guideId when the task runs on the worker thread.
            args.addQueryStringParameter(
                    activity.getString(R.string.pp7),
                    activity.guideId);
            // 拼接请求地址
            String strUrl = new StringBuffer()
                    .append(activity.getString(R.string.appu))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.u1))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.ss10))
                    .append(activity.getString(R.string.sevtag1))
                    .append(activity.getString(R.string.sevtag2))
                    .toString();
            // 执行GET请求
            HttpUtils http = new HttpUtils();
            http.configCurrentHttpCacheExpiry(10000L);
            ResponseStream responseStream = http.sendSync(HttpMethod.GET, strUrl, args);
            String response = responseStream.readString();
            // json解析列表
            if (response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    String strTemp = json.getString("rows");
                    Gson gson = new Gson();
                    news = gson.fromJson(strTemp, new NewsListTypeToken(this).getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return news;
    }

    @Override
    protected void onPostExecute(List<News> news) {
        super.onPostExecute(news);
        // 刷新界面
        for (News aNews : news) {
            activity.guideContent = aNews.body;
            activity.headline = aNews.title;
        }
        // Called even when nothing was loaded, so loadHtmlContent must cope with whatever
        // guideContent and headline already held.
        activity.loadHtmlContent();
    }
}
