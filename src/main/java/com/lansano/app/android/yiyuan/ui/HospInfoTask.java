/*
 * Fetches the hospital record for a fixed id and fills the navigation activity's traffic, website
 * and introduction views. doInBackground sends a GET with that id and parses the "rows" array into
 * Hosp objects through HospListTypeToken, returning an empty list on cancellation or on a caught
 * error. onPostExecute closes the activity's alert dialog first, then writes each row into the
 * views.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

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
 * 获取医院详情AsyncTask
 */
class HospInfoTask extends AsyncTask<Void, Void, List<Hosp>> {
    final HospNavActivity activity;

    HospInfoTask(HospNavActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Hosp> doInBackground(Void... params) {
        // Left empty when the activity is canceled, the request fails, or the body lacks "rows";
        // then no view is written.
        List<Hosp> hosps = Collections.emptyList();
        if (!activity.isCanceled) {
            // 设置请求参数
            RequestParams args = new RequestParams();
            args.addQueryStringParameter(
                    activity.getString(R.string.pp7),
                    "10258");
            // 拼接请求地址
            String strUrl = new StringBuffer()
                    .append(activity.getString(R.string.appu))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.u1))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.ss23))
                    .append(activity.getString(R.string.sevtag1))
                    .append(activity.getString(R.string.sevtag2))
                    .toString();
            // 执行GET请求
            HttpUtils http = new HttpUtils();
            // Uses the same 20000 cache expiry as DrugStoreTask.
            http.configCurrentHttpCacheExpiry(20000L);
            String response = null;
            try {
                ResponseStream responseStream = http.sendSync(HttpMethod.GET, strUrl, args);
                // Network and read errors are printed and leave response null, which skips the
                // parse.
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
                    String strTemp = json.getString("rows");
                    Gson gson = new Gson();
                    hosps = gson.fromJson(strTemp, new HospListTypeToken(this).getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return hosps;
    }

    @Override
    protected void onPostExecute(List<Hosp> hosps) {
        super.onPostExecute(hosps);
        // 刷新界面
        activity.closeAlertDialog();
        for (Hosp hosp : hosps) {
            // Each row overwrites the same three views, so with several rows the last one is
            // shown.
            activity.trafficText.setText(hosp.jiaotongzhinan);
            String weburl = hosp.weburl;
            // weburl is parsed as HTML and its spans are dropped. One WebLinkSpan then covers the
            // whole rendered text.
            Spannable span = (Spannable) Html.fromHtml(weburl);
            SpannableStringBuilder ssb = new SpannableStringBuilder(span);
            ssb.clearSpans();
            ssb.setSpan(new WebLinkSpan(activity, weburl), 0, ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.urlText.setText(ssb);
            // LinkMovementMethod routes touches on the TextView to the WebLinkSpan; without it the
            // span is drawn but does not respond to taps.
            activity.urlText.setMovementMethod(LinkMovementMethod.getInstance());
            // The description is rendered as HTML and keeps its spans, unlike the website text
            // above.
            activity.introText.setText(Html.fromHtml(hosp.hospdescription));
        }
    }
}
