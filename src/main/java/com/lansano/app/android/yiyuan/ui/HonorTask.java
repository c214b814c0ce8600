/*
 * Loads hospital honors page by page into the activity's list view and keeps its footer and
 * refresh state in step. doInBackground sends a GET with two fixed values, the current pageIndex
 * and a page size of 10, and parses the "rows" array into HospInfo through HonorListTypeToken.
 * onPostExecute runs on the UI thread and handles three outcomes: a null result restores paging
 * from the rows already shown, a refresh replaces the rows, and any other result is appended.
 * Unlike GuideListTask, doInBackground has no cancel check of its own.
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
import com.lansano.app.android.yiyuan.entity.HospInfo;
import com.lansano.app.android.yiyuan.util.RefreshTimeUtil;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取荣誉列表AsyncTask
 */
class HonorTask extends AsyncTask<Void, Void, List<HospInfo>> {
    final HospHonorActivity activity;
    /**
     * Snapshot of activity.isRefreshing taken when the task is created, so a later change to the
     * flag does not alter how this result is applied.
     */
    final boolean refresh;

    HonorTask(HospHonorActivity activity) {
        this.activity = activity;
        refresh = activity.isRefreshing;
    }

    /**
     * Loads one honor page for activity.pageIndex, 10 per page. Only HttpException, IOException
     * and JSONException are caught, and each returns null.
     */
    @Override
    protected List<HospInfo> doInBackground(Void... params) {
        // Returned as is only when readString gives null; a parsed body replaces it, and a caught
        // exception sets null.
        List<HospInfo> honors = Collections.emptyList();
        try {
            // 设置请求参数
            RequestParams args = new RequestParams();
            args.addQueryStringParameter(
                    activity.getString(R.string.pp6),
                    "10258");
            args.addQueryStringParameter(
                    activity.getString(R.string.pp14),
                    "1");
            args.addQueryStringParameter(
                    activity.getString(R.string.pp2),
                    String.valueOf(activity.pageIndex));
            args.addQueryStringParameter(
                    activity.getString(R.string.pp3),
                    String.valueOf(10));
            // 拼接请求地址
            String strUrl = new StringBuffer()
                    .append(activity.getString(R.string.appu))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.u1))
                    .append(activity.getString(R.string.slash))
                    .append(activity.getString(R.string.ss13))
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
                // JSON errors are caught by the outer handler here, so a response without rows
                // also yields null.
                JSONObject json = new JSONObject(response);
                String strTemp = json.getString("rows");
                Gson gson = new Gson();
                honors = gson.fromJson(strTemp, new HonorListTypeToken(this).getType());
            }
        } catch (HttpException e) {
            e.printStackTrace();
            honors = null;
        } catch (IOException e) {
            e.printStackTrace();
            honors = null;
        } catch (JSONException e) {
            e.printStackTrace();
            honors = null;
        }
        return honors;
    }

    /**
     * Null (a failed request, or rows that are null) leaves the shown rows as they are.
     */
    @Override
    protected void onPostExecute(List<HospInfo> honors) {
        super.onPostExecute(honors);
        // 刷新界面
        activity.footProgress.setVisibility(View.GONE);
        // 请求失败：已显示的行不变，下一页从已显示的行之后接着加载
        if (honors == null) {
            // During refresh the header is closed with null text and the flag is cleared;
            // honorList is not cleared, so the old rows stay.
            if (refresh) {
                activity.honorListView.onRefreshComplete(null);
                activity.isRefreshing = false;
            }
            // Rounds the row count up to whole pages of 10: 0 rows gives 1, 19 gives 2, 30 gives
            // 3.
            activity.pageIndex = Math.max(1, (activity.honorList.size() + 9) / 10);
            // An empty list falls back to state 4 with load_empty; otherwise the list falls back
            // to state 1 with load_more.
            activity.curLvDataState = activity.honorList.size() == 0 ? 4 : 1;
            activity.footMore.setText(activity.getString(activity.curLvDataState == 4 ? R.string.load_empty : R.string.load_more));
            return;
        }
        if (refresh) {
            activity.honorListView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
                    + RefreshTimeUtil.getRefreshTime());
            activity.honorListView.setSelection(0);
            activity.isRefreshing = false;
            // Old rows are cleared only after a successful refresh, so a failed refresh keeps them
            // on screen.
            activity.honorList.clear();
        }
        for (HospInfo honor : honors) {
            activity.honorList.add(honor);
        }
        activity.honorAdapter.notifyDataSetChanged();
        // 设置列表加载状态
        if (activity.honorList.size() == 0) {
            activity.curLvDataState = 4;
            activity.footMore.setText(activity.getString(R.string.load_empty));
        } else if (honors.size() == 0 || honors.size() < 10) {
            activity.curLvDataState = 3;
            activity.footMore.setText(activity.getString(R.string.load_full));
        } else {
            activity.curLvDataState = 1;
            activity.footMore.setText(activity.getString(R.string.load_more));
        }
    }
}
