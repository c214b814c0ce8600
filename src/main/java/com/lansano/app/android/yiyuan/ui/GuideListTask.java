/*
 * Loads guide entries page by page into the activity's list view and updates its footer state.
 * doInBackground reads pageIndex and sends a GET with the application's ak, a fixed id, the page
 * number and a page size of 10, parsing the "rows" array through GuideListTypeToken. onPostExecute
 * either restores a consistent paging state after a failure or appends the page. When a
 * pull-to-refresh started the task, it first replaces the shown rows, and it then picks the footer
 * text from how many rows came back.
 */
package com.lansano.app.android.yiyuan.ui;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lansano.app.android.yiyuan.entity.HospEvent;
import com.lansano.app.android.yiyuan.util.RefreshTimeUtil;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取导诊列表AsyncTask
 */
class GuideListTask extends AsyncTask<Integer, Void, List<HospEvent>> {
    final HospGuideActivity activity;
    /**
     * Copied from activity.isRefresh at construction, so this task's mode stays fixed even if the
     * flag changes while it runs.
     */
    final boolean refresh;

    GuideListTask(HospGuideActivity activity) {
        this.activity = activity;
        refresh = activity.isRefresh;
    }

    /**
     * Loads one page of guide entries for activity.pageIndex, 10 per page. It starts from an empty
     * list, which is returned when canceled or on a null response; a failed request returns null.
     */
    @Override
    protected List<HospEvent> doInBackground(Integer... params) {
        List<HospEvent> hospGuides = Collections.emptyList();
        // A canceled activity gets the empty list, which onPostExecute treats as a loaded empty
        // page, not as a failure.
        if (!activity.isCanceled) {
            RequestParams args = null;
            try {
                // 设置请求参数
                args = new RequestParams();
                args.addQueryStringParameter(
                        activity.getString(R.string.ak),
                        activity.mApplication.getAk());
                args.addQueryStringParameter(
                        activity.getString(R.string.pp6),
                        "10258");
                // pageIndex is read on the worker thread when the request is built, not when the
                // task was created.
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
                        .append(activity.getString(R.string.ss16))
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
                        // Only the rows array is parsed. A response without rows throws
                        // JSONException and returns null.
                        String strTemp = json.getString("rows");
                        Gson gson = new Gson();
                        hospGuides = gson.fromJson(strTemp, new GuideListTypeToken(this).getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hospGuides = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                hospGuides = null;
            }
        }
        return hospGuides;
    }

    @Override
    protected void onPostExecute(List<HospEvent> hospGuides) {
        super.onPostExecute(hospGuides);
        // 刷新界面
        activity.footProgress.setVisibility(View.GONE);
        // 请求失败：已显示的行不变，下一页从已显示的行之后接着加载
        if (hospGuides == null) {
            // A failed refresh closes the refresh header with null and clears the flag, but
            // guideList is kept.
            if (refresh) {
                activity.lvGuide.onRefreshComplete(null);
                activity.isRefresh = false;
            }
            // The page is recomputed from the rows shown, rounding up to whole pages of 10: 0 rows
            // gives 1, 10 gives 1, 25 gives 3.
            activity.pageIndex = Math.max(1, (activity.guideList.size() + 9) / 10);
            // State 4 pairs with load_empty and state 1 with load_more in the footer text below.
            activity.curLvDataState = activity.guideList.size() == 0 ? 4 : 1;
            activity.footMore.setText(activity.getString(activity.curLvDataState == 4 ? R.string.load_empty : R.string.load_more));
            return;
        }
        // 下拉刷新数据
        if (refresh) {
            activity.lvGuide.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
                    + RefreshTimeUtil.getRefreshTime());
            // Refresh scrolls to the top and clears the old rows before the new page is appended.
            activity.lvGuide.setSelection(0);
            activity.isRefresh = false;
            activity.guideList.clear();
        }
        for (HospEvent hospGuide : hospGuides) {
            activity.guideList.add(hospGuide);
        }
        activity.mAdapter.notifyDataSetChanged();
        // 设置列表加载状态
        if (activity.guideList.size() == 0) {
            activity.curLvDataState = 4;
            activity.footMore.setText(activity.getString(R.string.load_empty));
        } else if (hospGuides.size() == 0 || hospGuides.size() < 10) {
            activity.curLvDataState = 3;
            activity.footMore.setText(activity.getString(R.string.load_full));
        } else {
            activity.curLvDataState = 1;
            activity.footMore.setText(activity.getString(R.string.load_more));
        }
    }
}
